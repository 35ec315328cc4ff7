package yy.co.cyberagent.android.gpuimage;

/**
 * Stand-in for the GPU image filter library's rotation of an image, in steps of 90 degrees.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /**
     * The rotation of 0, 90, 180 or 270 degrees (360 counts as 0); any other value throws.
     */
    public static Rotation fromInt(int rotation) {
        switch (rotation) {
            case 0:
            case 360:
                return NORMAL;
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                throw new IllegalStateException(rotation + " is an unknown rotation. Needs to be either 0, 90, 180 or 270!");
        }
    }
}
