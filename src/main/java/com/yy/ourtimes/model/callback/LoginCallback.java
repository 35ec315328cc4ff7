/*
 * Listener contracts for the login flow: SNS login and a missing SNS app, login results, logout
 * and forced logout, filling base info, registration, verification codes, phone number checks and
 * password reset. Most interfaces split success from failure, and several split verification-code
 * failures from other failures so a listener can react to each.
 */
package com.yy.ourtimes.model.callback;

import com.yy.ourtimes.entity.UserInfo;

public interface LoginCallback {

    interface SnsLogin {
        /**
         * @param errorCode    错误码
         * @param errorMessage 错误信息
         */
        void onSnsLoginFailed(int errorCode, String errorMessage);

        /**
         * 成功。
         */
        void onSnsLoginSuccess(int loginType);
    }

    /**
     * Kept apart from SnsLogin, so a listener can handle a missing SNS app without also
     * implementing the login result methods.
     */
    interface SnsLogin1 {
        void onSnsAppNotInstalled(int snsAppLoginType);
    }

    /**
     * Unlike Login.onBaseInfoNotFilled, this variant hands over the UserInfo.
     */
    interface ThirdPartyLoginFailed {
        /**
         * 完善信息的回调。
         */
        void onBaseInfoNotFilled(UserInfo user);
    }

    interface Login {
        /**
         * Interface fields are implicitly public static final, so UserModel, which implements
         * Login, inherits these error codes.
         */
        int LOGIN_ERROR_PASSWORD = -10119;

        /**
         * 未知错误
         */
        int LOGIN_ERROR_UNKNOWN = -1;

        /**
         * 登录成功。
         */
        void onLoginSuccess();

        /**
         * 某些特殊原因，导致登录失败的时候调用。
         *
         * @param errorCode 错误码。
         * @param errorMsg  错误提示信息。
         */
        void onLoginFailed(int errorCode, String errorMsg);

		/**
         * 完善信息的回调。
		 */
		void onBaseInfoNotFilled();
	}

    interface LogoutListener {
        // 用户主动退出
        void onUserLogout();

        // 被动退出
        void onForceLogout();
    }
    /**
     * Shares the name onForceLogout with LogoutListener's no-argument method; a class implementing
     * both interfaces must provide both overloads.
     */
    interface ForceLogout {
        void onForceLogout(String message);
    }
    interface ForceLogoutModifyPwd {
        void onForceLogoutModifyPwd();
    }

    interface FillBaseInfo {

        /**
         * 失败。
         *
         * @param message 错误信息。
         */
        void onFillBaseInfoFailed(String message);

        /**
         * 成功。
         */
        void onFillBaseInfoSuccess();
    }

    interface Register {

        /**
         * 失败。
         *
         * @param message 错误信息。
         */
        void onRegisterFailedOnVerificationCode(String message);

        /**
         * 有其他失败错误。
         *
         * @param message
         */
        void onRegisterFailed(String message);

        /**
         * 成功。
         */
        void onRegisterSuccess(String account, String password);
    }

    interface VerificationCode {
        /**
         * Success carries no data, so only a failure reports a message.
         */
        void onRequestVerificationCodeSuccess();

        /**
         * @param message 失败原因。
         */
        void onRequestVerificationCodeFailure(String message);
    }

    interface CheckVerficationCodeForBindAccount {
        /**
         * 绑定检查验证码校验通过。
         */
        void onCheckVerificationCodeForBindAccountSuccess();

        /**
         * 绑定检查验证码校验失败。
         *
         * @param message 限制的消息。
         */
        void onCheckVerificationCodeForBindAccountFailure(String message);
    }

    /**
     * The checked phone number is handed back on both outcomes, while an error carries only a
     * message.
     */
    interface CheckPhoneNumber {
        /**
         * 检查手机号成功，未注册。
         *
         * @param phoneNumber 手机号。
         */
        void onPhoneNumberNotRegistered(final String phoneNumber);

        /**
         * 检查手机号成功，已注册。
         *
         * @param phoneNumber 手机号。
         */
        void onPhoneNumberRegistered(final String phoneNumber);

        /**
         * 检查失败。
         *
         * @param message 错误信息
         */
        void onCheckPhoneNumberError(String message);
    }

    interface ResetPassword {
        void onResetPasswordSuccess();

        /**
         * 验证码不通过。
         *
         * @param message
         */
        void onResetPasswordFailedOnVerificationCode(String message);

        /**
         * 不是验证码不通过
         *
         * @param message
         */
        void onResetPasswordFailed(String message);
    }
}
