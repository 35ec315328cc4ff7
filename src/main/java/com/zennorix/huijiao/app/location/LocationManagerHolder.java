package com.zennorix.huijiao.app.location;

import com.baidu.location.LocationClient;
import com.zennorix.huijiao.BLHJApplication;

/**
 * The app's one location client.
 */
public class LocationManagerHolder {

    private static final LocationManagerHolder instance = new LocationManagerHolder();

    private LocationClient locationClient;

    public static LocationManagerHolder getInstance() {
        return instance;
    }

    public synchronized LocationClient getLocationClient() {
        if (locationClient == null) {
            locationClient = new LocationClient(BLHJApplication.app);
        }
        return locationClient;
    }
}
