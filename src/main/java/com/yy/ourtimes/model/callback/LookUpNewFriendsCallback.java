/*
 * Listener contracts for finding friends through uploaded contacts, local contacts, the friend
 * list and Weibo friends, plus follow status changes. Each loader reports success with a list or
 * failure with an error code and message, and both carry the same position the request was made
 * for.
 */
package com.yy.ourtimes.model.callback;

import com.yy.ourtimes.entity.Contact;
import com.yy.ourtimes.entity.WeiboFriend;

import java.util.List;

public interface LookUpNewFriendsCallback {

    interface UploadContacts {
        void uploadContactsSuccess(List<Contact> data, int position);

        void uploadContactsFailed(int errorCode, String errorMsg, int position);
    }

    /**
     * A denied permission has its own method, separate from other load failures, with the same
     * code, message and position.
     */
    interface LoadLocalContacts {
        void loadContactsSuccess(List<Contact> data, int position);

        void loadContactsPermissionDenied(int errorCode, String errorMsg, int position);

        void loadContactsFailed(int errorCode, String errorMsg, int position);
    }

    interface LoadFriends {
        void loadFriendsSuccess(List<Contact> data, int position);

        void loadFriendsFailed(int errorCode, String errorMsg, int position);
    }

    interface LoadWeiboFriends {
        void loadWeiboFriendsSuccess(List<WeiboFriend> data, int position);

        void loadWeiboFriendsFailed(int errorCode, String errorMsg, int position);

        /**
         * Token expiry is reported with a login type rather than a position.
         */
        void onWeiboTokenExpired(int loginType);
    }

    interface FollowStatusChange {
        void onFollowStatusChange(long uid, boolean isFollow);
    }
}
