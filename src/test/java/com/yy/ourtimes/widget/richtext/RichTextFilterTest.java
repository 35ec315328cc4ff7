package com.yy.ourtimes.widget.richtext;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RichTextFilterTest {

    @Test
    public void thePresetsStyleTheWholeTextAndReadItsMarkup() {
        Spanned strong = (Spanned) OurtimesRichTextFilterFactory.INSTANCE.getStrongFilter().filter("a <i>b</i> &amp; c");
        assertEquals("a b & c", strong.toString());
        StyleSpan[] styles = strong.getSpans(0, strong.length(), StyleSpan.class);
        assertEquals(2, styles.length);
        for (StyleSpan style : styles) {
            boolean bold = style.getStyle() == Typeface.BOLD;
            assertEquals(bold ? 0 : 2, strong.getSpanStart(style));
            assertEquals(bold ? 7 : 3, strong.getSpanEnd(style));
        }

        // the white text keeps its colour and drops the markup's styles
        Spanned white = (Spanned) OurtimesRichTextFilterFactory.INSTANCE.getWhiteTextFilter().filter("<b>a</b>b");
        assertEquals("ab", white.toString());
        assertEquals(0, white.getSpans(0, 2, StyleSpan.class).length);
        ForegroundColorSpan color = white.getSpans(0, 2, ForegroundColorSpan.class)[0];
        assertEquals(Color.WHITE, color.getForegroundColor());
        assertEquals(2, white.getSpanEnd(color));
    }
}
