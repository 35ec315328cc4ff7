/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which can't be had here. The fix comes
 * from the device itself: the newest last known location of Android's LocationManager. Its city is
 * the nearest of a table of city centres (within 100 km, else none). Without a known location no
 * fix is reported.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    /** city, latitude, longitude of its centre */
    private static final Object[][] CITY_CENTRES = {
            {"北京市", 39.904, 116.407}, {"上海市", 31.230, 121.474}, {"广州市", 23.129, 113.264},
            {"深圳市", 22.543, 114.058}, {"杭州市", 30.274, 120.155}, {"南京市", 32.060, 118.797},
            {"成都市", 30.573, 104.066}, {"武汉市", 30.593, 114.305}, {"西安市", 34.341, 108.940},
            {"重庆市", 29.563, 106.551}, {"天津市", 39.084, 117.201}, {"长沙市", 28.228, 112.939}
    };
    private static final double MAX_CITY_DISTANCE_METERS = 100000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = currentFix();
            if (fix != null) {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(fix);
                }
            }
            if (option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(locate);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation currentFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(false)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best == null) {
            return null;
        }
        String city = null;
        if (option.isNeedAddress) {
            double nearest = MAX_CITY_DISTANCE_METERS;
            for (Object[] centre : CITY_CENTRES) {
                float[] distance = new float[1];
                Location.distanceBetween(best.getLatitude(), best.getLongitude(), (Double) centre[1], (Double) centre[2], distance);
                if (distance[0] < nearest) {
                    nearest = distance[0];
                    city = (String) centre[0];
                }
            }
        }
        return new BDLocation(best.getLatitude(), best.getLongitude(), city);
    }
}
