/*
 * Wallpaper capability checks and the fallback picker. The checks use the application context
 * through MivorioApplication, so they work without an activity, but only after the application's
 * onCreate.
 */
package com.mivorio.dev623844.app680076;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /** True when an installed activity takes ACTION_ATTACH_DATA for an image. */
    public static boolean hasSetAsSupport() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        // An empty match list, as on a device with no handler for images, gives false; the flag 0
        // adds no extra match filtering.
        return !packageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** True when an installed activity takes ACTION_SET_WALLPAPER. */
    public static boolean hasFallbackPicker() {
        return !packageManager().queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
    }

    public static void openFallbackPicker(Activity activity) {
        // Wrapped in a chooser titled from set_as_chooser_title, so the user picks the handler
        // each time.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }

    private static PackageManager packageManager() {
        return MivorioApplication.getAppContext().getPackageManager();
    }
}
