package com.yy.ourtimes.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.Contact;
import com.yy.ourtimes.entity.UserSource;
import com.yy.ourtimes.entity.WeiboFriend;
import com.yy.ourtimes.model.callback.LookUpNewFriendsCallback;
import com.yy.ourtimes.model.http.ApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 找朋友: the phone's contacts and the user's Weibo friends, matched by the server against its
 * users (error 10030: the Weibo token expired, sign in with Weibo again).
 */
public class FriendModel extends BaseModel {

    public static final int CODE_WEIBO_TOKEN_EXPIRED = 10030;

    @InjectBean
    private ApiClient apiClient;

    /**
     * The phone's contacts with their numbers; without the permission to read them, the screen is
     * told so.
     */
    public void loadPhoneFriends(Context context, int requestId) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            NotificationCenter.INSTANCE.getObserver(LookUpNewFriendsCallback.LoadLocalContacts.class)
                    .loadContactsPermissionDenied(-1, "no permission", requestId);
            return;
        }
        Map<String, List<String>> byName = new LinkedHashMap<String, List<String>>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                List<String> numbers = byName.get(name);
                if (numbers == null) {
                    numbers = new ArrayList<String>();
                    byName.put(name, numbers);
                }
                numbers.add(number.replaceAll("[^0-9]", ""));
            }
        } catch (RuntimeException e) {
            NotificationCenter.INSTANCE.getObserver(LookUpNewFriendsCallback.LoadLocalContacts.class)
                    .loadContactsFailed(-1, String.valueOf(e), requestId);
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<Contact> contacts = new ArrayList<Contact>();
        for (Map.Entry<String, List<String>> entry : byName.entrySet()) {
            contacts.add(new Contact(entry.getKey(), entry.getValue()));
        }
        NotificationCenter.INSTANCE.getObserver(LookUpNewFriendsCallback.LoadLocalContacts.class)
                .loadContactsSuccess(contacts, requestId);
    }

    public void loadWeiboFriends(Context context, final int requestId) {
        apiClient.post("/social/weiboFriends", uidRequest(), new ResponseCallback<List<WeiboFriend>>(
                new TypeToken<List<WeiboFriend>>() {
                }.getType()) {
            @Override
            public void onSuccess(List<WeiboFriend> result) {
                NotificationCenter.INSTANCE.getObserver(LookUpNewFriendsCallback.LoadWeiboFriends.class)
                        .loadWeiboFriendsSuccess(result == null ? new ArrayList<WeiboFriend>() : result, requestId);
            }

            @Override
            public void onFailure(int code, String message) {
                if (code == CODE_WEIBO_TOKEN_EXPIRED) {
                    NotificationCenter.INSTANCE.getObserver(LookUpNewFriendsCallback.LoadWeiboFriends.class)
                            .onWeiboTokenExpired(1);
                } else {
                    NotificationCenter.INSTANCE.getObserver(LookUpNewFriendsCallback.LoadWeiboFriends.class)
                            .loadWeiboFriendsFailed(code, message, requestId);
                }
            }
        });
    }

    /**
     * Sends the contacts' numbers; the answer is those of them who are users, with their follow
     * state.
     */
    public void uploadFriends(Context context, List<Contact> contacts, UserSource source, final int requestId) {
        JsonObject request = uidRequest();
        request.addProperty("source", source == null ? 0 : source.getValue());
        JsonArray list = new JsonArray();
        for (Contact contact : contacts) {
            JsonObject item = new JsonObject();
            item.addProperty("name", contact.getName());
            JsonArray numbers = new JsonArray();
            for (String number : contact.getNumbers()) {
                numbers.add(number);
            }
            item.add("numbers", numbers);
            list.add(item);
        }
        request.add("contacts", list);
        apiClient.post("/social/uploadContacts", request, new ResponseCallback<List<Contact>>(
                new TypeToken<List<Contact>>() {
                }.getType()) {
            @Override
            public void onSuccess(List<Contact> result) {
                NotificationCenter.INSTANCE.getObserver(LookUpNewFriendsCallback.UploadContacts.class)
                        .uploadContactsSuccess(result == null ? new ArrayList<Contact>() : result, requestId);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(LookUpNewFriendsCallback.UploadContacts.class)
                        .uploadContactsFailed(code, message, requestId);
            }
        });
    }

    private static JsonObject uidRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("uid", LoginManager.getInstance().getUid());
        return request;
    }
}
