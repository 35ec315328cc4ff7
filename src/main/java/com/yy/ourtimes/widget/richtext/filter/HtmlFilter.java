package com.yy.ourtimes.widget.richtext.filter;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Reads HTML markup in a text (tags, entities): with keepStyle the markup's styles (bold, colour,
 * links) stay on the text, else only the plain text stays. Styles already on the text stay too.
 */
public class HtmlFilter implements RichTextFilter {

    private final boolean keepStyle;

    public HtmlFilter(boolean keepStyle) {
        this.keepStyle = keepStyle;
    }

    @Override
    public CharSequence filter(CharSequence text) {
        if (text == null) {
            return null;
        }
        Spanned html = Html.fromHtml(text.toString());
        if (!keepStyle) {
            return html.toString();
        }
        return new SpannableStringBuilder(html);
    }
}
