/*
 * onCreate applies the theme and closes unlicensed screens. The subclass's initialize() call then
 * sets content, title and up arrow. Each restart refreshes ads, and menu items go to
 * MenuActionHandler before the default handling.
 */
package com.mivorio.dev623844.app680076;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. A screen supplies its licence requirement, title and layout through
 * the hooks below, and calls initialize() from onCreate once it is ready to show its content.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean isLicensed();

    public abstract String[] getActivityClassNames();

    protected abstract String getActivityTitle();

    protected abstract void applyContentView();

    protected boolean hasBackNavigation() {
        return true;
    }

    protected boolean canShowAds() {
        return true;
    }

    protected int getThemeResource() {
        // The app has no background image.
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void refreshAds() {
        AdManager.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which builds the window from it.
        setTheme(getThemeResource());
        super.onCreate(savedInstanceState);
        if (!isLicensed()) {
            finish();
        }
    }

    protected void initialize() {
        // The content view goes first so the title and support action bar apply to the inflated
        // layout; the bar is null under a theme without one.
        applyContentView();
        setTitle(getActivityTitle());
        ActionBar ab = getSupportActionBar();
        if (ab != null && hasBackNavigation()) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs when the screen comes back after being stopped, not on its first start.
        if (canShowAds()) {
            refreshAds();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper goes first, so the up arrow finishes the activity and never reaches the
        // default handling.
        return MenuActionHandler.handleItem(this, item) || super.onOptionsItemSelected(item);
    }
}
