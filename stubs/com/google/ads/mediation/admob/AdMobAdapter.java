// Stand-in for the Google Mobile Ads SDK, which is not served here. It has no ad server: every
// load completes as failed with no fill, so the callers' failure paths run. Called members only.
package com.google.ads.mediation.admob;

/** Names the network whose extras a request carries. */
public final class AdMobAdapter {
}
