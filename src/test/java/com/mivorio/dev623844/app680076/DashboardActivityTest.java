/*
 * Robolectric tests for the dashboard screen. A nested subclass fills in the hooks the base class
 * asks for, and the tests check the share item on the action bar and that the bar can be hidden.
 */
package com.mivorio.dev623844.app680076;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /** A dashboard screen, as a caller of the base class writes one. */
    public static class Dashboard extends DashboardActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // initialize() runs after super.onCreate, as MivorioActivity expects, to set the
            // layout, title and up arrow.
            initialize();
        }

        @Override
        protected boolean isLicensed() {
            return true;
        }

        @Override
        public String[] getActivityClassNames() {
            // The name is relative to the package, as MenuActionHandler.getSourceIndex expects;
            // this nested class is not in the list, so its own index there is -1.
            return new String[] {"Gallery106835"};
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected void applyContentView() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        protected boolean shouldHideActionBar() {
            return false;
        }

        @Override
        protected boolean shouldShowAd() {
            return true;
        }
    }

    /**
     * Differs from Dashboard only in asking for the action bar to be hidden.
     */
    public static class BarlessDashboard extends Dashboard {
        @Override
        protected boolean shouldHideActionBar() {
            return true;
        }
    }

    @Test
    public void shareItemSharesTheApp() {
        Dashboard activity = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The appcompat action_bar id is looked up as a Toolbar to read the bar's menu, which must
        // hold exactly one item, share.
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertEquals(1, menu.size());
        assertTrue(menu.performIdentifierAction(R.id.share, 0));

        // Robolectric records the started intent instead of launching it. The chooser's title and
        // its wrapped SEND intent match what LicenseCheck.createShareIntent builds, with the store
        // link naming this package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.mivorio.dev623844.app680076"));
    }

    @Test
    public void hidesTheActionBarWhenAsked() {
        // setup() runs create through resume, so the hide request has already been applied when
        // isShowing is read.
        assertFalse(Robolectric.buildActivity(BarlessDashboard.class).setup().get().getSupportActionBar().isShowing());
    }
}
