package com.zennorix.network.loopj;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A URL query built pair by pair: toString() gives "a=1&b=2".
 */
public class QueryParams {

    private final StringBuilder query = new StringBuilder();

    public QueryParams append(String key, String value, boolean encode) {
        if (query.length() > 0) {
            query.append('&');
        }
        String v = value == null ? "" : value;
        if (encode) {
            try {
                v = URLEncoder.encode(v, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        query.append(key).append('=').append(v);
        return this;
    }

    @Override
    public String toString() {
        return query.toString();
    }
}
