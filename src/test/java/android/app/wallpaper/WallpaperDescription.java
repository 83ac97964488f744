package android.app.wallpaper;

/**
 * Test-only shim for the host: Robolectric 4.18.1's wallpaper shadow names this Android 16 class
 * in its methods, and the SDK 35 runtime lacks it, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
