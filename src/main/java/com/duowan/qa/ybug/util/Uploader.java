/*
 * Files a bug report with an issue tracker's REST API over OkHttp and then attaches screenshots
 * and a zip to the new issue. reportBug posts the issue as JSON. When the server answers 201, it
 * reads the new issue key from the reply and, if there is anything to attach, chains into
 * upLoadFile with the same callback. checkUser separately checks a user name with a GET. All
 * requests run asynchronously, so the results reach IUploadCallBack on OkHttp's callback thread,
 * not the caller's.
 */
package com.duowan.qa.ybug.util;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.duowan.qa.ybug.ui.album.AlbumFile;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Uploader {
    /**
     * Created on the first getInstance call; the constructor is also public, so other instances
     * can still be made directly.
     */
    private static Uploader instance;
    /**
     * Joined with password as "user:password" by getAuthString; only checkUser uses that header,
     * while the bug requests take theirs from BugData.
     */
    private final String userName = "YOUR_USERNAME";
    private final String password = "YOUR_PASSWORD";

    /**
     * Each request path below ends in exactly one of these two calls; onError gets -1 when no HTTP
     * response arrived at all, otherwise the HTTP status.
     */
    public interface IUploadCallBack {
        void success();

        void onError(int responseCode, String error);
    }

    public Uploader() {

    }

    public static Uploader getInstance() {
        if (instance == null) {
            instance = new Uploader();
        }
        return instance;
    }

    /**
     * Sends every album file and the optional zip as one multipart POST to the issue's attachments
     * endpoint, authenticated with the bug data's header, and reports success only for status 200.
     */
    public void upLoadFile(BugData bd, String key, ArrayList<AlbumFile> files, File zip, final IUploadCallBack callback) {
        String url = "http://issues.tracker.example:8081/rest/api/latest/issue/";
        // Keeps exactly one separator before the key, so a key of "ABC-12" gives
        // ".../issue/ABC-12/attachments".
        if (!(url.endsWith("/"))) {
            url += "/";
        }
        url += key + "/attachments";
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Every part uses the same form field name "file", each with its own file name and the
        // MIME type the album file reports; a null list just adds no image parts.
        if (files != null) {
            for (AlbumFile albumFile : files) {
                File file = new File(albumFile.getPath());
                requestBody.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(albumFile.getMimeType()), file));
            }
        }
        // The zip is appended after the images as one more "file" part with a fixed zip MIME type.
        if (zip != null) {
            requestBody.addFormDataPart("file", zip.getName(), RequestBody.create(MediaType.parse("application/zip"), zip));
        }
        MultipartBody bodyWithImage = requestBody.build();
        Request request = new Request.Builder()
                .addHeader("Authorization", bd.getAuthString())
                .addHeader("X-Atlassian-Token", "nocheck")
                .url(url)
                .post(bodyWithImage)
                .build();

        // A fresh client with default settings is built for each upload.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("Uploader", "onFailure: " + e.getMessage());
                        // Network failures lose the exception text here and report only the fixed
                        // "filefail" message.
                        callback.onError(-1, "filefail");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.d("Uploader", response.protocol() + " " + response.code() + " "
                                + response.message());

                        Headers headers = response.headers();
                        for (int i = 0; i < headers.size(); i++) {
                            Log.d("Uploader", headers.name(i) + ":" + headers.value(i));
                        }

                        // The body can be read only once, so it is consumed here for logging and
                        // not used afterwards.
                        Log.d("Uploader", "onResponse: " + response.body().string());
                        if (response.code() == 200) {
                            callback.success();
                        } else {
                            callback.onError(response.code(), "filefail");
                        }
                    }
                });
    }

    /**
     * Creates the issue from bugData's JSON and, on success, continues into upLoadFile; the
     * callback fires once, either here or from the attachment upload.
     */
    public void reportBug(final BugData bugData, final ArrayList<AlbumFile> files, final File zip, final IUploadCallBack callback) {
        // The JSON is built twice, once for this log line and once for the request body below.
        Log.i("Uploader", bugData.getActualJsonMap());
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Request request = new Request.Builder()
                .addHeader("Authorization", bugData.getAuthString())
                .addHeader("X-Atlassian-Token", "nocheck")
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .url("http://issues.tracker.example:8081/rest/api/latest/issue/")
                .post(RequestBody.create(JSON, bugData.getActualJsonMap()))
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("Uploader", "onFailure: " + e.getMessage());
                        callback.onError(-1, e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.d("Uploader", response.protocol() + " " + response.code() + " "
                                + response.message());

                        Headers headers = response.headers();
                        for (int i = 0; i < headers.size(); i++) {
                            Log.d("Uploader", headers.name(i) + ":" + headers.value(i));
                        }

                        // Only 201 Created counts as a created issue; any other status, including
                        // 200, becomes onError with that code.
                        if (response.code() == 201) {
                            JsonObject json = com.duowan.qa.ybug.util.json.JsonUtil
                                    .parseJsonObject(response.body().string(), JsonObject.class);
                            // The "key" field of the created issue is the identifier that the
                            // attachments URL needs.
                            String reportKey = json.get("key").getAsString();
                            // With nothing to attach the report is complete; otherwise success is
                            // deferred until the attachment POST returns 200.
                            if (files == null && zip == null) {
                                callback.success();
                            } else {
                                upLoadFile(bugData, reportKey, files, zip, callback);
                            }
                        } else {
                            callback.onError(response.code(), "failed response code:" + response.code());
                        }
                    }
                });
    }

    /**
     * Android's DEFAULT flag wraps output with newlines, including a trailing one, which must not
     * reach an HTTP header value.
     */
    private String encodeBase64(byte[] bytes) throws UnsupportedEncodingException {
        String encodetStr = new String(Base64.encode(bytes, Base64.DEFAULT), "UTF-8");
        // Newlines become spaces and trim then drops the trailing one, so "a:b" encodes to
        // "YTpi\n" and comes out as "YTpi".
        encodetStr = encodetStr.replace('\n', ' ');
        encodetStr = encodetStr.trim();
        return encodetStr;
    }

    /**
     * Builds a Basic authorization value; if encoding throws, the trace is printed and an empty
     * string is returned.
     */
    public String getAuthString() {
        String authString = "";
        try {
            String userCredentials = userName + ":" + password;
            authString = "Basic " + encodeBase64(userCredentials.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return authString;
    }

    /**
     * Looks up a user by name with a GET and treats status 200 as success; any other status or a
     * network failure goes to onError.
     */
    public void checkUser(String name, final IUploadCallBack callback) {
        // Uri.encode escapes the name so spaces or '&' in it cannot break the query string.
        String url = "http://issues.tracker.example:8081/rest/api/2/user?username=" + Uri.encode(name);
        Request request = new Request.Builder()
                .addHeader("Authorization", getAuthString())
                .addHeader("X-Atlassian-Token", "nocheck")
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .url(url)
                .get()
                .build();
        // Only the connect phase is limited to two seconds, so an unreachable host fails fast
        // while reads keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(2, TimeUnit.SECONDS).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("Uploader", "onFailure: " + e.getMessage());
                callback.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("Uploader", response.protocol() + " " + response.code() + " "
                        + response.message());

                Headers headers = response.headers();
                for (int i = 0; i < headers.size(); i++) {
                    Log.d("Uploader", headers.name(i) + ":" + headers.value(i));
                }

                if (response.code() == 200) {
                    callback.success();
                } else {
                    callback.onError(response.code(), "failed response code:" + response.code());
                }
            }
        });
    }


}
