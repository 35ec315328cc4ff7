/*
 * Device and app description sent to the patch server. PatchClient fills it at construction, and
 * its setters later update uid and channel in place.
 */
package com.yy.sdk.patch;

import java.util.List;

public class ComponentInfo {

    /**
     * One id/version pair per plugin. PatchClient stores a single entry and uses version 0.0.0
     * when no patch is installed.
     */
    public static class PluginVer {
        public String id;
        public String version;
    }

    /**
     * 调用SDK的应用版本号
     */
    public String appVer;

    /**
     * 调用SDK的应用 渠道号
     */
    public String appChannel;

    /**
     * 本地补丁版本
     */
    public List<PluginVer> pluginVer;

    /**
     * 用户UID
     */
    public long uid;

    /**
     * 机器码
     */
    public String imei;

    /**
     * 操作系统版本
     */
    public String systemVer;

    /**
     * 手机品牌
     */
    public String device;

    /**
     * 机型
     */
    public String model;

    /**
     * 通讯模块
     */
    public int comType;

    /**
     * 每次请求的序列号(时间戳)
     */
    public String sequence;

    /**
     * 上一次的版本号
     */
    public String retainVer;

    /**
     * 关怀模式状态(默认0)
     */
    public int careDisable;

    /**
     * patch 加载类型
     */
    public int loadMode;
}
