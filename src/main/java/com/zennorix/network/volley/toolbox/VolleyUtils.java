package com.zennorix.network.volley.toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zennorix.network.volley.RequestQueue;

/**
 * Request queues of the app.
 */
public class VolleyUtils {

    private static final int THREADS = 4;

    /**
     * A queue that hands answers on on the main thread; call start() before use.
     */
    public static RequestQueue newRequestQueue(Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new RequestQueue(new HurlStack(), THREADS, main::post);
    }

    /**
     * A queue that hands answers on on its own dispatcher thread; call start() before use.
     */
    public static RequestQueue newRequestQueueTr(Context context) {
        return new RequestQueue(new HurlStack(), THREADS, Runnable::run);
    }
}
