// Stand-in for Play Core's review service client (com.google.android.play:core, not served
// here): there is no store to connect to on this host.
package com.google.android.play.core.review;

import android.content.Context;

public class h_2 {

    public h_2(Context context) {
    }
}
