/*
 * Checks the main screen. Its pager is an RtlViewPager holding four fragment tabs, and each
 * bottom-navigation item moves the pager to its page. Back on any other tab returns to the first
 * tab and re-checks its menu item instead of leaving. Back on the first tab finishes the activity.
 */
package tech.ralrofen.zalviza;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bills.ui.AboutFragment;
import app.bills.ui.BillsDashboardFragment;
import app.bills.ui.BillsFragment;
import app.bills.ui.SearchFragment;
import ixratro.com.RtlViewPager;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.zalviza.views.activities.ZalvizaMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZalvizaMainTest {

    @Rule
    public final BillsFixture fixture = new BillsFixture(true);

    @Test
    public void bottomNavigationDrivesFourTabsAndBackReturnsToFirst() {
        ZalvizaMainActivity activity = Robolectric.buildActivity(ZalvizaMainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);

        assertTrue(pager instanceof RtlViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Both end tabs already have views right after setup. The other tests rely on this when
        // they call BillsFixture.tab without moving the pager.
        assertTrue(BillsFixture.tab(activity, 0) != null && BillsFixture.tab(activity, 3) != null);
        Class<?>[] tabs = {BillsDashboardFragment.class, BillsFragment.class, SearchFragment.class, AboutFragment.class};
        int[] items = {R.id.nav_status, R.id.nav_bills, R.id.nav_search, R.id.nav_about};
        // The loop runs from last to first, so each selection moves the pager off its current
        // page, ending on index 0.
        for (int i = 3; i >= 0; i--) {
            navigation.setSelectedItemId(items[i]);
            assertEquals(i, pager.getCurrentItem());
            // The navigation order maps to the pager order: dashboard, bills, search, about at
            // indices 0 to 3.
            assertEquals(tabs[i], ((app.bills.adapters.PagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }

        // back from another tab goes to the first one instead of leaving
        navigation.setSelectedItemId(R.id.nav_search);
        // From the search tab, back switches the pager to index 0 and checks the first menu item,
        // and the activity keeps running.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(navigation.getMenu().getItem(0).isChecked());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
