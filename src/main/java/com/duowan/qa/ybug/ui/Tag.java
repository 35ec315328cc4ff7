package com.duowan.qa.ybug.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag pinned on a screenshot: where it points (x, y, and the same point as px, py), which way its label runs,
 * and the issue it tells of (description, type 1 bug or 2 improvement, priority, assignee).
 */
public class Tag implements Parcelable {
    private int x;
    private int y;
    private int px;
    private int py;
    private int dir;
    private String des;
    private int type = 1;
    private int priority;
    private String assignee;

    public Tag() {
    }

    public Tag setPxAndX(int x) {
        this.px = x;
        this.x = x;
        return this;
    }

    public Tag setPyAndY(int y) {
        this.py = y;
        this.y = y;
        return this;
    }

    public Tag setDir(int dir) {
        this.dir = dir;
        return this;
    }

    public String getDes() {
        return des;
    }

    public Tag setDes(String des) {
        this.des = des;
        return this;
    }

    public int getType() {
        return type;
    }

    public Tag setType(int type) {
        this.type = type;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public Tag setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public String getAssignee() {
        return assignee;
    }

    public Tag setAssignee(String assignee) {
        this.assignee = assignee;
        return this;
    }

    @Override
    public String toString() {
        return "Tag{x=" + x + ", y=" + y + ", dir=" + dir + ", des=" + des + ", type=" + type
                + ", priority=" + priority + ", assignee=" + assignee + "}";
    }

    protected Tag(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        px = in.readInt();
        py = in.readInt();
        dir = in.readInt();
        des = in.readString();
        type = in.readInt();
        priority = in.readInt();
        assignee = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(px);
        dest.writeInt(py);
        dest.writeInt(dir);
        dest.writeString(des);
        dest.writeInt(type);
        dest.writeInt(priority);
        dest.writeString(assignee);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
