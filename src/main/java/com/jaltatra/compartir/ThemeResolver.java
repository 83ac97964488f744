package com.jaltatra.compartir;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Finds the theme an activity runs with.
 */
final class ThemeResolver {

    private ThemeResolver() {
    }

    /**
     * @return the activity's theme resource, or the application's when the activity names none;
     *         0 if the activity is not in the manifest.
     */
    static int resolveTheme(final Activity activity) {
        try {
            // getThemeResource already falls back to the application's theme. Flags 0 suffices,
            // since no meta-data is read.
            return activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
