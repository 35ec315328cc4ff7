package com.yy.ourtimes;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
}
