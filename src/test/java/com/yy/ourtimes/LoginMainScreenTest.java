package com.yy.ourtimes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yy.ourtimes.activity.main.MainActivity;
import com.yy.ourtimes.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.OurtimesUserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginMainScreenTest {

    @Test
    public void newUserSeesTheLoginScreenWithItsButtons() throws Exception {
        Activity activity = OurtimesSetup.launch();

        assertNotNull(activity.findViewById(R.id.ken_burns_view));
        for (int id : new int[]{R.id.iv_weibo, R.id.iv_wechat, R.id.iv_qq, R.id.iv_facebook, R.id.tv_login,
                R.id.tv_register}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            assertEquals(true, activity.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void signedInUserGoesOnToTheMainScreen() throws Exception {
        UserInfo user = new UserInfo("Ann", "", UserInfo.FEMALE);
        user.setUid(OurtimesUserApi.addUser("13900000001", "secret1", "Ann"));
        OurtimesSetup.signIn(user);

        Activity activity = OurtimesSetup.launch();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
