package com.yy.ourtimes.model;

import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.model.callback.LoginCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Signing in, signing up and resetting the password against the server, and the errors the login
 * screens show: not registered, wrong password, wrong SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest implements LoginCallback.Login, LoginCallback.Register, LoginCallback.VerificationCode,
        LoginCallback.ResetPassword, LoginCallback.FillBaseInfo {

    private final List<String> events = new ArrayList<>();
    private com.yy.ourtimes.model.LoginManager logins;
    private String phone;

    @Before
    public void setUp() {
        StubServers.startAll();
        NotificationCenter.INSTANCE.addObserver(this);
        LoginManager.getInstance().logout();
        logins = DI.getBean(com.yy.ourtimes.model.LoginManager.class);
        phone = "150" + String.format("%08d", System.nanoTime() % 100000000);
    }

    private void await(String event) {
        OurtimesSetup.waitFor(() -> events.contains(event));
    }

    @Test
    public void signInRefusesAnUnknownPhoneAndAWrongPasswordAndLetsTheRightOneIn() {
        logins.login(phone, "secret1");
        await("loginFailed -10100");
        OurtimesUserApi.addUser(phone, "secret1", "Ann");
        logins.login(phone, "wrong12");
        await("loginFailed -10119");
        assertEquals(0, LoginManager.getInstance().getUid());

        logins.login(phone, "secret1");
        await("loginSuccess");
        assertEquals((long) OurtimesUserApi.uidOfPhone(phone), LoginManager.getInstance().getUid());
        assertEquals(phone, logins.getLastLogin().phoneNumber);
    }

    @Test
    public void signUpChecksTheSmsCodeThenAsksForTheBaseInfo() {
        logins.requestVerificationCode(phone);
        await("codeSent");
        logins.register(phone, "secret1", "000000".equals(OurtimesUserApi.smsCode(phone)) ? "111111" : "000000");
        await("registerFailedOnCode");

        logins.register(phone, "secret1", OurtimesUserApi.smsCode(phone));
        await("registered " + phone);
        logins.login(phone, "secret1");
        await("baseInfoNotFilled");
        logins.fillBaseInfo("Ann", "ann_01", 1, "http://127.0.0.1/p.png");
        await("filled");
        await("loginSuccess");
        assertEquals("Ann", OurtimesUserApi.profile(LoginManager.getInstance().getUid()).get("nick").getAsString());
    }

    @Test
    public void resetPasswordNeedsTheCodeAndThenOnlyTheNewPasswordWorks() {
        OurtimesUserApi.addUser(phone, "oldpass", "Ann");
        logins.requestResetVerificationCode(phone);
        await("codeSent");
        logins.resetPassword(phone, "newpass", "x", this);
        await("resetFailedOnCode");
        logins.resetPassword(phone, "newpass", OurtimesUserApi.smsCode("reset", phone), this);
        await("reset");

        logins.login(phone, "oldpass");
        await("loginFailed -10119");
        logins.login(phone, "newpass");
        await("loginSuccess");
        assertTrue(LoginManager.getInstance().getUid() != 0);
    }

    @Override
    public void onLoginSuccess() {
        events.add("loginSuccess");
    }

    @Override
    public void onLoginFailed(int errorCode, String errorMsg) {
        events.add("loginFailed " + errorCode);
    }

    @Override
    public void onBaseInfoNotFilled() {
        events.add("baseInfoNotFilled");
    }

    @Override
    public void onRegisterFailedOnVerificationCode(String message) {
        events.add("registerFailedOnCode");
    }

    @Override
    public void onRegisterFailed(String message) {
        events.add("registerFailed");
    }

    @Override
    public void onRegisterSuccess(String account, String password) {
        events.add("registered " + account);
    }

    @Override
    public void onRequestVerificationCodeSuccess() {
        events.add("codeSent");
    }

    @Override
    public void onRequestVerificationCodeFailure(String message) {
        events.add("codeFailed");
    }

    @Override
    public void onResetPasswordSuccess() {
        events.add("reset");
    }

    @Override
    public void onResetPasswordFailedOnVerificationCode(String message) {
        events.add("resetFailedOnCode");
    }

    @Override
    public void onResetPasswordFailed(String message) {
        events.add("resetFailed");
    }

    @Override
    public void onFillBaseInfoFailed(String message) {
        events.add("fillFailed");
    }

    @Override
    public void onFillBaseInfoSuccess() {
        events.add("filled");
    }
}
