package com.duowan.qa.ybug.util;

/**
 * A report as the Uploader sends it: the tracker's credentials and the issue as JSON.
 */
public interface BugData {

    String getAuthString();

    String getActualJsonMap();
}
