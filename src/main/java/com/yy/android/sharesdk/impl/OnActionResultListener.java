package com.yy.android.sharesdk.impl;

/**
 * Outcome of one platform action (bind, user info, bind state, logout, share).
 */
public interface OnActionResultListener {

    /**
     * True when the caller wants the platform's authorization code rather than a token.
     */
    boolean isGetCode();

    /**
     * @param tokenInfo the platform token, null when the platform keeps none
     * @param bindInfo  the platform user, null when not fetched
     * @param code      the authorization code or the platform's answer, may be null
     */
    void onCompleteSuc(TokenInfo tokenInfo, BindInfo bindInfo, String code);

    /**
     * @param errCode one of the codes in ErrorMessages
     */
    void onFail(int errCode);

    void onCancel();
}
