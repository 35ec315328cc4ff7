package com.yy.ourtimes.util;

/**
 * Answer of LocationUtil.reverseGeocode: the city and the address of a location.
 */
public interface LocationCallback {
    void getCitySuccess(String city);

    void getCityFail(String message);

    void getAddressSuccess(String address);

    void getAddressFail(String message);
}
