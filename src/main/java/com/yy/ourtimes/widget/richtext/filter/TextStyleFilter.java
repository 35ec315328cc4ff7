package com.yy.ourtimes.widget.richtext.filter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * Styles a whole text: bold or normal, optionally italic, underlined and in a colour.
 */
public class TextStyleFilter implements RichTextFilter {

    private final boolean bold;
    private final boolean italic;
    private final Integer color;
    private final boolean underline;

    public TextStyleFilter(boolean bold) {
        this(bold, false, null, false);
    }

    public TextStyleFilter(boolean bold, int color) {
        this(bold, false, color, false);
    }

    public TextStyleFilter(boolean bold, boolean italic, int color, boolean underline) {
        this(bold, italic, (Integer) color, underline);
    }

    private TextStyleFilter(boolean bold, boolean italic, Integer color, boolean underline) {
        this.bold = bold;
        this.italic = italic;
        this.color = color;
        this.underline = underline;
    }

    @Override
    public CharSequence filter(CharSequence text) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int end = builder.length();
        int style = (bold ? Typeface.BOLD : Typeface.NORMAL) | (italic ? Typeface.ITALIC : Typeface.NORMAL);
        if (style != Typeface.NORMAL) {
            builder.setSpan(new StyleSpan(style), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (color != null) {
            builder.setSpan(new ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (underline) {
            builder.setSpan(new UnderlineSpan(), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
