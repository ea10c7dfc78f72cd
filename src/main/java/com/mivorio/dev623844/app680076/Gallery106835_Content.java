/*
 * Shows a swipeable full-screen viewer over bundled photos, building each page from parallel
 * resource arrays of file names, titles and captions. PhotoPagerAdapter creates a
 * PhotoViewerFragment per page and keeps weak references to live pages, so the caption toggle in
 * showCaptions, which is saved across recreation, can reach every existing page. Share wraps a
 * content URI in a chooser. Set-as-wallpaper first gets storage permission, copies the asset to a
 * public Pictures folder, finds or inserts its MediaStore row and offers an attach-data chooser,
 * or writes the asset straight into WallpaperManager. wallpaperPending links those direct writes
 * to WallpaperReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev623844.app680076;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery106835_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Created in onCreate; its page count is re-read from the photo files array on every call.
     */
    PhotoPagerAdapter pagerAdapter;

    /**
     * setAsWallpaper sets this to 2, and onRequestPermissionsResult tests for the literal 2, so
     * the two values must stay equal.
     */
    private int permissionRequestCode;
    PhotoViewPager viewPager;

    /**
     * Static, so every instance of this activity shares the same gate.
     */
    private static FeatureGate settingCheck = new FeatureGate();
    int pendingIndex = -1;

    /**
     * When true, onCreate opens the pager on the page given by the "index_position" intent extra.
     */
    private boolean useStartIndex = true;
    /**
     * Evaluated once, when the activity is constructed. It gates the options item, the context
     * item and setWallpaper itself.
     */
    private boolean wallpaperEnabled = !LicenseCheck.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set to true just before a direct WallpaperManager write and cleared on IOException or after
     * the receiver's toast, so the success toast only follows writes started here.
     */
    private boolean wallpaperPending = false;
    /**
     * This initial value is overwritten in onCreate, either from saved state or from
     * captionsEnabled.
     */
    private boolean showCaptions = this.captionsEnabled;
    /**
     * Obtained in onCreate and passed to each fragment that getItem creates.
     */
    private ImageCache imageCache = null;

    /**
     * Called by WallpaperReceiver once it has shown its toast. It always returns false, and the
     * caller ignores the result.
     */
    static boolean clearWallpaperPending(Gallery106835_Content activity) {
        activity.wallpaperPending = false;
        return false;
    }

    @Override
    protected final boolean isLicensed() {
        // Asks the shared gate with the key "none".
        return settingCheck.isEnabled(this, "none");
    }

    @Override
    protected final int getThemeResource() {
        int themeResource = super.getThemeResource();
        // Swaps the two unpinned detail styles for their pinned counterparts; any other theme id
        // is returned unchanged.
        return themeResource == R.style.DetailOverrides_UnpinnedWithBackgroundImage ? R.style.DetailOverrides_PinnedWithBackgroundImage : themeResource == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : themeResource;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery106835_activity_title);
    }

    @Override
    protected final boolean canShowAds() {
        return true;
    }

    @Override
    protected final void applyContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        // A recreated activity restores the toggle from "CaptionState", defaulting to true if the
        // key is missing; a fresh start uses captionsEnabled.
        if (savedInstanceState != null) {
            this.showCaptions = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.showCaptions = this.captionsEnabled;
        }
        this.imageCache = ImageCache.getInstance(this);
        // ACTION_WALLPAPER_CHANGED also fires for changes made by other apps, which is why the
        // receiver checks wallpaperPending before reacting.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        // The adapter is built after showCaptions is settled above, because getItem passes the
        // current value to every new fragment.
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = findViewById(R.id.pager);
        // The margin is 16 dp in pixels. For example, at density 2.0 it is 32 px.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.useStartIndex) {
            Bundle extras = getIntent().getExtras();
            // A missing extras bundle or a missing key gives -1, which leaves the pager on page 0.
            // Otherwise it jumps there without the smooth-scroll animation.
            int startIndex = extras != null ? extras.getInt("index_position", -1) : -1;
            if (startIndex != -1) {
                this.viewPager.setCurrentItem(startIndex, false);
            }
        }
        AdManager.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        AdManager.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns a chooser intent, or null when sharing is disabled or the position has no photo
     * path.
     */
    private Intent createShareIntent(int position) {
        Intent intent = null;
        if (this.shareEnabled) {
            if (this.shareEnabled) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    // The provider URI ends with the asset-relative path. For example, file entry
                    // "a.jpg" gives
                    // ".../FileAssetProvider/Gallery106835/gallery_680076_623844_106835/a.jpg".
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623844.app680076.provider.FileAssetProvider/" + photoPath));
                } else {
                    intent = null;
                }
            }
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery106835_photo_files);
        // The array is read again on each call. A position outside the array or an empty entry
        // gives "". For example, position 3 in a three-entry array gives "", and position 0 gives
        // the folder prefix plus the first file name.
        return (position < 0 || position >= photoFiles.length || photoFiles[position] == "") ? "" : "Gallery106835/gallery_680076_623844_106835/" + photoFiles[position];
    }

    private void updateFragment(int position, boolean visible, boolean animate) {
        // Positions outside the adapter are ignored. Callers can therefore pass position + 1 on
        // the last page.
        if (position < 0 || position >= this.pagerAdapter.getCount()) {
            return;
        }
        // The adapter returns the fragment that already exists for this position, or creates one
        // through getItem, and records a weak reference to it.
        PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, position);
        if (photoViewerFragment != null) {
            photoViewerFragment.setCaptionVisible(visible, animate);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While scrolling, page position and page position + 1 can both be on screen, so both get
        // the current caption state.
        updateFragment(position, this.showCaptions, false);
        updateFragment(position + 1, this.showCaptions, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The page is settled, so the pager's pendingPage field is cleared.
        this.viewPager.pendingPage = null;
        updateFragment(position, this.showCaptions, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Captions and set-as-wallpaper come from the menu resource and are taken out again when
        // disabled.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // Share is added in code rather than from the menu resource, so it appears only when
        // shareEnabled is set.
        if (this.shareEnabled) {
            // Uses the id R.id.share so that onOptionsItemSelected routes the tap to
            // createShareIntent.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.share:
                // Shares whichever page is showing when the item is tapped.
                startActivity(createShareIntent(this.viewPager.getCurrentItem()));
                return true;
            case R.id.captions:
                // Flips the shared state first, so pages created after this toggle receive the new
                // value from getItem.
                this.showCaptions = !this.showCaptions;
                int currentItem = this.viewPager.getCurrentItem();
                // Only the visible page animates its caption change; the loop below updates the
                // other pages instantly.
                updateFragment(currentItem, this.showCaptions, true);
                // Only fragments that are still alive are updated; new ones pick up the state on creation.
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    // Entries are keyed by page position, and destroyItem clears them, so get()
                    // yields null for destroyed pages and they are skipped.
                    WeakReference<Fragment> weakReference = this.pagerAdapter.fragmentRefs.get(i);
                    if (weakReference != null) {
                        fragment = weakReference.get();
                    }
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                    if (i != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionVisible(this.showCaptions, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private void setAsWallpaper() {
        this.permissionRequestCode = 2;
        // The permission is needed because setWallpaper copies the photo into the public external
        // Pictures directory.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // With no rationale needed, the permission is requested at once. Otherwise a dialog
            // explains the request first.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
            } else {
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The same listener is set for both buttons, and only the positive one
                        // requests the permission.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery106835_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery106835_Content.this.permissionRequestCode);
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
            }
        } else {
            // Permission is already granted, so the current page is used straight away.
            setWallpaper(this.viewPager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the superclass. For code 2, only a grant in the first result
        // continues; a denial does nothing.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(this.viewPager.getCurrentItem());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            // Group ids 1 and 3 identify these entries, because onContextItemSelected switches on
            // the group id and not on the item id.
            contextMenu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = this.viewPager.getCurrentItem();
        // The -1 guard hands the event to the superclass when the pager reports no current page.
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    setAsWallpaper();
                    break;
                }
                break;
            case 2:
                // Group 2 is accepted and ignored; onCreateContextMenu adds no entry with it.
                break;
            case 3:
                if (this.shareEnabled) {
                    Intent shareIntent = createShareIntent(currentItem);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                    break;
                }
                break;
            default:
                return super.onContextItemSelected(menuItem);
        }
        return true;
    }

    private void setWallpaper(int position) {
        // There are up to three routes. Old platforms write the asset directly. Otherwise the
        // photo is exported and offered through an attach-data chooser. If no app handles that
        // chooser, a fallback picker is opened, or the asset is written directly.
        if (this.wallpaperEnabled) {
            // Old platforms without chooser support set the wallpaper directly from the asset.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.hasSetAsSupport()) {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // The flag is set before setStream, so the change broadcast that follows
                        // finds it true.
                        this.wallpaperPending = true;
                        InputStream open = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(open);
                        open.close();
                        return;
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            Uri uri = null;
            if (this.wallpaperEnabled) {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    // asWallpaper is true here, so the copy is named "wallpaper" plus the asset's
                    // extension, with a counter added if that name is taken.
                    Uri exportUri = exportPhotoUri(position, this.wallpaperEnabled);
                    File file = new File(exportUri.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // Looks for an existing MediaStore row whose _data column equals the copied
                    // file's absolute path.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{absolutePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // A match builds a content URI from the row id. For example, id 42 gives
                        // the images URI followed by "/42".
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
                    } else if (file.exists()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The receiving app is allowed to open the image.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK lets the chooser start its own task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                            return;
                        } catch (ActivityNotFoundException e2) {
                            if (WallpaperHelper.hasFallbackPicker()) {
                                WallpaperHelper.openFallbackPicker(this);
                                return;
                            }
                            try {
                                if (photoPath != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        InputStream open = getResources().getAssets().open(photoPath);
                                        WallpaperManager.getInstance(this).setStream(open);
                                        open.close();
                                        return;
                                    } catch (IOException e3) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                                return;
                            } catch (NullPointerException e4) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri exportPhotoUri(int position, boolean asWallpaper) {
        Uri assetUri;
        String photoPath = getPhotoPath(position);
        // Without a photo path there is nothing to export, and null is returned.
        if (photoPath == "" || (assetUri = Uri.parse(photoPath)) == null) {
            return null;
        }
        String lastPathSegment = assetUri.getLastPathSegment();
        // The extension is taken from the last dot, so "fish01.png" gives ".png"; no dot gives "".
        String extension = lastPathSegment.lastIndexOf(".") == -1 ? "" : lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
        String fileName = lastPathSegment;
        // Wallpaper copies are renamed but keep the asset's extension, so "fish01.png" becomes
        // "wallpaper.png". If the last segment is empty, the name becomes "wallpaper.jpg".
        if (asWallpaper) {
            if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                extension = lastPathSegment.lastIndexOf(".") == -1 ? "" : lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                fileName = "wallpaper";
            } else {
                fileName = "wallpaper";
                extension = ".jpg";
            }
        } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
            fileName = "image";
            extension = ".jpg";
        }
        // FROYO and later use the public Pictures directory. Earlier versions build the same
        // location by hand from the external storage root. Both use one fixed subfolder name.
        File mediaDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Betta Fish Wallpaper") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Betta Fish Wallpaper");
        if (!mediaDir.exists()) {
            // If mkdirs fails, the FileOutputStream in copyAssetToFile throws, and the catch below
            // deletes the output file.
            mediaDir.mkdirs();
        }
        String absolutePath = mediaDir.getAbsolutePath();
        String availablePath = absolutePath != null ? findAvailableFilePath(absolutePath, fileName, extension) : null;
        Uri outputUri = availablePath != null ? Uri.parse(availablePath) : null;
        File outputFile = outputUri != null ? new File(outputUri.getPath()) : null;
        if (outputFile != null) {
            try {
                // openFd works only for assets stored uncompressed in the package. Otherwise it
                // throws an IOException, which the catch below handles.
                copyAssetToFile(getResources().getAssets().openFd(photoPath), outputFile);
                // The scan broadcast makes the new copy visible to gallery apps. The URI is
                // returned even if the copy failed, but a partial copy is deleted.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
            } catch (IOException e) {
                e.printStackTrace();
                outputFile.delete();
            }
        }
        return outputUri;
    }

    // Appends a counter to the base name until no file with that name exists.
    private static String findAvailableFilePath(String mediaPath, String fileNamePrefix, String fileExtension) {
        String fileName = fileNamePrefix + fileExtension;
        // The counter starts at 0, so the first suffix tried is 1. For example, if "wallpaper.jpg"
        // and "wallpaper1.jpg" both exist, the name chosen is "wallpaper2.jpg".
        int index = 0;
        for (File file = new File(mediaPath, fileName); file.exists(); file = new File(mediaPath, fileName)) {
            index++;
            fileName = fileNamePrefix + index + fileExtension;
        }
        return "file://" + mediaPath + File.separator + fileName;
    }

    /**
     * Copies in 8 KB chunks and rethrows any read or write error. Both streams are closed in the
     * finally block, and an IOException thrown while closing replaces any error already in flight.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                // read returns -1 at end of stream. Only the bytes actually read are written, so a
                // final 100-byte chunk writes 100 bytes, not 8192.
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under the same key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", this.showCaptions);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key defaults to true, as in onCreate.
            this.showCaptions = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Confirms a wallpaper change that was started from this screen.
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The broadcast arrives for any wallpaper change, so the toast appears only while a
            // direct write from this screen is pending.
            if (Gallery106835_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery106835_Content.clearWallpaperPending(Gallery106835_Content.this);
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references so this map never keeps destroyed page fragments alive. Entries are
         * replaced in instantiateItem and cleared in destroyItem.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentRefs = new HashMap<>();
        }

        @Override
        public final int getCount() {
            return Gallery106835_Content.this.getResources().getStringArray(R.array.Gallery106835_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            String[] photoFiles;
            String[] photoTitles;
            Resources resources = Gallery106835_Content.this.getResources();
            // Titles and captions are indexed by the same position as files, so both arrays must
            // be at least as long as the files array. Any null array yields no fragment.
            if (resources == null || (photoFiles = resources.getStringArray(R.array.Gallery106835_photo_files)) == null || (photoTitles = resources.getStringArray(R.array.Gallery106835_photo_titles)) == null) {
                return null;
            }
            String[] photoCaptions = resources.getStringArray(R.array.Gallery106835_photo_captions);
            // Each new page starts with the activity's current caption state and shares the one
            // image cache.
            return photoCaptions == null ? null : PhotoViewerFragment.newInstance("Gallery106835/gallery_680076_623844_106835/" + photoFiles[position], photoTitles[position], photoCaptions[position], Gallery106835_Content.this.showCaptions, Gallery106835_Content.this.imageCache);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing the reference makes the caption-toggle loop skip this destroyed page.
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the existing fragment for this position or creates a new one.
            // Either way, any older reference is cleared and a fresh weak reference is stored.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<>(photoViewerFragment));
            }
            return item;
        }
    }
}
