/*
 * Loads one grid thumbnail per task. On a miss the cache starts the task and passes itself as the
 * only parameter. doInBackground measures the asset, then decodes it reduced by a power of two and
 * stores it under its path. onPostExecute then hands the drawable to the view on the main thread.
 * Each task is tied to the one view and path given at construction.
 */
package com.jaltatra.compartir;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a thumbnail asset off the main thread, scaled down to the image view's size, keeps it
 * in the cache, and shows it if the view still waits for that asset.
 */
final class ThumbnailLoadTask extends AsyncTask<ThumbnailCache, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String assetPath;
    private final int size;

    ThumbnailLoadTask(final ImageView imageView, final String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
        // Target edge in pixels, taken from the view's layout width. It is clamped to at least 1
        // so that the doubling loop ends; with a size of 0 or less, its test would hold at every
        // sample size.
        this.size = Math.max(1, imageView.getLayoutParams().width);
    }

    @Override
    protected BitmapDrawable doInBackground(final ThumbnailCache... cache) {
        Resources resources = imageView.getResources();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This bounds-only pass fills outWidth and outHeight without pixels. The asset is
            // opened again for the real decode, because this pass consumes the stream.
            decode(resources, options);
            options.inSampleSize = 1;
            // Doubles the sample size while halving again still leaves both sides at least size.
            // For 1000x800 and size 200 it goes from 1 to 2 (500x400), then to 4 (250x200), and
            // stops before 8 (125 < 200), so both sides stay at least 200.
            while (options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(resources, options);
            // A null here means the asset could not be decoded, so nothing is cached.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // The drawable is cached even if the view has moved on, so the next bind of this path
            // hits the cache.
            cache[0].put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decode(final Resources resources, final BitmapFactory.Options options)
            throws IOException {
        InputStream in = resources.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(final BitmapDrawable drawable) {
        // A recycled view that now shows another asset carries that asset's tag.
        if (drawable != null && assetPath.equals(imageView.getTag())) {
            // Runs on the main thread, so the view can be changed here.
            imageView.setImageDrawable(drawable);
        }
    }
}
