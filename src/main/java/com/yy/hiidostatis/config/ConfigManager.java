package com.yy.hiidostatis.config;

import com.yy.hiidostatis.inner.HiidoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * One HiidoConfig per app key.
 */
public class ConfigManager {

    private static final Map<String, HiidoConfig> CONFIGS = new HashMap<String, HiidoConfig>();

    public static synchronized HiidoConfig getConfig(String appKey) {
        HiidoConfig config = CONFIGS.get(appKey);
        if (config == null) {
            config = new HiidoConfig(appKey);
            CONFIGS.put(appKey, config);
        }
        return config;
    }
}
