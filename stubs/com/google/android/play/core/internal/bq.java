// Stand-in for Play Core's component-state helper (com.google.android.play:core, not served
// here): sets a component's enabled state when it differs, without killing the app.
package com.google.android.play.core.internal;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public final class bq {

    public static void g(PackageManager packageManager, ComponentName component, int state) {
        if (packageManager.getComponentEnabledSetting(component) != state) {
            packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
        }
    }
}
