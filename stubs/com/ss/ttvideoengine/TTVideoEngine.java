package com.ss.ttvideoengine;

/** Stands in for BytePlus TTVideoEngine (not served); so far its device id. */
public class TTVideoEngine {
    private static final String DEVICE_ID = java.util.UUID.randomUUID().toString();

    public static String getDeviceID() {
        return DEVICE_ID;
    }
}
