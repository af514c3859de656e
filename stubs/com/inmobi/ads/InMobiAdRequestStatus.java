// Stand-in for the InMobi SDK's com.inmobi.ads.InMobiAdRequestStatus.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    /**
     * Two codes only; InMobi's StatusCode enum has many more.
     */
    public enum StatusCode { NO_FILL, INTERNAL_ERROR }

    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() { return statusCode; }

    public String getMessage() {
        return statusCode == StatusCode.NO_FILL ? "Ad request successful but no ad served." : "Internal error.";
    }
}
