/*
 * Callbacks a presenter uses to signal completion and deliver loaded online users.
 */
package com.zennorix.huijiao.ui.maintabs.bilin.presenter;

import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineUser;

import java.util.List;

public interface OnLineView {
    void complete();
    void requestOnLineDataSuccess(List<OnlineUser> onlineUsers);
}
