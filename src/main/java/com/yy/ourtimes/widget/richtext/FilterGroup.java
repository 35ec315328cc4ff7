package com.yy.ourtimes.widget.richtext;

import com.yy.ourtimes.widget.richtext.filter.RichTextFilter;

/**
 * Filters applied to a text one after the other, in the order given.
 */
public class FilterGroup implements RichTextFilter {

    private final RichTextFilter[] filters;

    public FilterGroup(RichTextFilter... filters) {
        this.filters = filters;
    }

    @Override
    public CharSequence filter(CharSequence text) {
        CharSequence result = text;
        for (RichTextFilter filter : filters) {
            result = filter.filter(result);
        }
        return result;
    }
}
