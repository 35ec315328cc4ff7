package com.zennorix.huijiao.search;

/**
 * A search screen: searches for a word the user picked.
 */
public interface ISearchCallback {
    void goSearch(String name);
}
