package com.yy.ourtimes.model;

import java.util.ArrayList;

/**
 * One page of a user list as the server answers it: the items, the list's total, whether more
 * follow, and how far into the list this page reaches.
 */
class UserPage<T> {
    ArrayList<T> list;
    int total;
    boolean hasMore;
    long offset;

    ArrayList<T> list() {
        return list == null ? new ArrayList<T>() : list;
    }
}
