/*
 * Builds the photo detail screen. The base class first sets the layout and toolbar. onCreate then
 * reads the position extra, picks that file name from the photo list resource and decodes the
 * asset from the gallery folder into the image view. Up is shown only when a class named in the
 * parent list loads as an activity.
 */
package com.jaltatra.compartir;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Detail activity showing the full photo at the "index_position" extra. Its parent is the grid.
 */
public class Gallery208818_Content extends AndromoActivity {

    /**
     * Parent class navigator object.
     */
    private static AndromoActivity.ParentNavigator parentNavigator = new AndromoActivity.ParentNavigator();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery208818_activity_title);

        // Without the extra, 0 shows the first photo. The value must index the photo list; an
        // index past its end throws.
        int index = getIntent().getIntExtra("index_position", 0);
        String photoFile = getResources().getStringArray(R.array.Gallery208818_photo_files)[index];
        ImageView photo = findViewById(R.id.photo);
        try {
            // The asset path is the gallery folder, its subfolder and the file name, joined by
            // slashes.
            InputStream is = getAssets().open("Gallery208818" + "/"
                    + "gallery_1003397_870830_208818" + "/" + photoFile);
            try {
                // decodeStream gives null for data it cannot decode, which leaves the view without
                // an image. The stream is closed either way.
                photo.setImageBitmap(BitmapFactory.decodeStream(is));
            } finally {
                is.close();
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and the screen stays open with an
            // empty photo view.
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery208818_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // This list names the candidate parents that isReachable tries to load, skipping this
        // class itself.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentNavigator.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
