/*
 * Starts the given intent from the activity with no flags or checks, so a missing target surfaces
 * as startActivity's own exception.
 */
package com.mivorio.dev623844.app680076;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    private Navigator() {
    }

    public static void open(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
