/*
 * Static helpers that read the screen size class and density from the context's resources on every
 * call, so results follow configuration changes with nothing cached.
 */
package com.mivorio.dev623844.app680076;

import android.content.Context;
import android.content.res.Configuration;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** True when the screen's size class is large or xlarge. */
    public static boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits, whose values run small 1, normal 2, large 3, xlarge 4,
        // so the comparison below covers both large and xlarge.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The width in pixels of a normal 320 dp phone screen at this display's density. */
    public static int getReferenceWidth(Context context) {
        // At density 2.0 this gives 640; at 1.5 it gives 480.
        return Math.round(320 * context.getResources().getDisplayMetrics().density);
    }
}
