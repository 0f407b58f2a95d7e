// Stand-in for the Google Mobile Ads SDK, which is not served here. It has no ad server: every
// load completes as failed with no fill, so the callers' failure paths run. Called members only.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
