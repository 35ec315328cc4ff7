package com.yy.platform.baseservice.utils;

/**
 * Stand-in for the maker's service platform SDK: a broadcast group, by type and id; two are equal
 * when both match.
 */
public class UserGroupType {
    public final long mGroupType;
    public final long mGroupId;

    public UserGroupType(long groupType, long groupId) {
        mGroupType = groupType;
        mGroupId = groupId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserGroupType)) {
            return false;
        }
        UserGroupType other = (UserGroupType) o;
        return mGroupType == other.mGroupType && mGroupId == other.mGroupId;
    }

    @Override
    public int hashCode() {
        return (int) (mGroupType * 31 + mGroupId);
    }
}
