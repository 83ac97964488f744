package com.jaltatra.compartir;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What the platform offers for setting the wallpaper.
 */
final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /**
     * @return whether the system's set-as activity (ACTION_ATTACH_DATA, API 9) is there.
     */
    static boolean isSetAsAvailable() {
        // The two checks overlap: from API 9 both set-as and direct setting exist, and from 5 to 8
        // only direct setting.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * @return whether the wallpaper cannot be set directly, because WallpaperManager (API 5) is
     *         missing, so that the system's wallpaper picker is offered instead.
     */
    static boolean shouldUseFallback() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Offers the system's wallpaper picker.
     */
    static void applyFallback(final Activity activity) {
        // A null title leaves the chooser's title to the system.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
    }
}
