package com.jaltatra.compartir;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Memory cache of the grid's thumbnails, keyed by asset path, shared by the whole app.
 */
final class ThumbnailCache {

    private static ThumbnailCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ThumbnailCache(final int maxBytes) {
        cache = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(final String key, final BitmapDrawable value) {
                // Sizes are bytes, so the limit is a byte budget: a 200x200 ARGB_8888 thumbnail
                // counts 160,000.
                return value.getBitmap().getByteCount();
            }
        };
    }

    /**
     * @return the cache, sized to an eighth of the app's memory class.
     */
    static synchronized ThumbnailCache getInstance(final Context context) {
        if (instance == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Memory class is in MB: 64 gives 67,108,864 / 8 = 8,388,608 bytes. Stays within int
            // below 2048 MB.
            instance = new ThumbnailCache(am.getMemoryClass() * 1024 * 1024 / 8);
        }
        return instance;
    }

    /**
     * Gets a cached thumbnail, or starts the load task on a miss.
     *
     * @return the thumbnail, or null while the task loads it.
     */
    BitmapDrawable getThumbnail(final String assetPath, final ThumbnailLoadTask loadTask) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            // An AsyncTask runs only once, so pass a fresh task on each call. Misses that come
            // before a load finishes decode the asset again.
            loadTask.execute(this);
        }
        return drawable;
    }

    void put(final String assetPath, final BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
