package com.zennorix.huijiao.networkold;

/**
 * How a list of users is asked for and shown; the lists that take it ask for nothing beyond their
 * own filters yet.
 */
public class UserListParams {
}
