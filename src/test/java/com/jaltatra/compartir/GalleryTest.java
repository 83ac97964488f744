/*
 * Drives the gallery end to end under Robolectric. launch starts the manifest's launcher activity
 * and drains the main looper. The helpers reach grid cells, pick context menu items by group, read
 * streams and sample bitmap colours. The tests cover the titled grid and its asynchronously loaded
 * thumbnails, the tap into the detail screen, sharing through the asset provider, and the provider
 * refusing a missing path.
 */
package com.jaltatra.compartir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toolbar;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Gallery asset folder with a trailing slash, so file names append directly. It is also the
     * path part of provider URIs.
     */
    static final String FOLDER = "Gallery208818/gallery_1003397_870830_208818/";

    /** Starts the app as the launcher does, through the manifest's launcher intent. */
    static Gallery208818 launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jaltatra.compartir");
        // Resolving the class from the launcher intent checks that the manifest's launcher entry
        // is a gallery; asSubclass throws ClassCastException otherwise.
        Class<? extends Gallery208818> activityClass = Class
                .forName(launcher.getComponent().getClassName()).asSubclass(Gallery208818.class);
        // setup takes the activity through create, start and resume. Idling the main looper then
        // runs tasks posted during startup.
        Gallery208818 gallery = Robolectric.buildActivity(activityClass, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    static View cell(final Gallery208818 gallery, final int position) {
        // The child index counts only cells currently laid out, so getChildAt gives null past the
        // last one.
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position);
    }

    /** Long-presses a cell and chooses the context menu item of the given group. */
    static void choose(final Gallery208818 gallery, final int position, final int group) {
        // Builds the menu a long press would show, filled by the cell's context menu listener. It
        // selects the first item whose group matches, then lets the looper run what that posted.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        cell(gallery, position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                gallery.onContextItemSelected(item);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu item of group " + group);
    }

    static byte[] read(final InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream. The input is
        // closed afterwards, so callers pass a fresh stream.
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(final String file) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + file));
    }

    static int colourOf(final ImageView view) {
        // Expects a BitmapDrawable and samples the centre pixel, e.g. (50,50) in a 100x100 bitmap.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void launchShowsTitledGridOfThumbnails() throws Exception {
        Gallery208818 gallery = launch();
        Toolbar toolbar = gallery.findViewById(R.id.toolbar);
        assertEquals("Gallery", toolbar.getTitle().toString());
        // The grid is the top screen: no Up.
        assertEquals(0, gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Expected centre colours of the three cells, in grid order. The grid must lay out exactly
        // three cells.
        int[] colours = {0xffc62828, 0xff2e7d32, 0xff1565c0};
        assertEquals(colours.length, recycler.getChildCount());
        // Thumbnails decode off the main thread, so the test polls up to 250 times every 20 ms,
        // about five seconds. It idles the looper each round so finished tasks deliver their
        // drawables.
        for (int wait = 0; wait < 250 && !loaded(recycler); wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < colours.length; i++) {
            assertEquals(colours[i], colourOf((ImageView) cell(gallery, i).findViewById(R.id.thumbnail)));
        }
    }

    private static boolean loaded(final RecyclerView recycler) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // A cell without a drawable means its load is still pending. An empty grid counts as
            // loaded.
            if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void tapOpensDetailOfThatPhoto() throws Exception {
        Gallery208818 gallery = launch();
        // Tapping the second cell starts the detail screen through an intent, so the test reads
        // that intent and builds the activity from it.
        cell(gallery, 1).performClick();

        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery208818_Content.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("index_position", -1));

        Gallery208818_Content content = Robolectric.buildActivity(Gallery208818_Content.class, detail)
                .setup().get();
        // The detail screen shows photo index 1, whose centre matches the second thumbnail. Its
        // parent list resolves, so Up is shown.
        assertEquals(0xff2e7d32, colourOf((ImageView) content.findViewById(R.id.photo)));
        assertTrue((content.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void shareSendsAReadableLinkToThePhoto() throws Exception {
        Gallery208818 gallery = launch();
        String[] photos = gallery.getResources().getStringArray(R.array.Gallery208818_photo_files);
        for (int position : new int[] {0, 2}) {
            // Group 3 is the share item. Each position should yield a chooser wrapping a SEND
            // intent whose stream points at that photo in the provider.
            choose(gallery, position, 3);
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The send intent is typed image/jpeg, while the provider, guessing from the
            // extension, reports image/png. The test pins both values.
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://com.jaltatra.compartir.provider.FileAssetProvider/" + FOLDER
                    + photos[position], stream.toString());
            assertEquals("image/png", gallery.getContentResolver().getType(stream));
            // The bytes read back through the content resolver must equal the asset itself.
            assertArrayEquals(asset(photos[position]),
                    read(gallery.getContentResolver().openInputStream(stream)));
        }
    }

    @Test
    public void providerRefusesAPathThatNamesNoAsset() throws Exception {
        Uri missing = Uri.parse("content://com.jaltatra.compartir.provider.FileAssetProvider/"
                + FOLDER + "missing.png");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openInputStream(missing);
            fail("opened a missing asset");
        } catch (FileNotFoundException expected) {
            // The provider puts the asset path in the exception's message, so the message is not
            // empty.
            assertFalse(expected.getMessage().isEmpty());
        }
    }
}
