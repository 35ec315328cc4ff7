package com.yy.ourtimes.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.concurrent.CountDownLatch;

/**
 * Takes the first location update for LocationUtil and releases the waiting caller.
 */
class CountDownLocationListener implements LocationListener {

    private final LocationUtil locationUtil;
    private final CountDownLatch latch;

    CountDownLocationListener(LocationUtil locationUtil, CountDownLatch latch) {
        this.locationUtil = locationUtil;
        this.latch = latch;
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationUtil.lastLocation = location;
        latch.countDown();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
