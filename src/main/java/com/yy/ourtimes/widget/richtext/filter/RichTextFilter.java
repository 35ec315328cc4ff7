package com.yy.ourtimes.widget.richtext.filter;

/**
 * One step of turning a text from the server into what a view shows.
 */
public interface RichTextFilter {

    CharSequence filter(CharSequence text);
}
