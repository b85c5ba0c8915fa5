package com.vuforia;

import android.app.Activity;

/**
 * STAND-IN for the augmented reality engine, which these machines lack. It only holds what the
 * AR screen calls; its licence check always refuses, so the engine never starts.
 */
public class Vuforia {
    public static final int INIT_ERROR = -1;
    public static final int INIT_DEVICE_NOT_SUPPORTED = -2;
    public static final int INIT_NO_CAMERA_ACCESS = -3;
    public static final int INIT_LICENSE_ERROR_MISSING_KEY = -4;
    public static final int INIT_LICENSE_ERROR_INVALID_KEY = -5;
    public static final int INIT_LICENSE_ERROR_NO_NETWORK_PERMANENT = -6;
    public static final int INIT_LICENSE_ERROR_NO_NETWORK_TRANSIENT = -7;
    public static final int INIT_LICENSE_ERROR_CANCELED_KEY = -8;
    public static final int INIT_LICENSE_ERROR_PRODUCT_TYPE_MISMATCH = -9;
    public static final int INIT_LICENSE_ERROR_MISMATCH_KEY = -10;
    public static final int INIT_LICENSE_ERROR_UNKNOWN_ERROR = -11;

    private static String licenseKey;

    public static void setInitParameters(Activity activity, String key) {
        licenseKey = key;
    }

    /**
     * Starts the engine: always refused by the licence check.
     */
    public static int init() {
        return licenseKey == null || licenseKey.isEmpty() ? INIT_LICENSE_ERROR_MISSING_KEY : INIT_LICENSE_ERROR_INVALID_KEY;
    }
}
