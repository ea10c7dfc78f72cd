/*
 * Menu helpers: they find a screen in its list of sibling activity class names and consume the up
 * arrow.
 */
package com.mivorio.dev623844.app680076;

import android.app.Activity;
import android.view.MenuItem;

public final class MenuActionHandler {
    private MenuActionHandler() {
    }

    /**
     * The position of the activity's class among its activity class names, which are relative to
     * the package, or -1 when it is not listed.
     */
    public static int getSourceIndex(MivorioActivity activity) {
        String[] names = activity.getActivityClassNames();
        // Names are stored relative to the package, so each is joined to it before being compared
        // with the full class name; "Gallery106835" matches only a class named by the package
        // followed by ".Gallery106835".
        String prefix = activity.getPackageName() + ".";
        for (int n = 0; n < names.length; n++) {
            if (activity.getClass().getName().equals(prefix + names[n])) {
                return n;
            }
        }
        return -1;
    }

    /** The up arrow closes the activity; every other item is left to the caller. */
    public static boolean handleItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            // Returning true tells the caller the item is consumed, so MivorioActivity skips the
            // superclass handling.
            return true;
        }
        return false;
    }
}
