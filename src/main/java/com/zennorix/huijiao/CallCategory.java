package com.zennorix.huijiao;

/**
 * The kind of call the user is in: none, a random match or a call to a chosen user.
 */
public enum CallCategory {
    NONE, RANDOM, DIRECT
}
