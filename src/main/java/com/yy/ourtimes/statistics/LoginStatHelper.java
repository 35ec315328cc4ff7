/*
 * Reports login, registration and profile completion events through StatReporter, mostly as an
 * event name with a label naming the login channel. Several public methods map a LoginType or
 * UserSource to a lowercase channel name and pass it to private helpers that send the event.
 * Failures also carry the error code and message as properties. initHiido registers the current
 * uid with the Hiido SDK.
 */
package com.yy.ourtimes.statistics;

import com.yy.android.independentlogin.LoginManager;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.entity.UserSource;

public enum LoginStatHelper {

    INSTANCE;

    public void trackPhoneLoginSuccess() {
        trackLoginSuccessBy("phone");
    }

    public void trackPhoneLoginFailure(int errorCode, String errorReason) {
        trackLoginFailureBy("phone", errorCode, errorReason);
    }

    public void trackRegisterUsernameEdit() {
        StatReporter.report("register_username_edit");
    }

    public void trackUserInfoIdChange() {
        StatReporter.report("user_info_Id_change");
    }

    public void initHiido() {
        // Tells the Hiido SDK who is logged in, using the uid LoginManager holds at call time.
        HiidoSDK.instance().onLogin(LoginManager.getInstance().getUid());
    }

    public void trackSnsRegister(AppConstants.LoginType from) {
        // A null type reports nothing, and types without a case below also report nothing.
        if (from != null) {
            switch (from) {
                case WEIBO:
                    trackWeiboRegister();
                    break;
                case QQ:
                    trackQqRegister();
                    break;
                case WECHAT:
                    trackWechatRegister();
                    break;
                case PHONE:
                    trackPhoneRegister();
                    break;
                default:
                    break;
            }
        }
    }

    public void trackWeiboRegister() {
        StatReporter.reportLabel("sns_register", "weibo");
    }

    public void trackWechatRegister() {
        StatReporter.reportLabel("sns_register", "wechat");
    }

    public void trackQqRegister() {
        StatReporter.reportLabel("sns_register", "qq");
    }

    public void trackPhoneRegister() {
        StatReporter.reportLabel("sns_register", "phone");
    }


    public void trackSmsFirstClicked() {
        // The label FIRST separates the first SMS request from a resend, which uses RESEND.
        StatReporter.reportLabel("register_sms_clicked", CODE_FIRST);
    }

    public void trackSmsResendClicked() {
        StatReporter.reportLabel("register_sms_clicked", CODE_RESEND);
    }

    public void trackRegisterNextClicked() {
        StatReporter.report("register_next_clicked");
    }

    public void trackFillBaseInfoNext(UserSource source) {
        // A null source is reported as the UNKONWN constant's name.
        StatReporter.reportLabel("fill_base_info_next_clicked", source == null ? UserSource.UNKONWN.name() : source.name());
    }

    public void trackPhoneLoginClicked() {
        // Sends two events: the plain login_clicked event and login_clicked labelled phone.
        StatReporter.report("login_clicked");
        trackLoginClicked("phone");
    }

    public void trackFillInfoEntry(UserSource userSource) {
        trackSnsFillInfo(userSource);
    }

    public void trackLoginWeiboClicked() {
        StatReporter.report("login_weibo_clicked");
        trackLoginClicked("weibo");
    }

    public void trackLoginQqClicked() {
        StatReporter.report("login_qq_clicked");
        trackLoginClicked("qq");
    }

    public void trackLoginWechatClicked() {
        StatReporter.report("login_wechat_clicked");
        trackLoginClicked("wechat");
    }

    public void trackLoginFacebookClicked() {
        StatReporter.report("login_facebook_clicked");
        trackLoginClicked("facebook");
    }

    private void trackLoginClicked(String loginBy) {
        StatReporter.reportLabel("login_clicked", loginBy);
    }

    public void trackLoginSuccess(AppConstants.LoginType loginType) {
        String loginBy = null;
        // loginType must be non-null, because switching on a null enum throws
        // NullPointerException. Only WEIBO, WECHAT, QQ and FACEBOOK map to a label; others, such
        // as PHONE, report nothing here.
        switch (loginType) {
            case WEIBO:
                loginBy = "weibo";
                break;
            case WECHAT:
                loginBy = "wechat";
                break;
            case QQ:
                loginBy = "qq";
                break;
            case FACEBOOK:
                loginBy = "facebook";
                break;
            default:
                break;
        }

        if (loginBy != null) {
            trackLoginSuccessBy(loginBy);
        }
    }

    public void trackLoginFailure(AppConstants.LoginType loginType, int errorCode, String errorReason) {
        String loginBy = null;
        // Same mapping and the same non-null rule as trackLoginSuccess.
        switch (loginType) {
            case WEIBO:
                loginBy = "weibo";
                break;
            case WECHAT:
                loginBy = "wechat";
                break;
            case QQ:
                loginBy = "qq";
                break;
            case FACEBOOK:
                loginBy = "facebook";
                break;
            default:
                break;
        }

        if (loginBy != null) {
            trackLoginFailureBy(loginBy, errorCode, errorReason);
        }
    }

    /**
     * 记录从哪个第三方入口进入完善资料界面：
     * 微博、QQ、微信、Facebook
     */
    private void trackSnsFillInfo(UserSource userSource) {
        String code = null;
        // Same non-null rule. Only the four third-party sources are reported.
        switch (userSource) {
            case WEIBO:
                code = "weibo";
                break;
            case WECHAT:
                code = "wechat";
                break;
            case QQ:
                code = "qq";
                break;
            case FACEBOOK:
                code = "facebook";
                break;
            default:
                break;
        }
        if (code != null) {
            StatReporter.reportLabel("sns_fill_info", code);
        }
    }

    private void trackLoginSuccessBy(String loginBy) {
        StatReporter.reportLabel("login_success", loginBy);
    }

    private void trackLoginFailureBy(String loginBy, int errorCode, String errorReason) {
        Property property = new Property();
        property.putString("code", String.valueOf(errorCode));
        // The reason is stored as given, and the code is turned into a string, e.g. -1 becomes -1
        // as text.
        property.putString("msg", errorReason);
        StatReporter.reportProperty("login_failure", loginBy, property);
    }

    private static final String CODE_FIRST = "FIRST";
    private static final String CODE_RESEND = "RESEND";
}
