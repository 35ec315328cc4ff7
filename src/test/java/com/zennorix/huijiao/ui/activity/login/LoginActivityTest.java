package com.zennorix.huijiao.ui.activity.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zennorix.huijiao.login.FragmentIdentifyCode;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Base64;

import stubserver.HuijiaoApiServer;
import stubserver.UploadServer;

import static com.zennorix.huijiao.HuijiaoTests.assertToast;
import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.dialogMessage;
import static com.zennorix.huijiao.HuijiaoTests.freshServers;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.nextStartedClass;
import static com.zennorix.huijiao.HuijiaoTests.open;
import static com.zennorix.huijiao.HuijiaoTests.pressDialogButton;
import static com.zennorix.huijiao.HuijiaoTests.shownDialog;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.type;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String MOBILE = "13912345678";

    @Before
    public void setUp() {
        freshServers();
    }

    /** The start's sign-in (or sign-up) screen. */
    private static Activity loginScreen(boolean register) {
        Activity first = Robolectric.buildActivity(LoginFirstActivity.class).setup().get();
        click(first, register ? R.id.hj_login_first_register : R.id.hj_login_first_login);
        return next(first);
    }

    private static void waitForScreen(Class<?> type) {
        waitUntil(type.getSimpleName(), () -> type.getName().equals(nextStartedClass()));
    }

    /** Asks for a code for MOBILE and opens the code screen. */
    private static Activity codeScreen(Activity login) {
        type(login, R.id.hj_login_phone, MOBILE);
        click(login, R.id.hj_login_get_code);
        waitForScreen(ResendVerificationCodeActivity.class);
        return next(login);
    }

    @Test
    public void signUpByPhoneCodeAndProfile() throws Exception {
        Activity code = codeScreen(loginScreen(true));
        assertEquals("+86 139****5678", text(code, R.id.tv_mobile));
        type(code, R.id.et_create_new_yzm, HuijiaoApiServer.lastSmsCode(MOBILE));
        click(code, R.id.bt_submit);
        waitForScreen(CreateNewPasswordActivity.class);
        Activity password = next(code);
        type(password, R.id.hj_new_password, "secret99");
        type(password, R.id.hj_new_password_again, "secret99");
        click(password, R.id.hj_new_password_submit);
        waitForScreen(RegisterFirstActivity.class);

        // the phone is in Shanghai, location allowed; a photo is in the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.22);
        here.setLongitude(121.48);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        album.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(album, "me.png"))) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }

        Activity profile = next(password);
        waitUntil("the city from the location", () -> "上海市".equals(text(profile, R.id.tv_select_city)));
        click(profile, R.id.rl_head_area);
        shadowOf(shownDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        Activity picker = open(pick.intent);
        ListView photos = (ListView) ((android.view.ViewGroup) picker.findViewById(R.id.hj_base_content)).getChildAt(0);
        photos.performItemClick(null, 0, 0);
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertToast("头像上传成功!");
        type(profile, R.id.et_nick_name, "小红");
        click(profile, R.id.rl_select_sex);
        shadowOf(shownDialog()).clickOnItem(1);
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        click(profile, R.id.ll_edit_my_info_birth);
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1990-2-14", text(profile, R.id.tv_edit_my_info_birth));
        assertTrue(profile.findViewById(R.id.bt_finish).isEnabled());
        click(profile, R.id.bt_finish);

        waitForScreen(MainActivity.class);
        assertTrue("the form is closed", profile.isFinishing());
        HuijiaoApiServer.Account account = HuijiaoApiServer.accountOfMobile(MOBILE);
        assertEquals(HuijiaoApiServer.md5(HuijiaoApiServer.md5("secret99")), account.passwordMd5);
        assertEquals("小红", account.nickname);
        assertEquals(0, account.sex);
        assertEquals("1990-2-14", account.birthday);
        assertEquals("2", account.city);
        assertTrue(account.smallUrl.startsWith("http://127.0.0.1:18703/files/"));
        assertEquals(1, UploadServer.files().size());
        assertEquals(account.userId, AccountManager.getInstance().getCurrentAccount().getUserId());
    }

    @Test
    public void signInByCodeForRegisteredNumber() {
        HuijiaoApiServer.Account known = HuijiaoApiServer.addAccount(MOBILE, "secret1", "小明");
        Activity code = codeScreen(loginScreen(false));
        type(code, R.id.et_create_new_yzm, HuijiaoApiServer.lastSmsCode(MOBILE));
        click(code, R.id.bt_submit);

        assertEquals("该手机号码已经被注册，请直接登录或者返回上一步。", dialogMessage());
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        waitForScreen(MainActivity.class);
        assertEquals(known.userId, AccountManager.getInstance().getCurrentAccount().getUserId());
    }

    @Test
    public void passwordSignInErrorsAndPictureCode() {
        HuijiaoApiServer.addAccount(MOBILE, "secret1", "小明");
        Activity login = loginScreen(false);
        type(login, R.id.hj_login_phone, "13700000000");
        type(login, R.id.hj_login_password, "secret1");
        click(login, R.id.hj_login_password_button);
        assertEquals("此号码未绑定！请先使用第三方账号登录后再进行绑定", dialogMessage());
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);

        type(login, R.id.hj_login_phone, MOBILE);
        type(login, R.id.hj_login_password, "wrong");
        for (int i = 0; i < HuijiaoApiServer.MAX_WRONG_PASSWORDS; i++) {
            click(login, R.id.hj_login_password_button);
            assertEquals("密码错误，请重新输入", dialogMessage());
            pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        }
        type(login, R.id.hj_login_password, "secret1");
        click(login, R.id.hj_login_password_button);
        waitUntil("the picture code", () -> identifyCode(login) != null && identifyCode(login).isVisible()
                && HuijiaoApiServer.graphCode(identifyCode(login).getGraphSid()) != null);
        FragmentIdentifyCode picture = identifyCode(login);
        type(login, R.id.hj_identify_input, HuijiaoApiServer.graphCode(picture.getGraphSid()));
        click(login, R.id.hj_identify_ok);

        waitForScreen(MainActivity.class);
    }

    private static FragmentIdentifyCode identifyCode(Activity login) {
        for (android.support.v4.app.Fragment f : ((LoginActivity) login).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentIdentifyCode) {
                return (FragmentIdentifyCode) f;
            }
        }
        return null;
    }

    @Test
    public void emptyNumberAndWrongCodeAreRefused() {
        Activity login = loginScreen(false);
        click(login, R.id.hj_login_get_code);
        assertToast("请输入手机号");

        Activity code = codeScreen(login);
        String wrong = "000000".equals(HuijiaoApiServer.lastSmsCode(MOBILE)) ? "111111" : "000000";
        type(code, R.id.et_create_new_yzm, wrong);
        click(code, R.id.bt_submit);
        assertToast("验证码错误，请重新输入");
        assertTrue(nextStartedClass() == null);
    }

    @Test
    public void codeCanBeSentAgainAfterTheCountDown() {
        Activity code = codeScreen(loginScreen(false));
        assertEquals(View.VISIBLE, code.findViewById(R.id.ll_resend_code).getVisibility());
        assertEquals(View.GONE, code.findViewById(R.id.ll_resend_btn).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, code.findViewById(R.id.ll_resend_btn).getVisibility());
        click(code, R.id.ll_resend_btn);
        waitUntil("a second code", () -> code.findViewById(R.id.ll_resend_code).getVisibility() == View.VISIBLE);
        String second = HuijiaoApiServer.lastSmsCode(MOBILE);
        assertNotNull(second);

        HuijiaoApiServer.addAccount(MOBILE, "secret1", "小明");
        type(code, R.id.et_create_new_yzm, second);
        click(code, R.id.bt_submit);
        assertEquals("该手机号码已经被注册，请直接登录或者返回上一步。", dialogMessage());
    }

    @Test
    public void qqSignInLeadsToProfileWithQqData() {
        Activity login = loginScreen(false);
        click(login, R.id.hj_login_qq);

        waitForScreen(RegisterFirstActivity.class);
        Activity profile = next(login);
        assertEquals("QQ用户", text(profile, R.id.et_nick_name));
        assertEquals("男", text(profile, R.id.tv_sex));
        assertEquals("QQ", HuijiaoApiServer.accounts().get(0).platform);
    }

    @Test
    public void weiboSignInLeadsToProfileWithWeiboData() {
        Activity login = loginScreen(false);
        click(login, R.id.hj_login_weibo);

        waitForScreen(RegisterFirstActivity.class);
        Activity profile = next(login);
        assertEquals("微博用户", text(profile, R.id.et_nick_name));
        assertEquals("女", text(profile, R.id.tv_sex));
        assertEquals("SINA", HuijiaoApiServer.accounts().get(0).platform);
    }
}
