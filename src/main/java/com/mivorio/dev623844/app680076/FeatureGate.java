/*
 * A stateless gate a screen asks before opening. The "none" test runs first, so such screens never
 * reach the licence check, while any other value, null included, does.
 */
package com.mivorio.dev623844.app680076;

import android.content.Context;

/**
 * Tells whether a screen's licence requirement is met. "none" needs no licence; any other
 * requirement is met only while the licence check does not restrict this install.
 */
public class FeatureGate {
    public boolean isEnabled(Context context, String requirement) {
        return "none".equals(requirement) || !LicenseCheck.isRestricted();
    }
}
