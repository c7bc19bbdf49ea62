// Stand-in for the Audience Network ad SDK (com.facebook.ads), not the SDK itself: it serves no ad.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
