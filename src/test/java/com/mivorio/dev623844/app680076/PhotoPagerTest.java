/*
 * Robolectric tests of the photo pager screen. They cover starting at a given position, loading
 * that page's photo and toggling captions in a way that survives recreation. They also cover
 * sharing the current photo from the menu and from the photo's long-press menu, and closing on the
 * up arrow.
 */
package com.mivorio.dev623844.app680076;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    /** Photo 2 counts from 0: the third file. */
    private static final Uri PHOTO_2 = Uri.parse("content://com.mivorio.dev623844.app680076.provider.FileAssetProvider/Gallery106835/gallery_680076_623844_106835/photo3.jpg");

    @Test
    public void pagerShowsPhotoTogglesCaptionsAndShares() throws Exception {
        Intent intent = new Intent().putExtra("index_position", 2);
        ActivityController<Gallery106835_Content> controller = Robolectric.buildActivity(Gallery106835_Content.class, intent).setup();
        Gallery106835_Content activity = controller.get();
        // The index_position extra selects the starting page.
        assertEquals(2, activity.viewPager.getCurrentItem());
        // Page 2 is reached through the adapter's fragmentRefs, so the test reads that fragment's
        // own view.
        View page = activity.pagerAdapter.fragmentRefs.get(2).get().getView();
        assertEquals("Blue", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue placeholder photo", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        // The same polling as the gallery tests: up to 10 s, with the main looper idled every 20
        // ms.
        for (int waited = 0; waited < 10000 && photo.getDrawable() == null; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.getDrawable());

        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertNotNull(menu.findItem(R.id.captions));
        // Captions are on offer here, but there is no wallpaper entry.
        assertNull(menu.findItem(R.id.set_as_wallpaper));

        assertTrue(menu.performIdentifierAction(R.id.captions, 0));
        // The fade's end action, which sets GONE, runs only after the animation time has passed,
        // so the looper is advanced by a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, page.findViewById(R.id.caption_panel).getVisibility());

        // Recreation rebuilds the activity and its fragments; the hidden state survives only
        // because setCaptionVisible wrote it into the fragment arguments.
        activity = controller.recreate().get();
        page = activity.pagerAdapter.fragmentRefs.get(2).get().getView();
        assertEquals(View.GONE, page.findViewById(R.id.caption_panel).getVisibility());

        // Menu share and long-press share must both name the current page's photo.
        shadowOf(activity).clickMenuItem(R.id.share);
        assertEquals(PHOTO_2, sharedStream(shadowOf(activity).getNextStartedActivity()));

        page.findViewById(R.id.photo).performLongClick();
        AlertDialog photoMenu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The photo's long-press menu comes from registerForContextMenu in PhotoViewerFragment and
        // holds a single item.
        assertEquals(1, photoMenu.getListView().getAdapter().getCount());
        shadowOf(photoMenu.getListView()).performItemClick(0);
        assertEquals(PHOTO_2, sharedStream(shadowOf(activity).getNextStartedActivity()));
    }

    /**
     * Unwraps the chooser and checks that it carries a SEND intent before returning the stream
     * URI.
     */
    private static Uri sharedStream(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void upArrowClosesThePager() {
        // No extras are given, so index_position is absent.
        Gallery106835_Content activity = Robolectric.buildActivity(Gallery106835_Content.class).setup().get();
        // Checks the display-options bit set by setDisplayHomeAsUpEnabled rather than the arrow's
        // drawable.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // isFinishing turns true as soon as finish() is called, so no looper idling is needed.
        assertTrue(activity.isFinishing());
    }
}
