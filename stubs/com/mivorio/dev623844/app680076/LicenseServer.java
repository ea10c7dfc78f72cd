/*
 * Stand-in for the store's licence server, which can't be reached here. It grants no licence to
 * any install, so the app always runs restricted.
 */
package com.mivorio.dev623844.app680076;

public final class LicenseServer {
    private LicenseServer() {
    }

    public static boolean grantsLicence(String packageName) {
        return false;
    }
}
