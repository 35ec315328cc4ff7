package com.yy.ourtimes.util;

import android.content.Context;
import android.location.Location;

import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.model.callback.LiveCallbacks;

/**
 * 直播的地理位置: start looks the location up once on a background thread (LocationUtil) and
 * keeps its coordinates and city; empty until then or when there is none.
 */
public class LocationHelper implements LocationCallback {

    private static final String TAG = "LocationHelper";

    private final Context context;
    private volatile float locationX;
    private volatile float locationY;
    private volatile String city = "";

    public LocationHelper(Context context) {
        this.context = context;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Location location = LocationUtil.INSTANCE.getLocation(context);
                    if (location != null) {
                        locationX = (float) location.getLongitude();
                        locationY = (float) location.getLatitude();
                        LocationUtil.INSTANCE.reverseGeocode(context, location, LocationHelper.this);
                    }
                } catch (RuntimeException e) {
                    Logger.warn(TAG, "no location: %s", e);
                }
            }
        }, "LocationHelper").start();
    }

    public String getCity() {
        return city;
    }

    public float getLocationX() {
        return locationX;
    }

    public float getLocationY() {
        return locationY;
    }

    @Override
    public void getCitySuccess(String city) {
        this.city = city == null ? "" : city;
        // The prepare screen shows the city on its location switch.
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveLocation.class).onLocationUpdate();
    }

    @Override
    public void getCityFail(String message) {
        Logger.info(TAG, "city unknown: %s", message);
    }

    @Override
    public void getAddressSuccess(String address) {
    }

    @Override
    public void getAddressFail(String message) {
    }
}
