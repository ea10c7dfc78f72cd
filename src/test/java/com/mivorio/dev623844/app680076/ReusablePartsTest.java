/*
 * Robolectric tests for shared building blocks, each independent of the others. They cover the
 * column count of ColumnGridLayoutManager on a large screen, DetachingRecyclerView dropping its
 * adapter, Glide's configured decode format, and an AudioItem round trip through a Parcel.
 */
package com.mivorio.dev623844.app680076;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ReusablePartsTest {
    /**
     * An adapter with no items, so attaching it never calls onCreateViewHolder and its null return
     * is never used.
     */
    private static final RecyclerView.Adapter<RecyclerView.ViewHolder> EMPTY_ADAPTER = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    };

    @Test
    @Config(qualifiers = "w960dp-h600dp-large-mdpi")
    public void columnGridPicksColumnsNearestTheReferenceWidthOnALargeScreen() {
        // Under the qualifiers, a large 960 by 600 dp screen at mdpi, 1 dp is 1 px, so the
        // reference width is 320 px and the window is 960 px wide.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(activity, 2);
        recycler.setLayoutManager(layoutManager);
        activity.setContentView(recycler);
        // Layout, and with it the choice of columns, happens only when the looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        // Reference 320 px over 2 columns: 160 px is ideal, and 960 / 6 gives exactly that.
        assertEquals(960, recycler.getWidth());
        assertEquals(6, layoutManager.getSpanCount());

        // Attached again, it still starts from the 2 requested columns.
        activity.setContentView(new FrameLayout(activity));
        // Swapping in a FrameLayout detaches the recycler, and setting it back attaches it again.
        activity.setContentView(recycler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, layoutManager.getSpanCount());
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        DetachingRecyclerView recycler = new DetachingRecyclerView(activity);
        recycler.setAdapter(EMPTY_ADAPTER);
        parent.addView(recycler);

        // Removing it from the parent detaches it, which is when the adapter is dropped.
        parent.removeView(recycler);
        assertNull(recycler.getAdapter());
    }

    @Test
    public void glideAppliesTheManifestsModule() throws Exception {
        // decodeFormat is private, so reflection reads it from the instance Glide.get builds; the
        // test takes PREFER_ARGB_8888 as the sign that the module from the manifest took effect.
        Field decodeFormat = Glide.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(Glide.get(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void audioItemSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        // The starting item is built from an empty parcel.
        AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
        parcel.writeParcelable(item, 0);
        // Rewinds so the read starts where the write began.
        parcel.setDataPosition(0);
        Object copy = parcel.readParcelable(AudioItem.class.getClassLoader());
        parcel.recycle();
        assertTrue(copy instanceof AudioItem);
        // A distinct object shows the copy was rebuilt from the parcel's bytes rather than handed
        // back.
        assertNotSame(item, copy);
    }
}
