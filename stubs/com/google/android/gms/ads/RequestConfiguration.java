// Stand-in for the Google Mobile Ads SDK, which is not served here. It has no ad server: every
// load completes as failed with no fill, so the callers' failure paths run. Called members only.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Settings applied to every request; the app builds it from the builder's fields. */
public class RequestConfiguration {

    /** No ad server reads the settings, so they are not kept. */
    public RequestConfiguration(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent,
                                String maxAdContentRating, List<String> testDeviceIds) {
    }

    /**
     * Public fields here replace the SDK builder's setters and build method, which this stub
     * lacks.
     */
    public static class Builder {
        /** Tag for child-directed treatment, -1 unspecified. */
        public int tagForChildDirectedTreatment = -1;
        /** Tag for users under the age of consent, -1 unspecified. */
        public int tagForUnderAgeOfConsent = -1;
        public final List<String> testDeviceIds = new ArrayList<>();
    }
}
