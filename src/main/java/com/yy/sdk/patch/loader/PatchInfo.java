package com.yy.sdk.patch.loader;

/**
 * 补丁信息，来自补丁服务器的pluginList，或本地的version.info
 */
public class PatchInfo {

    public String id;

    public String version;

    public String url;

    public String md5;

    public String name;

    public String packageName;

    public int launchMode;

    public int loadMode;

    /**
     * 0 表示补丁已被回滚
     */
    public int enable;

    public String ruleId;

    @Override
    public String toString() {
        return "PatchInfo{id=" + id + ", version=" + version + ", url=" + url + ", md5=" + md5
                + ", name=" + name + ", packageName=" + packageName + ", launchMode=" + launchMode
                + ", loadMode=" + loadMode + ", enable=" + enable + ", ruleId=" + ruleId + "}";
    }
}
