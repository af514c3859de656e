package utils;

/** Stands in for the BytePlus VOD SDK's environment switch: its own AppLog reporting is off here. */
public class ContextUtils2 {
    public static boolean isAppLogEnabled() {
        return false;
    }
}
