/*
 * Starts screens through one static helper that hands the intent to the calling activity.
 */
package com.jaltatra.compartir;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
final class ActivityNavigator {

    private ActivityNavigator() {
    }

    static void start(final Activity from, final Intent intent) {
        from.startActivity(intent);
    }
}
