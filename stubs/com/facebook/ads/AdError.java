// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AdError (5.x API shape).
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Message only; the SDK's AdError also carries a code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
