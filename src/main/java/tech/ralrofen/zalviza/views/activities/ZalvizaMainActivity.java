/*
 * Main Zalviza screen: an RtlViewPager of four pages paired with a bottom navigation bar, each
 * kept in step with the other. Choosing a navigation item moves the pager, and a page change
 * checks the matching menu item by position. Back and the toolbar home button first return to page
 * 0 and only leave the activity from there.
 */
package tech.ralrofen.zalviza.views.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;
import app.bills.adapters.PagerAdapter;

import ixratro.com.RtlViewPager;

public class ZalvizaMainActivity extends BaseActivity {

    private RtlViewPager viewPager;
    private BottomNavigationView bottomNavigation;
    private MenuItem checkedMenuItem;
    /**
     * Only read right after being set from the pager's current item, in onBackPressed and
     * onOptionsItemSelected.
     */
    int selectedPage = 0;

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zalviza_main);
        setSupportActionBar((Toolbar) findViewById(ResourceIds.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setupPager();
    }

    private void setupPager() {
        bottomNavigation = findViewById(ResourceIds.bottom_navigation);
        bottomNavigation.setVisibility(View.VISIBLE);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        viewPager = findViewById(ResourceIds.view_pager);
        // The adapter is built for 4 pages, matching the indices 0 to 3 used by the navigation
        // listener. An offscreen limit of 4 keeps every page alive while switching.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), 4);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // checkedMenuItem is null until the first page change, so item 0 is assumed
                // checked then. Afterwards the previous item is unchecked before the new one is
                // checked. position indexes the menu directly, so menu order must match page
                // order.
                if (checkedMenuItem != null) {
                    checkedMenuItem.setChecked(false);
                } else {
                    bottomNavigation.getMenu().getItem(0).setChecked(false);
                }
                bottomNavigation.getMenu().getItem(position).setChecked(true);
                checkedMenuItem = bottomNavigation.getMenu().getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * This field is initialised when the activity is constructed, before setupPager registers it
     * in onCreate. Any item that is not status, bills or search goes to page 3. Returning true
     * lets the bar mark the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            if (item.getItemId() == ResourceIds.nav_status) {
                viewPager.setCurrentItem(0);
                return true;
            } else if (item.getItemId() == ResourceIds.nav_bills) {
                viewPager.setCurrentItem(1);
                return true;
            } else if (item.getItemId() == ResourceIds.nav_search) {
                viewPager.setCurrentItem(2);
                return true;
            } else {
                viewPager.setCurrentItem(3);
                return true;
            }
        }
    };


    @Override
    public void onBackPressed() {
        // On any page but 0, back returns to page 0 instead of leaving. For example, from page 2
        // one press shows page 0 and a second press exits.
        selectedPage = viewPager.getCurrentItem();
        if (selectedPage == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // On page 0 this calls onBackPressed, which sees page 0 and leaves the activity. Otherwise
        // it returns to page 0. super.onOptionsItemSelected runs in both cases.
        if (id == android.R.id.home) {
            selectedPage = viewPager.getCurrentItem();
            if (selectedPage == 0) {
                onBackPressed();
            } else {
                viewPager.setCurrentItem(0);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
