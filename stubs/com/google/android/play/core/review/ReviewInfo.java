// Stand-in for Play Core's ReviewInfo (com.google.android.play:core, not served here). Only a
// store hands one out, and there is no store here, so nothing creates it.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
