package com.jaltatra.compartir;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Grid activity listing the photos bundled as assets. A long press offers set-as-wallpaper and
 * share, and a tap opens the detail activity at that index.
 */
public class Gallery208818 extends AndromoActivity implements PhotoClickListener {

    /**
     * Whether share is enabled.
     */
    private static boolean shareEnabled = true;

    /**
     * Whether wallpaper setting is enabled.
     */
    private static boolean wallpaperEnabled = !FeatureGate.isWallpaperDisabled();

    /**
     * Parent class navigator object.
     */
    private static AndromoActivity.ParentNavigator parentNavigator = new AndromoActivity.ParentNavigator();

    /**
     * Created in onCreate only when the recycler view exists, so it stays null otherwise.
     */
    ThumbnailAdapter adapter;
   /**
    * -1 means no theme resolved yet. onCreate fills it once with the ThemeResolver result.
    */
   int themeId = -1;

    /**
     * Starts at -1 and nothing shown here reads or changes it.
     */
    private int selectedIndex = -1;

    /**
     * Whether a wallpaper set is pending (because the underlying code to do so
     * is asynchronous).
     */
    private boolean wallpaperPending = false;

    /**
     * Wallpaper report receiver.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Holds 2 before a storage request. PermissionDialogListener reads it so the dialog path
     * reports under the same code that onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

   
     protected RecyclerView.LayoutManager layoutManager;
   protected RecyclerView recyclerView;

   

    /**
     * The thumbnail size to use.
     */
    private int thumbnailSize = 0;

    /**
     * Number of columns.
     */
    private int columnCount = 0;

 

    /**
     * The layout type: 0 for a list, 1 for a grid.
     */
    private int layoutType = 1;

