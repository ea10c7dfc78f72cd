/*
 * Stand-in for the ad service's settings, which aren't part of this project: only the banner
 * placement the screens ask for.
 */
package com.mivorio.dev623844.app680076;

public final class AdConfig {
    private AdConfig() {
    }

    public enum Placement {
        CONTENT
    }
}
