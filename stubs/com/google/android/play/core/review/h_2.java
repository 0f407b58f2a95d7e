// Stand-in for Play Core's review service client (com.google.android.play:core, not served
// here): it holds the context a store connection would use; there is no store here.
package com.google.android.play.core.review;

import android.content.Context;

public class h_2 {

    public final Context context;

    public h_2(Context context) {
        this.context = context;
    }
}
