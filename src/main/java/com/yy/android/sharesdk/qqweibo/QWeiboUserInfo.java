package com.yy.android.sharesdk.qqweibo;

import com.yy.android.sharesdk.impl.BindInfo;

/**
 * A Tencent Weibo user: name is the account name, screenName the nick.
 */
public class QWeiboUserInfo extends BindInfo {

    private static final long serialVersionUID = 1L;
}
