// Stand-in for the Google Mobile Ads SDK, which is not served here. It has no ad server: every
// load completes as failed with no fill, so the callers' failure paths run. Called members only.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        /** No ad server reads the extras, so they are not kept. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
