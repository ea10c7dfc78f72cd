/*
 * Holds the licence status and the app's share intent. isRestricted asks again on every call,
 * needs MivorioApplication.onCreate to have run, and is what FeatureGate consults.
 */
package com.mivorio.dev623844.app680076;

import android.content.Context;
import android.content.Intent;

public final class LicenseCheck {
    private LicenseCheck() {
    }

    /** True unless the store's licence server grants this install a licence. */
    public static boolean isRestricted() {
        return !LicenseServer.grantsLicence(MivorioApplication.getAppContext().getPackageName());
    }

    /** A chooser that shares the app itself: its name and its store link. */
    public static Intent createShareIntent(Context context) {
        String appName = context.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName + " market://details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
