package com.zennorix.huijiao.call.random.bean.content;

/**
 * A talk game offered in a call: 1 role play, 2 truth.
 */
public class SkillPlugin {
    private int pluginId;
    private String pluginName;

    public int getPluginId() {
        return pluginId;
    }

    public void setPluginId(int pluginId) {
        this.pluginId = pluginId;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }
}
