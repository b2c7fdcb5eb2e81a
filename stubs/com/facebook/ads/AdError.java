// Stand-in for the Facebook Audience Network SDK, an ad service that is not available here.
package com.facebook.ads;

/** Why an ad request failed. */
public class AdError {
    private final String errorMessage;

    /**
     * Message only; the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
