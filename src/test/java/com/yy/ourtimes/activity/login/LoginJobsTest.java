package com.yy.ourtimes.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.yy.android.independentlogin.LoginManager;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.activity.main.MainActivity;
import com.yy.ourtimes.activity.photo.SelectProfileActivity;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.dialog.OptionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.OurtimesApiServer;
import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in, signing up (with the base info after it) and resetting the password, from the login
 * screen as a person does it, against the API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    private static boolean marked(Activity activity, int splitterId) {
        View splitter = activity.findViewById(splitterId);
        return ((ColorDrawable) splitter.getBackground()).getColor()
                == activity.getResources().getColor(R.color.splitter_error);
    }

    @Test
    public void signInWithTheRightPasswordOpensTheMainScreen() throws Exception {
        String phone = Screens.newPhone();
        long uid = OurtimesUserApi.addUser(phone, "secret1", "Ann");
        Activity entry = OurtimesSetup.launch();

        entry.findViewById(R.id.tv_login).performClick();
        LoginActivity login = Screens.opened(LoginActivity.class);
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.tv_login);

        Screens.started(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(uid, LoginManager.getInstance().getUid());
    }

    @Test
    public void signInShowsTheErrorOfAWrongPasswordAnEmptyFieldOrABadNumber() {
        String phone = Screens.newPhone();
        OurtimesUserApi.addUser(phone, "secret1", "Ann");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, R.id.et_phone_number, phone);
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        type(login, R.id.et_password, "wrong12");
        click(login, R.id.tv_login);
        OurtimesSetup.waitFor(() -> marked(login, R.id.splitter_password));
        assertEquals("密码错误", Screens.notice());
        assertEquals(0, LoginManager.getInstance().getUid());

        type(login, R.id.et_phone_number, "12345");
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        ((TextView) login.findViewById(R.id.et_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(marked(login, R.id.splitter_phone_number));
        assertEquals(login.getString(R.string.check_phone_invalid), Screens.notice());
    }

    @Test
    public void aNumberSignedUpWithoutItsBaseInfoSignsInToTheBaseInfo() throws Exception {
        String phone = Screens.newPhone();
        post("/user/sendSmsCode", "{\"phone\":\"" + phone + "\",\"purpose\":\"register\"}");
        post("/user/register", "{\"phone\":\"" + phone + "\",\"code\":\"" + OurtimesUserApi.smsCode(phone)
                + "\",\"password\":\"secret1\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.tv_login);

        Screens.started(FillBaseInfoActivity.class);
        assertTrue(login.isFinishing());
    }

    /** A request straight to the API stand-in, as the app sends it (here a sign-up left before the base info). */
    private static void post(String path, String json) throws Exception {
        StubServers.startAll();
        Request request = new Request.Builder().url("http://127.0.0.1:" + OurtimesApiServer.PORT + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(0, JSON.parseObject(response.body().string()).getIntValue("code"));
        }
    }

    @Test
    public void anUnregisteredNumberIsOfferedTheSignUp() {
        String phone = Screens.newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.tv_login);

        OurtimesSetup.waitFor(() -> Screens.dialog(login, ConfirmDialog.class) != null);
        Screens.dialog(login, ConfirmDialog.class).getView().findViewById(R.id.tv_confirm).performClick();

        Intent register = Screens.started(RegisterActivity.class);
        assertEquals(phone, register.getStringExtra("PHONE_NUMBER"));
    }

    @Test
    public void signUpWithTheSmsCodeThenTheBaseInfoReachesTheMainScreen() throws Exception {
        String phone = Screens.newPhone();
        Activity entry = OurtimesSetup.launch();
        entry.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = Screens.opened(RegisterActivity.class);

        type(register, R.id.et_phone_number, phone);
        click(register, R.id.btn_request_verification_code);
        OurtimesSetup.waitFor(() -> OurtimesUserApi.smsCode(phone) != null);
        type(register, R.id.et_verification_code, "000000".equals(OurtimesUserApi.smsCode(phone)) ? "111111" : "000000");
        type(register, R.id.et_password, "secret1");
        click(register, R.id.tv_next_step);
        OurtimesSetup.waitFor(() -> marked(register, R.id.splitter_verification_code));

        type(register, R.id.et_verification_code, OurtimesUserApi.smsCode(phone));
        click(register, R.id.tv_next_step);
        FillBaseInfoActivity fill = Screens.opened(FillBaseInfoActivity.class);
        assertEquals(LoginManager.getInstance().getUid(), (long) OurtimesUserApi.uidOfPhone(phone));

        fill.findViewById(R.id.iv_portrait).performClick();
        Intent pick = Screens.started(SelectProfileActivity.class);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(fill).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("profilePath", photo.getPath()));
        type(fill, R.id.et_nickname, "Ann");
        fill.findViewById(R.id.tv_gender).performClick();
        ListView options = (ListView) Screens.dialog(fill, OptionDialog.class).getView().findViewById(R.id.lv_options);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        assertEquals(fill.getString(R.string.gender_female), ((TextView) fill.findViewById(R.id.tv_gender)).getText());
        click(fill, R.id.tv_next_step);

        Screens.started(MainActivity.class);
        assertEquals("Ann", OurtimesUserApi.profile(LoginManager.getInstance().getUid()).get("nick").getAsString());
        assertEquals(2, OurtimesUserApi.profile(LoginManager.getInstance().getUid()).get("sex").getAsInt());
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'},
                Screens.load(OurtimesUserApi.profile(LoginManager.getInstance().getUid()).get("headerUrl").getAsString()));
    }

    @Test
    public void afterTheCodesCountdownEndsTheButtonSendsANewCode() throws Exception {
        String phone = Screens.newPhone();
        OurtimesSetup.launch().findViewById(R.id.tv_register).performClick();
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class,
                Screens.started(RegisterActivity.class)).setup();
        RegisterActivity register = screen.get();
        type(register, R.id.et_phone_number, phone);
        click(register, R.id.btn_request_verification_code);
        TextView button = (TextView) register.findViewById(R.id.btn_request_verification_code);
        OurtimesSetup.waitFor(() -> !register.getString(R.string.request).contentEquals(button.getText()));
        String first = OurtimesUserApi.smsCode(phone);

        // the 60 s countdown ends; a tap on the button sends another code
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(register, R.id.btn_request_verification_code);
        OurtimesSetup.waitFor(() -> !first.equals(OurtimesUserApi.smsCode(phone))
                && !register.getString(R.string.request).contentEquals(button.getText()));
        // closed, so the screen hears no later test's sign-up
        screen.pause().stop().destroy();
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneSignsIn() throws Exception {
        String phone = Screens.newPhone();
        OurtimesUserApi.addUser(phone, "oldpass", "Ann");
        OurtimesSetup.launch().findViewById(R.id.tv_login).performClick();
        LoginActivity login = Screens.opened(LoginActivity.class);
        type(login, R.id.et_phone_number, phone);
        login.findViewById(R.id.rl_forgot_password).performClick();
        ResetPasswordActivity reset = Screens.opened(ResetPasswordActivity.class);
        assertEquals(phone, ((TextView) reset.findViewById(R.id.et_phone_number)).getText().toString());

        reset.findViewById(R.id.btn_request_verification_code).performClick();
        OurtimesSetup.waitFor(() -> OurtimesUserApi.smsCode("reset", phone) != null);
        type(reset, R.id.et_verification_code, OurtimesUserApi.smsCode("reset", phone));
        type(reset, R.id.et_password, "newpass");
        click(reset, R.id.tv_confirm);
        OurtimesSetup.waitFor(reset::isFinishing);

        type(login, R.id.et_password, "oldpass");
        click(login, R.id.tv_login);
        OurtimesSetup.waitFor(() -> marked(login, R.id.splitter_password));
        type(login, R.id.et_password, "newpass");
        click(login, R.id.tv_login);
        Screens.started(MainActivity.class);
    }
}
