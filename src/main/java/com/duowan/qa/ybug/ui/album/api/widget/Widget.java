package com.duowan.qa.ybug.ui.album.api.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * Colours of the album's screens: the dark look has a near-black bar with white text.
 */
public class Widget {
    private final int toolBarColor;
    private final int titleColor;

    private Widget(Builder builder) {
        this.toolBarColor = builder.toolBarColor;
        this.titleColor = builder.titleColor;
    }

    public static Builder newDarkBuilder(Context context) {
        return new Builder(Color.rgb(0x21, 0x21, 0x21), Color.WHITE);
    }

    public int getToolBarColor() {
        return toolBarColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public static class Builder {
        private final int toolBarColor;
        private final int titleColor;

        private Builder(int toolBarColor, int titleColor) {
            this.toolBarColor = toolBarColor;
            this.titleColor = titleColor;
        }

        public Widget build() {
            return new Widget(this);
        }
    }
}
