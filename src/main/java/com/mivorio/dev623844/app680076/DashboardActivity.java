/*
 * Provides the shared base for dashboard screens, where subclasses choose through two abstract
 * hooks whether the action bar is hidden and whether a banner ad is shown. On creation it either
 * hides the action bar or, when the bar stays, finds this screen's position in the dashboard's
 * activity name list. The options menu adds a share item handled here. Every other item goes first
 * to MenuActionHandler and then to the superclass.
 */
package com.mivorio.dev623844.app680076;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    // member variables
    int activityIndex = -1;                  // this activity's index in the dashboard's activity list, -1 if not found
    /**
     * Its drawables are cleared and the reference dropped in onDestroy, so the view stops holding
     * them.
     */
    private ImageView headerImage;     // released manually in onDestroy

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hiding the action bar skips the index lookup, so activityIndex keeps its earlier value,
        // which is -1 unless it was already set.
        if (shouldHideActionBar()) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.hide();
            }
        } else if (activityIndex == -1) {
            // Activity Index: position of this class among the dashboard's activity class names
            String[] activityNames = getActivityClassNames();
            String className = getClass().getName();
            // List entries are relative to the package: with package com.example, an entry Foo at
            // position 2 matches class com.example.Foo and gives index 2, while no match leaves
            // -1.
            String prefix = getPackageName() + ".";
            int index = -1;
            for (int n = 0; n < activityNames.length; n++) {
                if (className.equals(prefix + activityNames[n])) {
                    index = n;
                    break;
                }
            }
            activityIndex = index;
        }
        if (shouldShowAd()) {
            LinearLayout adLayout = findViewById(R.id.contentAdLayout);
            AdManager.showBanner(this, adLayout, AdConfig.Placement.CONTENT);
        }
        // The refresh runs whether or not a banner was requested.
        AdManager.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the inflated menu, always shown as an action with
        // its own icon.
        MenuItem menuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            if (menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(LicenseCheck.createShareIntent(this));
            return true;
        }
        // Items the handler does not consume fall through to the superclass.
        return MenuActionHandler.handleItem(this, item) || super.onOptionsItemSelected(item);
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAd();
}
