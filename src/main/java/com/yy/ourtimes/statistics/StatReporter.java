package com.yy.ourtimes.statistics;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.c;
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
        c content = content(label, property);
        content.put("value", String.valueOf(value));
        HiidoSDK.instance().reportStatisticContent(event, content);
    }

    private static c content(String label, Property property) {
        c content = new c();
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
