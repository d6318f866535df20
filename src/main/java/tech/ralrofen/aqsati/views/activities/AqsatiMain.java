/*
 * Hosts the Aqsati sections behind a bottom navigation bar, putting one new fragment into the
 * container per section and titling the toolbar from SECTION_TITLES. Each switch hides the
 * section's menu items until a fragment calls setSectionState or updateActionBar, and
 * onCreateOptionsMenu rebuilds the menu from that flag. Menu taps and a reselected tab reach
 * whichever fragment last registered through addMenuListener and addScrollTopListener. The stores
 * tab starts hidden unless the session is a merchant user's, and onMerchantDataLoaded shows and
 * selects it.
 */
package tech.ralrofen.aqsati.views.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.callbacks.ActionBarHost;
import app.callbacks.CardsCallback;
import app.callbacks.InvoicesActions;
import app.callbacks.ScrollTopListener;
import app.callbacks.StoreClickListener;
import app.core.aqsati.R;
import app.core.aqsati.views.interfaces.OptionsListener;
import app.core.aqsati.views.interfaces.SearchCallback;
import app.merchants.InvoicesFragment;
import app.merchants.MerchantsFragment;
import app.merchants.OptionsFragment;
import app.merchants.OrdersFragment;
import app.merchants.StoresFragment;
import app.model.AccountState;
import app.session2.SharedPreferencesUserSession;
import app.session2.UserSession;
import app.ui.base.BaseActivity;

/**
 * Aqsati's hub: a bottom navigation over its sections (0 installments, 1 orders, 2 merchants,
 * 3 stores, 4 more). The shown section registers itself for the options menu and for scroll-to-top,
 * and turns its menu items on or off.
 */
public class AqsatiMain extends BaseActivity implements
        CardsCallback,
        ActionBarHost,
        SearchCallback,
        OptionsListener,
        StoreClickListener {

    /**
     * Menu resource per section index; 0 marks the more section, which inflates no options menu.
     */
    private static final int[] SECTION_MENUS = {
            R.menu.invoices_menu, R.menu.orders_menu, R.menu.merchants_menu, R.menu.stores_menu, 0};
    private static final int[] SECTION_TITLES = {
            R.string.aqsati_installments, R.string.aqsati_my_orders, R.string.aqsati_merchants,
            R.string.stores, R.string.more};

    /**
     * Per-section visibility of menu items, sized from SECTION_MENUS so indexes 0 to 4 line up
     * with both arrays.
     */
    private final boolean[] sectionMenuShown = new boolean[SECTION_MENUS.length];
    /**
     * -1 until the first showSection, so that call never counts as a repeat and
     * onCreateOptionsMenu skips inflating before it.
     */
    private int section = -1;
    private BottomNavigationView bottomNavigation;
    private TextView titleView;
    private InvoicesActions menuListener;
    private ScrollTopListener scrollTopListener;
    private UserSession session;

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
        setContentView(R.layout.activity_aqsati_main);
        setupToolbar(findViewById(R.id.toolbar));
        titleView = findViewById(R.id.app_title_tv);
        session = new SharedPreferencesUserSession();

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.getMenu().findItem(R.id.nav_stores).setVisible(session.isMerchantUser());
        // Item ids outside the four checked in sectionOf fall back to section 0, the installments
        // list.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showSection(sectionOf(item.getItemId()));
            return true;
        });
        // Tapping the current tab again does not reload it; it only asks the registered fragment,
        // if any, to scroll to its top.
        bottomNavigation.setOnNavigationItemReselectedListener(item -> {
            if (scrollTopListener != null) {
                scrollTopListener.scrollToTop();
            }
        });

        showSection(0);
    }

    private int sectionOf(int itemId) {
        if (itemId == R.id.nav_orders) {
            return 1;
        } else if (itemId == R.id.nav_merchants) {
            return 2;
        } else if (itemId == R.id.nav_stores) {
            return 3;
        } else if (itemId == R.id.nav_more) {
            return 4;
        }
        return 0;
    }

    private Fragment fragmentOf(int section) {
        switch (section) {
            case 1:
                return new OrdersFragment();
            case 2:
                return new MerchantsFragment();
            case 3:
                return new StoresFragment();
            case 4:
                return new OptionsFragment();
            default:
                return new InvoicesFragment();
        }
    }

    private void showSection(int newSection) {
        // A repeat of the shown section returns early, so its fragment is not recreated and its
        // menu flag is kept.
        if (newSection == section) {
            return;
        }
        section = newSection;
        // The new section starts with its menu hidden. For example, going to orders sets
        // sectionMenuShown[1] to false, and the orders_menu items stay invisible until
        // setSectionState(true, 1) arrives.
        sectionMenuShown[section] = false;
        titleView.setText(SECTION_TITLES[section]);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragmentOf(section))
                .commit();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (section >= 0 && SECTION_MENUS[section] != 0) {
            getMenuInflater().inflate(SECTION_MENUS[section], menu);
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(sectionMenuShown[section]);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button goes to BaseActivity; every other item goes to the registered
        // fragment when one exists.
        if (item.getItemId() != android.R.id.home && menuListener != null) {
            menuListener.onMenuItemSelected(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setSectionState(boolean enabled, int section) {
        sectionMenuShown[section] = enabled;
        invalidateOptionsMenu();
    }

    @Override
    public void updateActionBar(boolean visible, String tag) {
        // Acts on the shown section only; the tag is not used.
        if (section >= 0) {
            sectionMenuShown[section] = visible;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onSearchCleared() {
        invalidateOptionsMenu();
    }

    @Override
    public void onMerchantDataLoaded() {
        // Shows the stores tab even for a non-merchant session. Selecting it fires the selection
        // listener, which switches to section 3.
        bottomNavigation.getMenu().findItem(R.id.nav_stores).setVisible(true);
        bottomNavigation.setSelectedItemId(R.id.nav_stores);
    }

    public void addMenuListener(InvoicesActions listener) {
        menuListener = listener;
    }

    public void removeMenuListener(InvoicesActions listener) {
        // Clears the listener only when the same instance asks, so a fragment leaving after a
        // newer one registered cannot remove the newer listener.
        if (menuListener == listener) {
            menuListener = null;
        }
    }

    public void addScrollTopListener(ScrollTopListener listener) {
        scrollTopListener = listener;
    }

    public void removeScrollTopListener(ScrollTopListener listener) {
        if (scrollTopListener == listener) {
            scrollTopListener = null;
        }
    }
}
