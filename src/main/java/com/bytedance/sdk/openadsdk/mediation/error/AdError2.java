package com.bytedance.sdk.openadsdk.mediation.error;

/** The mediation layer's error: a code and a message (callers import it from several packages, pointed here). */
public class AdError2 {
    public final int code;
    public final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public int getErrorCode() { return code; }

    public String getErrorMessage() { return message; }

    public String getMessage() { return message; }

    /** The message of a code (the SDK's table of texts was lost with its strings). */
    public static String messageOf(int code) { return "error " + code; }

    public static String messageFor(int code) { return messageOf(code); }

    public static String getMessage(int code) { return messageOf(code); }

    public static String getMessageByCode(int code) { return messageOf(code); }

    public static String getErrorMsg(int code) { return messageOf(code); }

    public static String getErrorMessage(int code) { return messageOf(code); }

    @Override
    public String toString() { return "AdError2{code=" + code + ", message=" + message + "}"; }
}
