/*
 * Holds five ready-made FilterGroup instances on a single enum constant, each pairing an
 * HtmlFilter with an optional TextStyleFilter. The getters return the same objects on every call,
 * so every caller shares each group.
 */
package com.yy.ourtimes.widget.richtext;

import android.graphics.Color;

import com.yy.ourtimes.widget.richtext.filter.HtmlFilter;
import com.yy.ourtimes.widget.richtext.filter.TextStyleFilter;

public enum OurtimesRichTextFilterFactory {
    INSTANCE;

    /**
     * The plain group has no TextStyleFilter and runs only the HTML step.
     */
    private FilterGroup plainFilter = new FilterGroup(new HtmlFilter(true));
    private FilterGroup strongFilter = new FilterGroup(new TextStyleFilter(true),
            new HtmlFilter(true));
    private FilterGroup lightFilter = new FilterGroup(new TextStyleFilter(false),
            new HtmlFilter(false));
    /**
     * Color.parseColor runs once, when the enum constant is created; it throws
     * IllegalArgumentException on a malformed string, so a bad color here would fail the whole
     * enum's initialization.
     */
    private FilterGroup darkTextFilter = new FilterGroup(new TextStyleFilter(true, true, Color
            .parseColor("#ff2e2e2e"), true), new HtmlFilter(false));
    private FilterGroup whiteTextFilter = new FilterGroup(new TextStyleFilter(false, Color
            .parseColor("#FFFFFF")), new HtmlFilter(false));

    public FilterGroup getPlainFilter() {
        return plainFilter;
    }

    public FilterGroup getStrongFilter() {
        return strongFilter;
    }

    public FilterGroup getLightFilter() {
        return lightFilter;
    }

    public FilterGroup getDarkTextFilter() {
        return darkTextFilter;
    }

    public FilterGroup getWhiteTextFilter() {
        return whiteTextFilter;
    }
}
