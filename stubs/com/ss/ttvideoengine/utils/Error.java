package com.ss.ttvideoengine.utils;

/** Stands in for BytePlus TTVideoEngine's playback error record. */
public class Error {
    public int code;
    public int internalCode;
    public String description;
    public String domain;

    public Error() {
    }

    public Error(String domain, int code) {
        this.domain = domain;
        this.code = code;
    }
}
