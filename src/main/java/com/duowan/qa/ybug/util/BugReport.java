package com.duowan.qa.ybug.util;

import android.text.TextUtils;

import com.google.gson.JsonObject;

/**
 * One bug filed on the tracker, in the project of the host app's key.
 */
public class BugReport implements BugData {
    private static String sProjectKey;

    private String mSummary;
    private String mDes;
    private String mPriority;
    private String mAssignee;
    private String mReporterMe;

    public static void setsProjectKey(String projectKey) {
        sProjectKey = projectKey;
    }

    public void setmSummary(String summary) {
        mSummary = summary;
    }

    public void setmDes(String des) {
        mDes = des;
    }

    public void setmPriority(String priority) {
        mPriority = priority;
    }

    public void setmAssignee(String assignee) {
        mAssignee = assignee;
    }

    public void setmReporterMe(String reporter) {
        mReporterMe = reporter;
    }

    @Override
    public String getAuthString() {
        return Uploader.getInstance().getAuthString();
    }

    /**
     * The create-issue request: {"fields": {project, issuetype, summary, description, priority, reporter, assignee}};
     * an empty reporter or assignee is left out.
     */
    @Override
    public String getActualJsonMap() {
        JsonObject fields = new JsonObject();
        fields.add("project", named("key", sProjectKey));
        fields.add("issuetype", named("name", "Bug"));
        fields.addProperty("summary", mSummary);
        fields.addProperty("description", mDes);
        fields.add("priority", named("id", mPriority));
        if (!TextUtils.isEmpty(mReporterMe)) {
            fields.add("reporter", named("name", mReporterMe));
        }
        if (!TextUtils.isEmpty(mAssignee)) {
            fields.add("assignee", named("name", mAssignee));
        }
        JsonObject issue = new JsonObject();
        issue.add("fields", fields);
        return issue.toString();
    }

    private static JsonObject named(String name, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }
}
