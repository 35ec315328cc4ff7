package com.yy.ourtimes.statistics;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.defs.obj.Property;

import java.util.Map;

/**
 * Sends the app's statistics events to HiidoSDK: the event name with its label, value and
 * properties.
 */
public class StatReporter {

    public static void report(String event) {
        reportProperty(event, null, null);
    }

    public static void reportLabel(String event, String label) {
        reportProperty(event, label, null);
    }

    public static void reportProperty(String event, String label, Property property) {
        HiidoSDK.instance().reportStatisticContent(event, content(label, property));
    }

    public static void reportValue(String event, String label, long value, Property property) {
        StatisContent content = content(label, property);
        content.put("value", String.valueOf(value));
        HiidoSDK.instance().reportStatisticContent(event, content);
    }

    /**
     * A value with a fraction (e.g. an amount of money), sent as its decimal text.
     */
    public static void reportValue(String event, String label, double value, Property property) {
        StatisContent content = content(label, property);
        content.put("value", String.valueOf(value));
        HiidoSDK.instance().reportStatisticContent(event, content);
    }

    public static void report(String event, String label, long value) {
        reportValue(event, label, value, null);
    }

    /**
     * A value with one more word about it (e.g. when the timed step started).
     */
    public static void report(String event, String label, long value, String extra) {
        StatisContent content = content(label, null);
        content.put("value", String.valueOf(value));
        content.put("extra", extra);
        HiidoSDK.instance().reportStatisticContent(event, content);
    }

    /**
     * A failure: its code and message.
     */
    public static void report(String event, String label, String code, String message) {
        StatisContent content = content(label, null);
        content.put("code", code);
        content.put("message", message);
        HiidoSDK.instance().reportStatisticContent(event, content);
    }

    private static StatisContent content(String label, Property property) {
        StatisContent content = new StatisContent();
        if (label != null) {
            content.put("label", label);
        }
        if (property != null) {
            for (Map.Entry<String, String> entry : property.getValues().entrySet()) {
                content.put(entry.getKey(), entry.getValue());
            }
        }
        return content;
    }
}
