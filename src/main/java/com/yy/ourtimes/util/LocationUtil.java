package com.yy.ourtimes.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide location helper; lastLocation is static and keeps the last fix between calls.
 */
public enum LocationUtil {
    INSTANCE;

    static Location lastLocation;

    public Location getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> matchingProviders = locationManager.getProviders(true);
        if (matchingProviders.contains(LocationManager.GPS_PROVIDER)) {
            // Providers are tried in order GPS, network, passive; each later one is asked only
            // while no fix was found.
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (matchingProviders.contains(LocationManager.NETWORK_PROVIDER) && lastLocation == null) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (matchingProviders.contains(LocationManager.PASSIVE_PROVIDER) && lastLocation == null) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
        // With no cached fix, one update is requested from the best enabled provider matching the
        // criteria.
        if (lastLocation == null) {
            //获取最好方式
            Criteria mCriteria = new Criteria();
            mCriteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
            mCriteria.setAltitudeRequired(false); // 对海拔要求低
            mCriteria.setBearingRequired(false); // 对方向要求低
            mCriteria.setCostAllowed(false); // 不允许产生费用
            mCriteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
            mCriteria.setSpeedRequired(false);//对速度没要求

            final CountDownLatch latch = new CountDownLatch(1);

            android.location.LocationListener locationListener = new CountDownLocationListener(this, latch);
            // Minimum interval 60000 ms and distance 1 m; the listener is handed the latch so a
            // delivered fix can release the wait.
            locationManager.requestLocationUpdates(locationManager.getBestProvider(mCriteria, true), 60000, 1, locationListener);

            try {
                // Blocks the calling thread for up to 2000 ms, so this must not run on the main
                // thread; on timeout or interrupt lastLocation may still be null.
                latch.await(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
            }
        }
        return lastLocation;
    }

    public void reverseGeocode(Context context, Location location, LocationCallback callback) {
        try {
            // Blocking network request; call off the main thread. The locale header asks for names
            // in the device language.
            String queryURL = String.format("http://maps.googleapis.com/maps/api/geocode/json?" + "latlng=%s,%s&sensor=false", location.getLatitude(), location.getLongitude());
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(queryURL);
            String loc = "";
            String city = "";
            get.addHeader("Accept-Language", Locale.getDefault().toString());
            HttpResponse response = client.execute(get);
            if (response.getStatusLine().getStatusCode() == 200) {
                // Address: the first result of type "neighborhood"; city: the "locality" component of the first result
                String responseString = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = new JSONObject(responseString);
                JSONArray array = jsonObject.getJSONArray("results");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject childObj = array.getJSONObject(i);
                        JSONArray subtypes = childObj.getJSONArray("types");
                        // Matches on the string form of the types array, so any type containing
                        // "neighborhood" counts; only the first match is kept.
                        if (subtypes.toString().contains("neighborhood")) {
                            loc = childObj.getString("formatted_address");
                            break;
                        }

                    }

                    // City is read only from the first result's components; the flag stops the
                    // outer loop once a locality is found.
                    JSONArray jsonArray = array.getJSONObject(0).getJSONArray("address_components");
                    boolean isCity = true;
                    for (int k = 0; k < jsonArray.length() && isCity; k++) {
                        final JSONObject object = jsonArray.getJSONObject(k);
                        final JSONArray typesArr = object.getJSONArray("types");
                        for (int j = 0; j < typesArr.length(); j++) {
                            String typeStr = typesArr.getString(j);
                            if (typeStr.equals("locality")) {
                                isCity = false;
                                city = object.getString("long_name");
                                break;
                            }
                        }
                    }
                }
            }


            // If the web lookup yields no city (non-200, empty results, no locality), the device
            // Geocoder is asked for one address instead.
            if (TextUtils.isEmpty(city)) {
                Geocoder geocoder = new Geocoder(context);
                List<Address> addressList = null;
                addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addressList != null && addressList.size() > 0)
                    callback.getCitySuccess(addressList.get(0).getLocality()); //采用Google device的解析方式返回
                else
                    callback.getCityFail("canot get city information google request url:" + queryURL);
            } else {
                callback.getCitySuccess(city);
            }
            // Address and city are reported separately, so a callback may get a city success
            // together with an address failure.
            if (!TextUtils.isEmpty(loc))
                callback.getAddressSuccess(loc);
            else
                callback.getAddressFail("canot get city information google request url:" + queryURL);
        } catch (Exception e) {
            // Any exception, including a null location or JSON error, is only printed; no callback
            // method is invoked in that case.
            e.printStackTrace();
        }
    }

    public boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True if either GPS or network is enabled; the passive provider is not counted.
        return gpsEnabled || networkEnabled;
    }

    /**
     * send intent to notify location widget
     */
    public void sendLocationWidgetIntent(Context context) {
        Intent onGps = new Intent();
        onGps.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        onGps.addCategory(Intent.CATEGORY_ALTERNATIVE);
        onGps.setData(Uri.parse("custom:3"));
        try {
            // Sends a broadcast to the system settings widget provider with request code 0 and no
            // flags.
            PendingIntent.getBroadcast(context, 0, onGps, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
