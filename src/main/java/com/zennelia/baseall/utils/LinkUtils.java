package com.zennelia.baseall.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the html links (&lt;a href="url"&gt;title&lt;/a&gt;) of a text, in their order.
 */
public class LinkUtils {

    private static final Pattern LINK = Pattern.compile("<a\\s+[^>]*?href\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public static class Link {
        /** The link as it stands in the text. */
        public String source;
        public String title;
        public String url;
    }

    public static List<Link> getLinks(String text) {
        List<Link> links = new ArrayList<>();
        if (text == null) {
            return links;
        }
        Matcher matcher = LINK.matcher(text);
        while (matcher.find()) {
            Link link = new Link();
            link.source = matcher.group();
            link.url = matcher.group(1);
            link.title = matcher.group(2);
            links.add(link);
        }
        return links;
    }
}
