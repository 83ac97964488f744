/*
 * Checks the set-as-wallpaper context item under Robolectric. It covers the storage permission
 * request and its rationale dialog, and copying the chosen photo to a folder under public Pictures
 * with the next free name. It also covers offering the copy through a set-as chooser, reporting a
 * failed copy, and setting the wallpaper directly when nothing handles set-as. It reuses
 * GalleryTest's launch, menu and stream helpers.
 */
package com.jaltatra.compartir;

import static com.jaltatra.compartir.GalleryTest.asset;
import static com.jaltatra.compartir.GalleryTest.choose;
import static com.jaltatra.compartir.GalleryTest.launch;
import static com.jaltatra.compartir.GalleryTest.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * Group id of the wallpaper item in a cell's context menu.
     */
    private static final int WALLPAPER = 1;

    /**
     * Used to grant permissions, fake the media index, send broadcasts and read strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Copies land in the Frases de Vida folder under public Pictures. An empty name gives the
     * folder itself.
     */
    private static File saved(final String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Frases de Vida/" + name);
    }

    @Test
    public void grantedRequestCopiesChosenPhotoAndOffersSetAs() throws Exception {
        Gallery208818 gallery = launch();
        choose(gallery, 1, WALLPAPER);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // The gallery asks, with request code 2, only for write access to external storage. The
        // test echoes both back when granting.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the grant as the platform would. Only after this is the photo copied and set-as
        // offered.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Cell 1 holds photo_2.png, and the first copy is named wallpaper.png.
        assertArrayEquals(asset("photo_2.png"), read(new FileInputStream(saved("wallpaper.png"))));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // With no media index row, the copy is offered by a content URI.
        assertEquals("content", setAs.getData().getScheme());

        // Already granted: no request, and the next copy takes the next free name. A copy that
        // the media index already holds is offered under its row, and the lookup is closed.
        RoboCursor indexed = new RoboCursor();
        // Fake media index: one _ID column and one row holding 7, returned for queries on the
        // external images URI.
        indexed.setColumnNames(Collections.singletonList(MediaStore.Images.Media._ID));
        indexed.setResults(new Object[][] {{7}});
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, indexed);
        // Cell 2 holds photo_3.png. Since wallpaper.png exists, the suffix 1 is added.
        choose(gallery, 2, WALLPAPER);
        assertArrayEquals(asset("photo_3.png"), read(new FileInputStream(saved("wallpaper1.png"))));
        chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", setAs.getData().toString());
        assertTrue(indexed.isClosed());
    }

    @Test
    public void failedCopyIsReported() throws Exception {
        Gallery208818 gallery = launch();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = saved("");
        // Creates Pictures, then a plain file where the Frases de Vida folder belongs. The folder
        // cannot be made there, so the copy fails.
        pictures.getParentFile().mkdirs();
        assertTrue(pictures.createNewFile());
        choose(gallery, 0, WALLPAPER);
        // A failed copy starts nothing and shows the failure toast instead.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals(app.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rationaleDialogAsksOnlyOnItsPositiveButton() throws Exception {
        Gallery208818 gallery = launch();
        // With a rationale due, choosing the item shows a dialog with the permission message
        // instead of requesting.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Negative comes first, then positive. The second pass's null check proves the negative
        // button requested nothing; only after positive is a request made with code 2.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            choose(gallery, 0, WALLPAPER);
            assertNull(shadowOf(gallery).getLastRequestedPermission());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.file_save_permission_request),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutSetAsHandlerSetsWallpaperAndToastsOnlyItsOwnChange() throws Exception {
        Gallery208818 gallery = launch();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities makes Robolectric check that each started intent resolves to an
        // activity. None is registered, so set-as has no handler and the gallery sets the
        // wallpaper itself.
        shadowOf(app).checkActivities(true);
        choose(gallery, 1, WALLPAPER);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The system wallpaper's corner pixel is photo_2's green.
        assertEquals(0xff2e7d32, wallpaper.getPixel(0, 0));

        // The first change broadcast after the gallery's own set shows the success toast. A later
        // one shows none.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
