/*
 * Stand-in for the ad service, which isn't part of this project. It reaches no network and
 * leaves every ad layout empty.
 */
package com.mivorio.dev623844.app680076;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {
    private AdManager() {
    }

    public static void showBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
    }

    public static void refresh() {
    }
}
