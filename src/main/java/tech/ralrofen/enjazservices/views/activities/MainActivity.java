/*
 * Home screen for a logged-in user: a ViewPager with three pages under matching tabs, plus an
 * options menu for the dashboard layout, the about screen and account settings. A page that must
 * redraw after the layout toggle registers through setRefreshListener, and only the last one
 * registered is called. As CardsFragment.OnAddCardListener, the activity receives the add-card
 * tap, asks which kind of card to add and opens the matching screen.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.cards.ui.CardsFragment;
import app.home.adapters.HomePagerAdapter;
import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;

import tech.ralrofen.enjazservices.R;

/**
 * Home screen: three pages (cards, services dashboard, notifications) in a ViewPager under tabs.
 */
public class MainActivity extends BaseActivity implements CardsFragment.OnAddCardListener {

    /**
     * Single slot, null until a page registers; while it is null, the layout toggle saves the
     * preference but refreshes nothing.
     */
    private RefreshListener refreshListener;

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.view_pager);
        // With three pages, a limit of 2 keeps both pages beside the visible one alive, so none of
        // the three is destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), 3, this));

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager builds one tab per adapter page, so the titles are set after it;
        // indexes 0 to 2 rely on the page count of 3 given to the adapter.
        tabLayout.getTabAt(0).setText(R.string.my_cards);
        tabLayout.getTabAt(1).setText(R.string.services);
        tabLayout.getTabAt(2).setText(R.string.notifications);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_dashboard_layout:
                // Switches the services grid between three columns and one row per tile.
                UserPrefs userPrefs = new SharedUserPrefs();
                // HORIZONTAL becomes VERTICAL and any other value becomes HORIZONTAL; the new
                // value is saved before the refresh call.
                userPrefs.setDashboardLayout(userPrefs.getDashboardLayout() == UserPrefs.DashboardLayout.HORIZONTAL
                        ? UserPrefs.DashboardLayout.VERTICAL : UserPrefs.DashboardLayout.HORIZONTAL);
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
                return true;
            case R.id.action_about:
                startActivity(new Intent(this, About.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, AccountSettings.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks which kind of card to add and opens its screen.
     */
    @Override
    public void onAddCardClicked() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_card)
                .setItems(new String[]{getString(R.string.qicard), getString(R.string.master_qicard)}, (d, which) -> {
                    // List item 0 opens AddQiCard and item 1 opens AddMasterQiCard. The transition
                    // is overridden right after startActivity, so the new screen enters with
                    // slide_in_up while this one uses stay.
                    startActivity(new Intent(this, which == 0 ? AddQiCard.class : AddMasterQiCard.class));
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                })
                .show();
    }

    /**
     * Implemented by the page that redraws when the dashboard layout is toggled in
     * onOptionsItemSelected.
     */
    public interface RefreshListener {
        void refresh();
    }
}
