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
        SpannableStringBuilder result = new SpannableStringBuilder(keepStyle ? html : html.toString());
        if (text instanceof Spanned) {
            // A style keeps its place: its ends move to where the markup before them leaves them.
            Spanned styled = (Spanned) text;
            for (Object span : styled.getSpans(0, styled.length(), Object.class)) {
                int start = Html.fromHtml(text.subSequence(0, styled.getSpanStart(span)).toString()).length();
                int end = Html.fromHtml(text.subSequence(0, styled.getSpanEnd(span)).toString()).length();
                result.setSpan(span, Math.min(start, result.length()), Math.min(end, result.length()),
                        styled.getSpanFlags(span));
            }
        }
        return result;
    }
}
