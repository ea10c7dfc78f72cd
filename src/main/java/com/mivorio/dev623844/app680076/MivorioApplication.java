/*
 * Keeps the application context in a static field from onCreate on, so static helpers can reach
 * it; before then getAppContext returns null.
 */
package com.mivorio.dev623844.app680076;

import android.app.Application;
import android.content.Context;

public class MivorioApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
