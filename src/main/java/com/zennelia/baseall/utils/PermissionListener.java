package com.zennelia.baseall.utils;

/**
 * Result of a runtime permission request.
 */
public interface PermissionListener {
    void permissionGranted();

    void permissionDenied();

    /**
     * The user denied and asked not to be asked again.
     */
    void permissionNeverAsked();
}
