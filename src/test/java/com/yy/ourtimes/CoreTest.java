package com.yy.ourtimes;

import com.google.gson.JsonObject;
import com.yy.androidlib.di.AfterInject;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.BaseModel;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.model.http.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.OurtimesApiServer;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules the screens rest on: beans, model callbacks and requests to the API server.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    static class Model extends BaseModel implements LoginCallback.Login {
        @InjectBean
        android.content.Context context;
        @InjectBean
        ApiClient apiClient;
        boolean ready;
        final List<String> calls = new ArrayList<>();

        @AfterInject
        void init() {
            ready = apiClient != null;
        }

        public void onLoginSuccess() {
            calls.add("success");
        }

        public void onLoginFailed(int errorCode, String errorMsg) {
            calls.add("failed " + errorCode);
        }

        public void onBaseInfoNotFilled() {
        }
    }

    static class Screen {
        @InjectBean
        Model model;
        @InjectBean
        ApiClient apiClient;
    }

    @Test
    public void beansAreMadeOnceInjectedThenReady() {
        Screen first = new Screen();
        Screen second = new Screen();
        DI.inject(first);
        DI.inject(second);

        assertSame(first.model, second.model);
        assertSame(first.apiClient, first.model.apiClient);
        assertSame(RuntimeEnvironment.getApplication(), first.model.context);
        assertTrue(first.model.ready);
    }

    @Test
    public void callbacksReachEachRegisteredObserverOfTheirInterface() {
        Screen screen = new Screen();
        DI.inject(screen);
        Model other = new Model();
        Object unrelated = new Object();
        NotificationCenter.INSTANCE.addObserver(unrelated);

        NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onLoginFailed(-10119, "wrong");
        NotificationCenter.INSTANCE.removeObserver(other);
        NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onLoginSuccess();

        assertEquals(List.of("failed -10119", "success"), screen.model.calls);
        assertEquals(List.of("failed -10119"), other.calls);
    }

    @Test
    public void requestsGoAsTheSignedInUserAndTheAnswerReachesTheCallback() {
        StubServers.startAll();
        OurtimesApiServer.handle("/test/greet", call -> {
            if (call.body.get("name").getAsString().isEmpty()) {
                throw new OurtimesApiServer.ApiError(-3, "no name");
            }
            JsonObject data = new JsonObject();
            data.addProperty("text", "hello " + call.body.get("name").getAsString() + " from " + call.uid);
            return data;
        });
        UserInfo user = new UserInfo("Ann", "", UserInfo.FEMALE);
        user.setUid(1001);
        OurtimesSetup.signIn(user);
        Screen screen = new Screen();
        DI.inject(screen);
        List<String> answers = new ArrayList<>();

        for (String name : new String[]{"Bo", ""}) {
            JsonObject request = new JsonObject();
            request.addProperty("name", name);
            screen.apiClient.post("/test/greet", request, new ResponseCallback<Greeting>(Greeting.class) {
                @Override
                public void onSuccess(Greeting result) {
                    answers.add(result.text);
                }

                @Override
                public void onFailure(int code, String message) {
                    answers.add(code + " " + message);
                }
            });
            OurtimesSetup.waitFor(() -> answers.size() == (name.isEmpty() ? 2 : 1));
        }

        assertEquals(List.of("hello Bo from 1001", "-3 no name"), answers);
    }

    static class Greeting {
        String text;
    }
}
