/*
 * Robolectric tests of the gallery screen and its image loading. The grid shows and loads every
 * thumbnail, a tap opens the pager at that position, and a long press offers only sharing. A
 * finished load reaches only a view still tagged for it, and the licence gate rejects anything but
 * "none".
 */
package com.mivorio.dev623844.app680076;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Test
    public void gridShowsPhotosOpensPagerAndSharesWithoutWallpaperItem() throws Exception {
        Activity activity = Robolectric.buildActivity(Gallery106835.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // setup() has already laid out the grid, so all four cells are children.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Loads finish on the thread pool, so each thumbnail is polled every 20 ms for up to
            // 10 s, idling the main looper each time so that onPostExecute runs.
            for (int waited = 0; waited < 10000 && thumbnail.getDrawable() == null; waited += 20) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(thumbnail.getDrawable());
        }

        grid.getChildAt(2).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery106835_Content.class.getName(), opened.getComponent().getClassName());
        // The third cell opens the pager with index_position 2, the same extra PhotoPagerTest
        // starts from.
        assertEquals(2, opened.getIntExtra("index_position", -1));

        grid.getChildAt(1).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        // One item only: the Share entry, with no wallpaper item in this environment.
        assertEquals(1, items.getCount());
        assertEquals("Share", ((MenuItem) items.getItem(0)).getTitle().toString());
        shadowOf(menu.getListView()).performItemClick(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The second cell, at index 1, shares photo2.jpg: file numbers start at 1, positions at 0.
        assertEquals(Uri.parse("content://com.mivorio.dev623844.app680076.provider.FileAssetProvider/Gallery106835/gallery_680076_623844_106835/photo2.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void loadedImageGoesOnlyToTheViewStillWaitingForIt() throws Exception {
        String path = "Gallery106835/gallery_680076_623844_106835/photo1.jpg";
        ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
        recycled.setTag("Gallery106835/gallery_680076_623844_106835/photo2.jpg");
        ImageView waiting = new ImageView(RuntimeEnvironment.getApplication());
        waiting.setTag(path);
        ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        // get() waits for doInBackground, while the result is delivered later on the main looper.
        // The recycled view is tagged for another photo, so its task must leave it empty.
        new ImageLoadTask(recycled, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cache).get();
        // This second task decodes again rather than reading the cache, because ImageLoadTask only
        // writes to the cache.
        new ImageLoadTask(waiting, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cache).get();
        // Running the looper delivers both onPostExecute calls.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(recycled.getDrawable());
        assertNotNull(waiting.getDrawable());
        // A filled view has its tag cleared.
        assertNull(waiting.getTag());
    }

    @Test
    public void licenceGateMeetsOnlyTheNoneRequirementWhileRestricted() {
        FeatureGate gate = new FeatureGate();
        assertTrue(gate.isEnabled(RuntimeEnvironment.getApplication(), "none"));
        // Expecting "full" to fail means LicenseCheck reports this test environment as restricted.
        assertFalse(gate.isEnabled(RuntimeEnvironment.getApplication(), "full"));
    }
}
