package com.yy.mediaframework;

/**
 * Hooks for an app that captures or decodes video itself and hands the result to the capture
 * session.
 */
public class ExternalInterface {

    /** Decodes the app's own encoded video for the session. */
    public interface IExternalDecode {
    }

    /** Supplies the app's own camera pictures to the session. */
    public interface IExternalCameraData {
    }
}
