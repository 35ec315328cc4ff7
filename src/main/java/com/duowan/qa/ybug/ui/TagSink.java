package com.duowan.qa.ybug.ui;

import java.util.ArrayList;

/**
 * Receives the tags of a report once they are collected.
 */
public interface TagSink {
    void setTags(ArrayList<Tag> tags);
}
