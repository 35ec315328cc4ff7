package com.duowan.qa.ybug.ui;

/**
 * Look of the library's screens; the default look has nothing to set.
 */
public class UiConfiguration {
}
