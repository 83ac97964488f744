package com.jaltatra.compartir;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner loader. Ads are not part of this build: it loads and
 * shows none, and leaves the ad layout empty.
 */
final class AdBannerLoader {

    private AdBannerLoader() {
    }

    static void load(final Activity activity, final LinearLayout adLayout) {
    }
}