    /**
     * Copies a photo in the application assets to the application's external pictures directory.
     * @param index the index of the image to copy. 
     * @param isWallpaper true if this call is to set the image as the wallpaper; otherwise, false to save the image.
     */
    private Uri copyAssetToPictures(int index, boolean isWallpaper) {
        // The path is empty when the array entry is empty. The check uses reference comparison, so
        // it only matches when getPhotoPath returned its own "" literal.
        String assetPath = getPhotoPath(index);
        if (assetPath == "") {
            return null;
        }

        // Uri.parse does not validate, so this null check only guards against an unusual parse
        // result.
        Uri inputUri = Uri.parse(assetPath);
        if (inputUri == null) {
            return null;
        }

        // Parse the input Uri and create an output Uri
        Uri outputUri = null;
        // Takes the file name from the last segment of the asset path, for example
        // "Gallery208818/x/photo.png" gives "photo.png".
        String fileName = inputUri.getLastPathSegment();
        String fileNoExt = "image";
        // The extension is taken before the null and empty checks below, so a null or dot-less
        // name throws here before those branches run. For "photo.png" it yields ".png", keeping
        // the dot.
        String fileExt = fileName.substring(fileName.lastIndexOf("."));
        if (isWallpaper) {
            // set as wallpaper saves the image as wallpaper.ext
            if (fileName == null || "".equals(fileName)) {
                fileNoExt = "wallpaper";
                fileExt = ".jpg";
            } else {
                // Wallpaper copies are named "wallpaper" plus the original extension, so repeated
                // wallpaper sets produce wallpaper.png, wallpaper1.png and so on.
                fileNoExt = "wallpaper";
                fileExt = fileName.substring(fileName.lastIndexOf("."));
            }
        } else {
            if (fileName == null || "".equals(fileName)) {
                fileNoExt = "image";
                fileExt = ".jpg";
            } else {
            	// For a plain save the full name, extension included, is the base. "photo.png"
            	// then becomes "photo.png.png", or "photo.png1.png" when that name is taken.
            	fileNoExt = fileName;
            }
        }
        // Construct a directory path for app
        File appPicturesDir = null;
        // Check if we are on Froyo+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // The second argument starts with a separator, but File(parent, child) still resolves
            // it under the public Pictures directory.
            appPicturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),File.separator + "Frases de Vida");

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            // Before API 8 there is no public-directory API, so the Pictures folder is built by
            // hand under external storage.
            appPicturesDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Pictures" + File.separator
                    + "Frases de Vida");
        }

        // Create the directory if it does not exist yet
        if (!appPicturesDir.exists()) {
            // The mkdirs result is ignored. If creation fails, the copy below throws IOException,
            // and that exception is only logged.
            appPicturesDir.mkdirs();
        }

        // Build a unique file path for the new image in the pictures directory
        String appPicturesDirPath = appPicturesDir.getAbsolutePath();
        
        if (appPicturesDirPath != null) {
            appPicturesDirPath = uniqueFilePath(appPicturesDirPath, fileNoExt, fileExt);
        }
        outputUri = appPicturesDirPath != null ? Uri.parse(appPicturesDirPath)
                : null;
        File outputFile = outputUri != null ? new File(outputUri.getPath())
                : null;

        // Copy the input stream to the output stream if both Uri's are not null
        if (outputFile != null) {
            try {
                // openFd requires the asset to be stored uncompressed in the package, otherwise it
                // throws IOException.
                AssetFileDescriptor afd = getResources().getAssets()
                        .openFd(assetPath);
                // The AssetFileDescriptor itself is never closed here, only the streams copyStream
                // opens from it.
                copyStream(afd, outputFile);

                // Broadcast refresh
                Intent i = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                // Asks the media scanner to index the new file so galleries and the MediaStore
                // lookup in setAsWallpaper can find it.
                sendBroadcast(i);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy returns null, so the caller reports the failure.
                outputUri = null;
            }
        }

        return outputUri;
    }

    /**
     * Generates a file path starting with a base file name and with the specified extension
     * that does not previously exist. If the base file path does not exist,
     * return the given path as the unique file path. Otherwise a unique
     * number is added to the base file name. So a base file name of
     * "image.jpg" will become "image1.jpg", "image2.jpg", etc.
     *
     * @param directoryPath     the full directory path where the base file will be
     * @param baseFileNoExtension base file name without extension
     * @param fileExtension extension to be added to the base file
     * @return A unique and non-existing file path
     */
    private static String uniqueFilePath(final String directoryPath,
            final String baseFileNoExtension, final String fileExtension) {
        // Probes name, name1, name2 and so on until a free name is found. For example, "wallpaper"
        // with ".jpg" and two existing files gives wallpaper2.jpg.
        String fileFullPath = baseFileNoExtension + fileExtension;
        File baseFile = new File(directoryPath, fileFullPath);

        int number = 0;
        while (baseFile.exists()) {
            number++;
            fileFullPath = baseFileNoExtension + number + fileExtension;
            baseFile = new File(directoryPath, fileFullPath);
        }
        // The path check and the later file creation are separate steps, so a file created in
        // between is overwritten.
        return "file://" + directoryPath + File.separator + fileFullPath;
    }

    /**
     * Copies an input stream to the output file.
     *
     * @param afd   the afd to open as the input file.
     * @param output the output file.
     * @throws IOException on IO errors.
     */
    private static void copyStream(final AssetFileDescriptor afd,
            final File output) throws IOException {
        InputStream input = null;
        OutputStream fos = null;
        try {
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(afd.createInputStream());
            fos = new BufferedOutputStream(new FileOutputStream(output));
            int read;
            do {
                read = input.read(buffer);
                if (read != -1) {
                    fos.write(buffer, 0, read);
                }
            } while (read != -1);
        } catch (IOException e) {
            // The exception is logged and then rethrown so the caller still sees the failure.
            e.printStackTrace();
            throw e;
        } finally {
            // If input.close throws, fos.close is skipped and the output stream stays open.
            try {
                if (input != null) {
                    input.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An exception thrown here replaces any exception already propagating from the try
                // block.
                throw e;
            }
        }
    }

    /**
     * Gets the asset path-and-filename of the photo, prepended with the Gallery208818 folder name.
     * @param index photo index
     * @return the complete asset path-and-filename of the photo.
     */
    private String getPhotoPath(final int index) {
        // Indexes into the photo_files array, so an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        String[] photoFileArray = getResources().getStringArray(
                R.array.Gallery208818_photo_files);
        String photoFile = photoFileArray[index];
        // An empty entry gives this method's own "" literal, which the callers compare against.
        return !"".equals(photoFile) ? "Gallery208818" + "/" + "gallery_1003397_870830_208818" + "/"
                + photoFile : "";
    }

    /**
     * Sets a photo as the device wallpaper.
     * @param photoIndex index of the photo to set as wallpaper.
     */
    private void setAsWallpaper(final int photoIndex) {
        // wallpaperEnabled is static and fixed when the class loads, from FeatureGate.
        if (wallpaperEnabled) {
            // Below Gingerbread, when set-as is not available, the wallpaper is set
            // directly; otherwise the system set-as activity is used
            boolean directSetWallpaper = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                    && !WallpaperSupport.isSetAsAvailable();

            // Sets the wallpaper straight from the asset stream, with no copy and no MediaStore
            // entry.
            if (directSetWallpaper) {
                // Direct wallpaper set
                if (wallpaperEnabled) {
                    String photoAssetPath = getPhotoPath(photoIndex);
                    if (photoAssetPath != "") {
                        try {
                            // The wallpaper is set asynchronously, so success is
                            // reported to the user by the wallpaper receiver
                            // when the system broadcasts the change.
                            wallpaperPending = true;

                            InputStream is = getResources().getAssets().open(
                                    photoAssetPath);
                            WallpaperManager wallpaperManager = WallpaperManager
                                    .getInstance(this);
                            try {
                                wallpaperManager.setStream(is);
                            } finally {
                                is.close();
                            }

                            // The returned title is discarded, so this call has no visible effect
                            // here.
                            getActivityTitleForAnalytics();
                        } catch (IOException e) {
                            // Cleared on failure so a later, unrelated wallpaper change does not
                            // show a success toast.
                            wallpaperPending = false;

                            Toast.makeText(Gallery208818.this,
                                    R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            } else {
                // Shares a storage copy with the system set-as activity, which needs a MediaStore
                // content Uri rather than an asset path.
                if (wallpaperEnabled) {
                    // Use the system's set as activity
                    String photoAssetPath = getPhotoPath(photoIndex);
                    if (photoAssetPath != "") {
                        // Copy the image to the pictures directory and get a
                        // MediaStore content Uri for it
                        Uri contentUri = copyAssetToPictures(photoIndex,
                                wallpaperEnabled);
                        // copyAssetToPictures returns null when the copy failed.
                        if (contentUri == null) {
                            Toast.makeText(Gallery208818.this,
                                    R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }
                        File file = new File(contentUri.getPath());
                        String filePath = file.getAbsolutePath();

                        // Looks up an existing MediaStore row whose DATA column holds the copied
                        // file path.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {
                                    MediaStore.Images.Media._ID },
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] {
                                    filePath }, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor
                                    .getInt(cursor
                                            .getColumnIndex(MediaStore.MediaColumns._ID));
                            contentUri = Uri
                                    .withAppendedPath(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            String.valueOf(id));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            contentUri = getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    values);
                        } else {
                            // A null Uri here means neither an index entry nor a file exists, so
                            // no chooser is shown.
                            contentUri = null;
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (contentUri != null) {

                        	Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let the receiving app open the content Uri without
                            // its own storage permission.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent openInChooser = Intent.createChooser(intent,
                                            getString(R.string.set_as_chooser_title));
                            // Forces the chooser to start as a new task.
                            openInChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();

                            try {

                                //send the intent with existing data
                                startActivity(openInChooser);
                            } catch (ActivityNotFoundException ex) {
                                // If no activity handles ATTACH_DATA, WallpaperSupport decides
                                // whether its own fallback runs or the wallpaper is set directly
                                // from the asset.
                                if (WallpaperSupport.shouldUseFallback()) {
                                    WallpaperSupport.applyFallback(this);
                                } else {
                                    // Any NullPointerException from the direct set is silently
                                    // swallowed, with no toast shown.
                                    try {
                                        // Direct wallpaper set
                                        if (wallpaperEnabled) {
                                            if (photoAssetPath != "") {
                                                try {
                                                    // The wallpaper receiver
                                                    // reports success when the
                                                    // system broadcasts the
                                                    // change.
                                                    wallpaperPending = true;

                                                    // Same direct-set path as the pre-Gingerbread
                                                    // branch.
                                                    InputStream is = getResources().getAssets()
                                                                    .open(photoAssetPath);
                                                    WallpaperManager wallpaperManager = WallpaperManager
                                                                    .getInstance(this);
                                                    try {
                                                        wallpaperManager.setStream(is);
                                                    } finally {
                                                        is.close();
                                                    }

                                                    getActivityTitleForAnalytics();
                                                } catch (IOException e) {
                                                    wallpaperPending = false;

                                                    Toast.makeText(Gallery208818.this,
                                                                    R.string.failed_to_set_wallpaper,
                                                                    Toast.LENGTH_LONG)
                                                            .show();
                                                }
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                        // ignored
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Thumbnail grid view adapter.
     */
    public static final class ThumbnailAdapter extends
            RecyclerView.Adapter {

        /**
         * An Android layout inflater
         */
        private final LayoutInflater inflater;

        /**
         * Thumbnail image size
         */
        private int thumbnailSize;

        /**
         * Thumbnail cache to hold loaded bitmap data.
         */
        private ThumbnailCache thumbnailCache = null;

        /**
         * The resources pointer.
         */
        Resources resources;

        /**
         * The array of thumbnail files, 1-1 correspondence to the photo files.
         */
        String[] thumbnailFiles;

        /**
         * Resource ID for the list of thumbnails. 1-1 correspondence to the photo file list.
         */
        int thumbnailListResId = R.array.Gallery208818_photo_index_files;

   

        /**
         * This is the activity. Clicks are passed to it with the adapter position.
         */
        private PhotoClickListener clickListener;

        /**
         * Initializes a new instance of the ThumbnailAdapter class.
         *
         * @param context the context object.
         * @param tsize the thumbnail size
         * @param clickListener the click listener to use.
         */
        public ThumbnailAdapter(final Context context, final int tsize,
                final PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            thumbnailCache = ThumbnailCache.getInstance(context);
            this.resources = context.getResources();
            // Thumbnails come from the photo_index_files array, while full images come from
            // photo_files. The two must have the same order and length.
            this.thumbnailFiles = resources.getStringArray(thumbnailListResId);

            
            thumbnailSize = tsize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {

            // The item count follows the thumbnail array, so an index into photo_files assumes
            // equal length.
            return thumbnailFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
            ThumbnailViewHolder holder = (ThumbnailViewHolder) vh;
            if (holder != null) {
                if (holder.thumbnail != null) {
                    // Get a thumbnail from the cache, if present; otherwise the load task fills it in.
                        String assetPath = "Gallery208818" + "/"
                                + "gallery_1003397_870830_208818" + "/"
                                + thumbnailFiles[position];
                        // The task is built on every bind but runs only if the cache has no entry.
                        ThumbnailLoadTask loadTask = new ThumbnailLoadTask(
                                holder.thumbnail, assetPath);
                        // The tag marks which asset this recycled view now expects, so a late load
                        // for an old position can be told apart.
                        holder.thumbnail.setTag(assetPath);
                        

                        BitmapDrawable drawable = thumbnailCache.getThumbnail(assetPath,
                                loadTask);
                        if (drawable != null) {
                            holder.thumbnail.setImageDrawable(drawable);
                            // The tag is cleared on a cache hit, meaning no load is pending for
                            // this view.
                            holder.thumbnail.setTag(null);
                        }
                    }
                
            }
        }

       

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(
                final ViewGroup parent, final int viewType) {
            // Layout entry for linear layout
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            // Create a view holder
            return new ThumbnailViewHolder(view,
                    thumbnailSize, clickListener);
        }

      
        /**
         * Wrapper for views in each cell of the thumbnail grid.
         */
        public static final class ThumbnailViewHolder extends
                RecyclerView.ViewHolder implements
             View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
           

            
            private PhotoClickListener listener;

            /**
             * Constructor that captures the listener.
             * @param v the view to contain.
             * @param listener the thumbnail click listener.
             */
            public ThumbnailViewHolder(final View v,
                                                 final int thumbnailSize,
                                                 final PhotoClickListener listener) {
                super(v);
                this.listener = listener;
                v.setOnClickListener(this);

                // Reads the outer activity's static flags, so the menu listener is attached only
                // when some context action exists.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes each cell a thumbnailSize square. This assumes the inflated parent is
                    // a LinearLayout.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(lp);
                }
              
               
            }

            @Override
            public final void onClick(final View v) {
                if (listener != null) {
                    // This can be NO_POSITION (-1) during layout changes, and it is passed on
                    // unchecked.
                    final int position = getAdapterPosition();
              
                            listener.onItemClick(position);
                     
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu,
                    final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group id selects the action and the item id carries the photo position,
                    // which onContextItemSelected decodes. Group 1 means wallpaper and group 3
                    // means share.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Opens the detail activity by name at the tapped position. If the class is missing, the
     * ClassNotFoundException is ignored and nothing happens.
     */
    @Override
    public final void onItemClick(final int position) {
        try {
            Class<?> activityClass = Class
                    .forName("com.jaltatra.compartir.Gallery208818_Content");
            Intent detailIntent = new Intent(this, activityClass);

            // CLEAR_TOP reuses an existing detail instance in the task instead of stacking another
            // one.
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailIntent.putExtra("index_position", position);
            ActivityNavigator.start(this,
                    detailIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Receives broadcast completion messages on wallpaper set to show toast message.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context,
                final Intent intent) {
            // Only reacts when this activity started a set, so wallpaper changes made elsewhere
            // show no toast.
            if (wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Sets the content view.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Gets the title to use when sending analytics events.
     *
     * @return the title to use when sending analytics events.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery208818_activity_title);
    }

    /**
     * Gets the type of the activity.
     *
     * @return the type of the activity.
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * Does this activity want to handle its custom window color?
     *
     * @return true if the activity wants to handle its custom window color; otherwise, false.
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Returns the names of the parent classes of this activity.
     *
     * @return the names of the parent classes.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Returns whether or not this is a detail activity  that resolves to the parent
     * activity when the back button is pressed.
     *
     * @return true if this is a detail activity.
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Is the parent reachable from this instance?
     *
     * @return true if the parent or ancestor is reachable.
     */
    @Override
    protected boolean isParentReachable() {
        return parentNavigator.isReachable(this, "material");
    }

    /**
     * Is the toolbar enabled for this activity?
     *
     * @return true if the toolbar is enabled.
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * On options item selected handler.
     *
     * @param item the item activated.
     * @return true if the selection was handled; otherwise, false.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
      
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when the activity is first created. This is where you should do
     * all of your normal static set up: create views, bind data to lists, and
     * so on. This method is passed a Bundle object containing the activity's
     * previous state, if that state was captured.
     *
     * @param savedInstanceState Bundle object containing the activity's
     * previous state. Can be null.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register for wallpaper set messages, so that we can issue a success toast message
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. The two calls must stay paired or the
        // receiver leaks or the unregister throws.
        registerReceiver(wallpaperReceiver, intentFilter);

        // Kick off the theme resolver to find the theme to use
        if (themeId == -1) {
            themeId = ThemeResolver.resolveTheme(this);
        }

        // Update the title
        setToolbarTitle(R.string.Gallery208818_activity_title);
        // Create the grid view and set its content
        
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
        Display display = ((WindowManager)
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Image size should be 1/3 of the display
        thumbnailSize = Math.min(display.getWidth() / 3,
                display.getHeight() / 3);

        // Column count should be the width of the display divided by image
        // size, assuming even divisibly
        columnCount = display.getWidth() / thumbnailSize;

        // If the division leaves a remainder, the column count
        // should be incremented
        if (columnCount < (double) display.getWidth() / thumbnailSize) {
            columnCount++;
        }

        // Adjust the thumbnail size to be the integer equivalent of the
        // display width divided by the column count -- this ensures that
        // regardless of the number of columns chosen per screen, the
        // thumbnails will be equal in size
        thumbnailSize = display.getWidth() / columnCount;

        recyclerView.setHasFixedSize(true);

        // Choose the LayoutManager based on the layout type applied
        switch (layoutType) {

        case 0:
            // list layout
            layoutManager = new LinearLayoutManager(this);
            break;

        case 1:
            // grid layout
            layoutManager = new GridLayoutManager(this, columnCount);

          
            break;

       
        default:
            layoutManager = new LinearLayoutManager(this);
            break;
    }

        recyclerView.setLayoutManager(layoutManager);

        
        adapter = new ThumbnailAdapter(this, thumbnailSize,
                this);

        // The spacing decoration is only added to the grid layout. The 4.0F spacing is passed as
        // given.
        if (layoutType == 1) {
            GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(
                    this, 4.0F);
            recyclerView.addItemDecoration(gridSpacingDecoration);
        }

        recyclerView.setAdapter(adapter);
        }
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.load(Gallery208818.this, contentAdLayout);

    }

    /**
     * Creates the options menu.
     *
     * @param menu the options menu to create.
     * @return true if the options menu is created; otherwise, false.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Override to have the floating ad try to load again.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.load(Gallery208818.this, contentAdLayout);
    }

    /**
     * Method called during activity shutdown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister the wallpaper set message receiver
        unregisterReceiver(wallpaperReceiver);
       
    }

    /**
     * Called as part of the activity lifecycle when an activity is going into
     * the background, but has not (yet) been killed.
     */
    @Override
    protected void onPause() {
        super.onPause();
  
    }

    /**
     * Handles request permission results.
     *
     * @param requestCode the request code received.
     * @param permissions permissions requested.
     * @param grantResults results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        switch (requestCode) {
        // Code 2 is the storage request made from the wallpaper menu item and from the rationale
        // dialog.
        case 2: {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Uses the index saved before the request, because the permission callback carries
                // no photo index.
                setAsWallpaper(pendingPosition);
            }
            break;
        }

        default: {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
        }
    }

    private int pendingPosition;

    /**
     * Called when the activity is resumed.
     */
    @Override
    protected void onResume() {
       
        super.onResume();

       
      
    }

    /**
     * Called when the Activity is becoming visible to the user. Followed by
     * onResume(/) if the Activity comes to the foreground, otherwise it
     * transitions to the hidden state.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Called when the Activity is no longer visible to the user, because
     * another Activity has been resumed and is covering this one. This may
     * happen either because a new Activity is being started, an existing one is
     * being brought in front of this one, or this one is being destroyed. Will
     * be followed by either onRestart(/) (the Activity is coming back to the
     * front, or onDestroy(/) if this Activity is being completely removed
     * from memory.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        // -1 is the id of an item added without a specific id. Any other id is the photo position
        // set in onCreateContextMenu.
        case -1:
            // No specific item was chosen.
            return super.onContextItemSelected(item);
        default:
            // A specific submenu item was chosen.
            int photoIndex = item.getItemId();
            switch (item.getGroupId()) {
                case 1:
                    // Photo set as wallpaper (grid or selected list item was wallpaper
                    if (wallpaperEnabled) {

                            // The code and index are saved before asking, because either the
                            // direct request or the dialog path ends in
                            // onRequestPermissionsResult.
                            permissionRequestCode = 2;
                            pendingPosition = photoIndex;
                            // Writing the copy to public Pictures needs WRITE_EXTERNAL_STORAGE, so
                            // the wallpaper action only proceeds once it is granted.
                            if (android.support.v4.content.ContextCompat
                                    .checkSelfPermission(
                                            this,
                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // Should we show an explanation?
                                if (ActivityCompat
                                        .shouldShowRequestPermissionRationale(
                                                this,
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    // Show an explanation to the user *asynchronously* -- don't block
                                    // this thread waiting for the user's response! After the user
                                    // sees the explanation, try again to request the permission.
                                    String permissionDialogMessage = getString(R.string.file_save_permission_request);
                                    PermissionDialogListener listener = new PermissionDialogListener(this);

                                  
                                    android.support.v7.app.AlertDialog.Builder permissionDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                                            this);
                                    permissionDialogBuilder.setMessage(permissionDialogMessage)
                                            .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
                                    android.support.v7.app.AlertDialog permissionDialog = permissionDialogBuilder.create();
                                    permissionDialog.show();

                                } else {
                                    // No explanation needed, we can request the permission.
                                    ActivityCompat
                                            .requestPermissions(
                                                    this,
                                                    new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                    2);
                                }

                            } else {
                                // Permission has already been granted
                                setAsWallpaper(photoIndex);
                            }
                    }
                    return true;
                // Group 2 is accepted and does nothing.
                case 2:
                    return true;
                case 3:
                    // Photo shared (grid or selected list item)
                    if (shareEnabled) {
                        Intent chooserIntent = shareEnabled ? getShareIntent(photoIndex) : null;
                        if (chooserIntent != null) {
                            startActivity(chooserIntent);
                        }
                    }

                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
    }

    /**
     * Gets the share intent for the specified photo index.
     *
     * @param index
     *            photo to share
     * @return the intent.
     */
    private Intent getShareIntent(final int index) {
        Intent result = null;

        // Start a share intent to share the image in the photo
        if (shareEnabled) {
            result = new Intent(Intent.ACTION_SEND);
            result.setType("image/jpeg");

            // Attach the image through the asset content provider
            String assetPath = getPhotoPath(index);
            if (assetPath != "") {
                // Shares through the app's asset content provider, so no storage copy or
                // permission is needed. The path is appended as given, without encoding.
                result.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.jaltatra.compartir.provider.FileAssetProvider/"
                        + assetPath));
                result = Intent.createChooser(result,
                        getString(R.string.share_using));
            } else {
                result = null;
            }
        }

        return result;
    }
   
}
