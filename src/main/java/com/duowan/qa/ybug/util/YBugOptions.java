/*
 * Holds SDK configuration built through a fluent Builder that adds a log level and a small map of
 * extra options to the inherited BaseOptions settings. The Builder overrides the base setters only
 * to return its own type, so chained calls keep access to logLevel and extraOptions. build passes
 * the Builder to the YBugOptions constructor, which copies the base settings through super and
 * takes over the builder's values.
 */
package com.duowan.qa.ybug.util;

import com.duowan.qa.ybug.bugInterface.PlatformCallback;
import com.duowan.qa.ybug.options.BaseOptions;
import com.duowan.qa.ybug.ui.UiConfiguration;

import java.util.HashMap;

public class YBugOptions extends BaseOptions {
    private int logLevel;
    private HashMap<String, Integer> extraOptions;

    //region builder

    /**
     * builder class for YBugOptions.
     */
    public static class Builder extends BaseOptions.Builder {
        /**
         * Starts at 3 unless logLevel is called.
         */
        private int logLevel;
        private HashMap<String, Integer> extraOptions;

        /**
         * Init the Builder with the default log level and extra options.
         */
        public Builder() {
            // Pre-filled with the only keys extraOptions will accept, each holding its default.
            extraOptions = new ExtraOptions();
            logLevel = 3;
        }

        /**
         * Sets the level of the log that YBug prints.
         *
         * @param logLevel the log level
         */
        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }


        @Override
        public Builder startAsync(boolean startAsync) {
            super.startAsync(startAsync);
            return this;
        }

        @Override
        public Builder startCallback(PlatformCallback startCallback) {
            super.startCallback(startCallback);
            return this;
        }

        @Override
        public Builder versionName(String buildVersion) {
            super.versionName(buildVersion);
            return this;
        }

        @Override
        public Builder versionCode(int versionCode) {
            super.versionCode(versionCode);
            return this;
        }

        @Override
        public Builder uploadDataOnlyViaWiFi(boolean uploadDataOnlyViaWiFi) {
            super.uploadDataOnlyViaWiFi(uploadDataOnlyViaWiFi);
            return this;
        }

        /**
         * Overrides a preset entry: ("BTGNetworkLogCapacityKey", 50) replaces 20, while an unknown
         * key or a value of 0 or below throws IllegalArgumentException and leaves the map
         * unchanged.
         */
        public Builder extraOptions(String key, int value) {
            if (!extraOptions.containsKey(key)) {
                throw new IllegalArgumentException("illegal key: " + key);
            } else if (value <= 0) {
                throw new IllegalArgumentException("extraOptions's value should > 0 !");
            }
            extraOptions.put(key, value);
            return this;
        }

        /**
         * 构建配置对象YBugOptions
         *
         * @return 配置类{@link com.duowan.qa.ybug.util.YBugOptions}
         */
        @Override
        public YBugOptions build() {
            return new YBugOptions(this);
        }

        /**
         * Inner map that seeds the default capacities: 1000 for the user-step log and 20 for the
         * network log.
         */
        class ExtraOptions extends HashMap<String, Integer> {
            ExtraOptions() {
                put("BTGUserStepLogCapacityKey", 1000);
                put("BTGNetworkLogCapacityKey", 20);
            }
        }

        @Override
        public Builder foregroundInit(boolean foreground) {
            // Writes the inherited field directly instead of calling a super setter.
            this.foreground = foreground;
            return this;
        }
    }
    //endregion

    public YBugOptions(Builder builder) {
        super(builder);
        this.logLevel = builder.logLevel;
        // Stores the builder's map by reference, so later extraOptions calls on the same builder
        // also change this object's map.
        this.extraOptions = builder.extraOptions;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public HashMap<String, Integer> getExtraOptions() {
        return extraOptions;
    }

    /**
     * Returns a default UiConfiguration; the options are not used.
     *
     * @param options YBugOptions
     * @return a new UiConfiguration
     */
    public static UiConfiguration formUiConfiguration(YBugOptions options) {

        return new UiConfiguration();
    }
}
