package com.jaltatra.compartir;

/**
 * The app's switches for optional actions.
 */
final class FeatureGate {

    /**
     * Whether this build ships without the set-as-wallpaper action.
     */
    private static final boolean WALLPAPER_DISABLED = false;

    private FeatureGate() {
    }

    /**
     * Returns false with the constant as set here.
     */
    static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
