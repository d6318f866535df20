/*
 * Shows a paged list of merchants that the presenter loads in one of three modes: nearest to the
 * device location, filtered by province, or searched by name. At start, onViewCreated binds the
 * views and the list, then checks internet, then GPS, then the location permission, and finally
 * starts location tracking; the first fix requests page 0. Results come back through the
 * MerchantsView callbacks, which clear pageLoading and switch between the list and the status
 * layout. The mode flags, pageOffset/pageSize and the shared merchants list decide which request
 * scrolling sends next. The host activity must be an AqsatiMain and implement CardsCallback,
 * SearchCallback and ActionBarHost.
 */
package app.merchants;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.network.ItemCache;
import h.a.a.j.merchants.MerchantsPresenter;
import app.ui.adapters.MerchantsAdapter;
import ui.dialog.SearchFilterDialog;
import app.callbacks.ActionBarHost;
import app.callbacks.CardsCallback;
import app.callbacks.InvoicesActions;
import app.core.aqsati.views.interfaces.MerchantsView;
import app.callbacks.ScrollTopListener;
import app.core.aqsati.views.interfaces.SearchCallback;
import app.model.ProductType;
import app.ui.error.ErrorFragment;
import app.data.model.CityCode;
import app.data.model.Order;
import app.session2.SharedPreferencesUserSession;
import app.session2.UserSession;
import api.error.ErrorMessage;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.AppContext;
import app.payroll.labels.LocationUtils;
import app.payroll.labels.NetworkUtils;
import h.a.k.location.LocationTracker;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.aqsati.views.activities.AqsatiMain;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link CardsCallback}
 * interface.
 */

public class MerchantsFragment extends ErrorFragment implements MerchantsView, MaterialSearchView.OnQueryTextListener, InvoicesActions, ScrollTopListener, View.OnClickListener {

    /**
     * Tag sent with updateActionBar calls from this fragment; the search-view callbacks send null
     * instead.
     */
    private static final String TAG = "Merchants";
    /**
     * URI scheme used by Uri.fromParts to build the app details settings address in
     * showPermissionDeniedDialog.
     */
    private static final String PACKAGE = "package";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MerchantsAdapter merchantsAdapter;
    private ActionBarHost actionBarHost;
    private CardsCallback cardsCallback;
    private SearchCallback searchCallback;
    private MerchantsPresenter presenter;
    private LocationTracker locationTracker;
    private SearchFilterDialog filterDialog;
    private MaterialSearchView searchView;
    private LinearLayout filterContainer, loadingLayout;
    private LinearLayout  filterLabel1, filterLabel2;
    private TextView cityLabel, ratingLabel, searchLabel;
    private ImageButton cityDeleteButton, bestRatingDeleteButton;
    private ImageView searchLogo;
    private Button turnGpsOnButton, tryAgainButton;
    private FrameLayout progressBarLayout;
    /**
     * Last submitted search text, reused by scroll pagination while searchActive is true.
     */
    private String globalQuery;

    /**
     * Offset of the next request. Every new mode (search submit, filter apply, search close,
     * filter removal) resets it to 0, and each scroll page adds pageSize.
     */
    private int pageOffset = 0;
    /**
     * Rows asked for per request; also the step added to pageOffset.
     */
    private int pageSize = 10;
    /**
     * firstVisiblePosition, visibleCount and itemCount are snapshots written only in onScrolled
     * for the end-of-list test.
     */
    private int firstVisiblePosition;
    private int visibleCount;
    private int itemCount;
    /**
     * Backing list of the main adapter. It is cleared and appended in place and never reassigned,
     * so the adapter built over it in setupRecycler keeps seeing its changes.
     */
    private List<Order> merchants = new ArrayList<>();
    /**
     * Keeps the latest location fix; scroll paging, search close and filter removal read their
     * coordinates from here instead of waiting for a new fix.
     */
    private UserSession locationProvider = new SharedPreferencesUserSession();
    /**
     * filterApplied takes priority over searchActive in onScrolled; when both are false the list
     * is in nearest-location mode.
     */
    private boolean filterApplied = false;
    private boolean searchActive = false;
    /**
     * Province sent with province and name requests; defaults to 1 and is reset to 1 on every
     * search submit.
     */
    private int provinceId = 1;
    /**
     * Turned off past the last page or on any error, and turned back on when a new mode starts
     * from offset 0.
     */
    private boolean canLoadMore = true;

    /**
     * Set when the user taps the GPS button. While set, checkLocationPermission asks for the
     * permission directly, or opens the location settings if it is already granted.
     */
    private boolean gpsRequested = false;
    /**
     * Set after a failed connection check or an error; while set, checkLocationPermission keeps
     * the failure text instead of showing the getting-location text.
     */
    private boolean connectionFailed = false;
    /**
     * True from a page request until any result callback arrives; it stops scrolling and location
     * fixes from sending a second request meanwhile.
     */
    private boolean pageLoading = false;

    /**
     * Runs the delayed label changes posted by showGettingLocation and onActivityResult.
     */
    private final Handler handler = new Handler();

    public MerchantsFragment() {
    }


    /**
     * Creates the ErrorFragment dialog and the presenter, then registers with the host as menu and
     * scroll-top listener. onDestroy undoes this registration, and the casts require the host to
     * be an AqsatiMain.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
        dialog.applyProductTheme(ProductType.AQSATI);

        presenter = new MerchantsPresenter(this);

        if (getActivity() != null){
            ((AqsatiMain)requireActivity()).addMenuListener(this);
            ((AqsatiMain)requireActivity()).addScrollTopListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the container to the fragment manager.
        return inflater.inflate(R.layout.merchants_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must run first because setupRecycler uses recyclerView. checkConnection runs
        // last because its callbacks update the bound status views.
        bindViews(view);
        setupRecycler();
        checkConnection();

    }

    /**
     * Both filter labels start hidden and the loading layout stays visible until the first page
     * arrives. The two delete buttons are routed to onClick.
     */
    private void bindViews(@NonNull View view) {
        searchView = view.findViewById(ViewIds.sv_search);
        loadingLayout = view.findViewById(ViewIds.ll_loading_layout);
        filterContainer = view.findViewById(ViewIds.ll_filter_container);
        filterLabel1 = view.findViewById(ViewIds.label1);
        filterLabel2 = view.findViewById(ViewIds.label2);
        recyclerView = view.findViewById(ViewIds.options_rv);
        progressBarLayout = view.findViewById(ViewIds.fL_progress_bar);
        cityLabel = view.findViewById(ViewIds.city_label);
        ratingLabel = view.findViewById(ViewIds.rating_label);
        searchLogo = view.findViewById(ViewIds.search_logo);
        searchLabel = view.findViewById(ViewIds.search_label);
        turnGpsOnButton = view.findViewById(ViewIds.turn_gps_on_btn);
        tryAgainButton = view.findViewById(ViewIds.try_again_btn);
        filterLabel1.setVisibility(View.GONE);
        filterLabel2.setVisibility(View.GONE);
        // Built once here and reused every time nav_filter is chosen.
        filterDialog = new SearchFilterDialog(getContext(), getActivity());
        searchView.setOnQueryTextListener(this);
        loadingLayout.setVisibility(View.VISIBLE);
        cityDeleteButton = view.findViewById(ViewIds.city_delete_btn);
        bestRatingDeleteButton = view.findViewById(ViewIds.best_rating_delete_btn);
        cityDeleteButton.setOnClickListener(this);
        bestRatingDeleteButton.setOnClickListener(this);
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getContext());
        merchantsAdapter = new MerchantsAdapter(merchants);

        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows bound, so short scrolls back do not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(merchantsAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if(actionBarHost != null){
                    // The action bar shows only while the list is at rest.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        actionBarHost.updateActionBar(true, TAG);
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        actionBarHost.updateActionBar(false, TAG);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Condition for pagination
                if (canLoadMore && !pageLoading && dy > 0) {
                    // Only downward scrolls are checked, and only while another page may exist and
                    // none is pending.
                    visibleCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    // Pagination fires once the first visible position plus the visible count
                    // reaches the total item count, e.g. first 3 plus 7 visible with 10 in total
                    // loads the next page.
                    if ((visibleCount + firstVisiblePosition) >= itemCount) {
                        // The offset grows before the request, so the request asks for the
                        // following page. For example, with pageSize 10 the second request uses
                        // offset 10. pageLoading then blocks further triggers until a result
                        // callback clears it.
                        pageOffset = pageOffset + pageSize;
                        pageLoading = true;
                        if (filterApplied) {
                            presenter.getMerchantsByProvince(pageOffset, pageSize, provinceId);
                        } else if (searchActive) {
                            presenter.getMerchantsByName(pageOffset, pageSize, globalQuery, provinceId);
                        } else {
                            // Nearest mode pages from the last stored location rather than a fresh
                            // fix.
                            presenter.getMerchantsByNearestLocation(pageOffset, pageSize, locationProvider.getLocation().getLatitude(), locationProvider.getLocation().getLongitude());
                        }
                    }
                }
            }
        });
    }

    /**
     * Status layout for no internet: no-wifi icon, GPS button hidden, retry button shown. The
     * retry listener is installed again on each call.
     */
    private void showNoConnection() {
        /* Update Layout to show No network Connection **/

        connectionFailed = true;
        searchLabel.setText(StringResources.connection_status);
        searchLogo.setVisibility(View.VISIBLE);
        searchLogo.setImageDrawable(AppContext.getContext().getDrawable(R.drawable.ic_no_wifi));
        turnGpsOnButton.setVisibility(View.GONE);

        tryAgainButton.setVisibility(View.VISIBLE);
        // Retry hides itself and restores the map icon and loading text before checking again, so
        // a second failure redraws the no-connection state from scratch.
        tryAgainButton.setOnClickListener((View v) -> {
            /* Retry Internet Access **/
            AnimationHelper.tapFeedback(v);
            v.setVisibility(View.GONE);
            searchLabel.setText(StringResources.loading_merchants);
            searchLogo.setImageDrawable(AppContext.getContext().getDrawable(R.drawable.ic_map));
            checkConnection();
        });
    }

    /**
     * The button sets gpsRequested, so checkLocationPermission asks for the permission, or opens
     * the location settings once the permission is granted.
     */
    private void showGpsOff() {

        searchLabel.setText(StringResources.location_provider_message);
        searchLogo.setImageDrawable(AppContext.getContext().getDrawable(R.drawable.ic_no_gps));
        turnGpsOnButton.setVisibility(View.VISIBLE);

        turnGpsOnButton.setOnClickListener((View v) -> {
            gpsRequested = true;
            AnimationHelper.pressBounce(v);
            checkLocationPermission();
        });
    }

    /**
     * Shows getting_location at once, then switches to loading_merchants after 4000 ms through the
     * handler.
     */
    private void showGettingLocation() {
        searchLabel.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> searchLabel.setText(StringResources.loading_merchants), 4000);
        searchLabel.setText(StringResources.getting_location);
    }

    /**
     * Empties the loaded rows and hides the list, leaving only the no_results text with no logo or
     * retry button.
     */
    private void showNoResults() {
        merchants.clear();
        merchantsAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        searchLogo.setVisibility(View.GONE);
        searchLabel.setVisibility(View.VISIBLE);
        searchLabel.setText(StringResources.no_results);
        tryAgainButton.setVisibility(View.GONE);
    }

    /**
     * Asynchronous chain: internet available, then GPS enabled, then permission check. Each failed
     * step shows its own status screen instead.
     */
    private void checkConnection() {
        NetworkUtils.checkInternetAccess(new NetworkUtils.ConnectivityListener() {
            @Override
            public void onResult(boolean isInternetAvailable) {
                if(isInternetAvailable){
                    if (LocationUtils.isGpsEnabled()){
                        tryAgainButton.setVisibility(View.GONE);
                        checkLocationPermission();
                    } else {
                        showGpsOff();
                    }
                } else {
                    showNoConnection();
                }
            }
        });
    }

    private void startLocationUpdates() {

        // onViewCreated and onStart both check the connection, so a tracker may already run; only
        // one may feed the list, or every fix loads two pages.
        if (locationTracker != null) {
            locationTracker.stopTracking();
        }
        // A new tracker is bound to the current activity; onPause stops it and onStart's
        // checkConnection starts it again.
        locationTracker = new LocationTracker(getActivity());
        locationTracker.startTracking(new LocationTracker.LocationListener2(){
            @Override
            public void onLocationChanged(Location location) {

                // Every fix is stored, including those that do not trigger a request, so later
                // paging uses the newest position.
                locationProvider.setLocation(location);
                // While a province filter or a search is active, location updates only store the
                // position and do not replace the filtered list. Once rows are loaded or a page is
                // pending, a fix only stores the position that scrolling pages from.
                if (filterApplied == false && searchActive == false && merchants.isEmpty() && !pageLoading){
                    // Here the request uses the current offset; scrolling advances it before the
                    // next request.
                    pageLoading = true;
                    presenter.getMerchantsByNearestLocation(pageOffset, pageSize, location.getLatitude(), location.getLongitude());
                }
            }
            @Override
            public void onAvailabilityChanged(boolean isAvailable) {

            }
        });
    }

    /**
     * With the permission missing, either asks for it now (request code 1) when the user tapped
     * the button, or shows a grant prompt whose button asks for it. With the permission granted,
     * either opens the location settings (code 1772) if gpsRequested is set, or starts location
     * updates.
     */
    private void checkLocationPermission(){

        if (ContextCompat.checkSelfPermission(AppContext.getContext().getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){

            if (gpsRequested) {
                requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, 1);
            } else {
                turnGpsOnButton.setVisibility(View.VISIBLE);
                turnGpsOnButton.setText(AppContext.getString(StringResources.grant_permission_button));
                searchLabel.setText(AppContext.getString(StringResources.grant_permission_label));
                searchLogo.setImageDrawable(AppContext.getContext().getDrawable(R.drawable.ic_dark_lock));
                turnGpsOnButton.setOnClickListener(v -> requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, 1));
            }

        } else {

            if (gpsRequested){
                // The flag is cleared before leaving, so the return path through onActivityResult
                // back into this method starts updates instead of opening the settings again.
                gpsRequested = false;
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1772);
                return;
            }

            if (connectionFailed == false) {
                showGettingLocation();
            }

            startLocationUpdates();
        }
    }

    /**
     * Shown when a denial comes back and the system will not explain the request again. Go to
     * settings opens this app's details screen so the permission can be granted there.
     */
    private void showPermissionDeniedDialog() {

        if(getContext() == null){
            return;
        }

        dialog.hideButtons();
        dialog.setTitle(AppContext.getString(StringResources.gps_permission_not_granted));
        dialog.setContent(AppContext.getString(StringResources.permission_explanation));
        dialog.setIcon(R.drawable.ic_lock_app_large);

        dialog.setNegativeButtonWithListener(AppContext.getString(StringResources.cancel_option), view ->
                dialog.dismiss());

        dialog.setPositiveButton(AppContext.getString(StringResources.go_to_settings), view -> {
            dialog.dismiss();
            Intent internalSettings = new Intent();
            internalSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // ACTION_APPLICATION_DETAILS_SETTINGS takes the app as a package: URI built from the
            // host activity's package name.
            internalSettings.setData(Uri.fromParts(PACKAGE, getActivity().getPackageName(), null));
            startActivity(internalSettings);
        });

        dialog.show();
    }

    /**
     * Case-insensitive substring match on getFullName. It always returns a new list, empty for
     * null or empty input. For example, query "AB" keeps a merchant named "Fabrics" because
     * "fabrics" contains "ab".
     */
    private List<Order> filterByName(List<Order> input, String query){

        query = query.toLowerCase();
        List<Order> outPut = new ArrayList<>();
        if (input == null || input.size() <= 0){
            return outPut;
        }

        for (Order merchant : input){
            if (merchant.getFullName().toLowerCase().contains(query)){
                outPut.add(merchant);
            }
        }

        return outPut;
    }

    private void hideKeyboard(){
        // Hides the soft keyboard using the token of the activity's decor view, so it works
        // whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        return;
    }

    /**
     * nav_search opens the search view and installs its show/close listener; nav_filter configures
     * and shows the filter dialog. Both set their listeners again on every selection.
     */
    @Override
    public void onMenuItemSelected(@NonNull MenuItem item) {

        if (getContext() == null){
            return;
        }

        if (item.getItemId() == ViewIds.nav_search){

            searchView.setVisibility(View.VISIBLE);
            searchView.setMenuItem(item);
            searchView.showSearch();
            searchView.setHint(AppContext.getString(StringResources.search_placeholder));
            searchView.setOnSearchViewListener(new MaterialSearchView.OnSearchViewListener() {

                @Override
                public void onSearchViewShown() {
                    actionBarHost.updateActionBar(false, null); // hide actionBarHost menu
                }

                // Closing search returns to nearest-location mode from offset 0, using the stored
                // location, and tells searchCallback that the search was cleared.
                @Override
                public void onSearchViewClosed() {
                    actionBarHost.updateActionBar(true, null); // Show actionBarHost menu

                    searchActive = false;
                    canLoadMore = true;
                    pageOffset = 0;
                    merchants.clear();
                    merchantsAdapter.notifyDataSetChanged();
                    if (searchCallback != null) {
                        searchCallback.onSearchCleared();
                    }

                    recyclerView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    searchLogo.setVisibility(View.VISIBLE);
                    searchLogo.setImageDrawable(AppContext.getContext().getDrawable(R.drawable.ic_map));
                    showGettingLocation();
                    presenter.getMerchantsByNearestLocation(pageOffset, pageSize, locationProvider.getLocation().getLatitude(), locationProvider.getLocation().getLongitude());
                }
            });

        } else if(item.getItemId() == ViewIds.nav_filter){

            filterDialog.setNegativeText(AppContext.getString(StringResources.cancel_option));
            // Apply maps the chosen province to provinceId through CityCode.fromProvince, shows
            // the filter chip with the chosen city and rating, resets paging and requests the
            // first province page.
            filterDialog.setPositiveText(AppContext.getString(StringResources.apply_option), (view, city, province, rating) -> {

                filterApplied = true;
                provinceId = CityCode.fromProvince(province);
                loadingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Only the first label is revealed here; the rating label is not changed by apply.
                if (filterContainer.getVisibility() == View.GONE){
                    filterContainer.setVisibility(View.VISIBLE);
                    filterLabel1.setVisibility(View.VISIBLE);
                }

                cityLabel.setText(city);
                ratingLabel.setText(rating);

                pageOffset = 0;
                canLoadMore = true;
                merchants.clear();
                // The list stays hidden behind the loading layout until the first filtered page
                // returns.
                recyclerView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                showGettingLocation();

                presenter.getMerchantsByProvince(pageOffset, pageSize, provinceId);
            });
            filterDialog.show();
        }
    }

    /**
     * A non-empty page is appended and shown. An empty page after rows are loaded ends paging, and
     * an empty page with nothing loaded shows no results.
     */
    @Override
    public void showMerchants(List<Order> merchantsList) {

        pageLoading = false;
        progressBarLayout.setVisibility(View.GONE);

        if (merchantsList.size() > 0){

            merchants.addAll(merchantsList);
            merchantsAdapter.notifyDataSetChanged();

            if (merchants.size() > 0) {

                // ItemCache receives the whole accumulated list, not just this page.
                ItemCache.setItems(merchants);
                if (cardsCallback != null) {
                    cardsCallback.setSectionState(true, 2);
                }

                if (actionBarHost != null) {
                    actionBarHost.updateActionBar(true, TAG);
                }

                progressBarLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                // Raising the filter container and giving it Z 100 keeps the filter chip drawn
                // above the list rows.
                filterContainer.bringToFront();
                filterContainer.setZ(100);
                recyclerView.setVisibility(View.VISIBLE);

            } else {

                /* When  Filter result is empty**/
                connectionFailed = false;
                actionBarHost.updateActionBar(false, TAG);
                showNoResults();
            }

        } else if (merchants.size() > 0) {

            // Past the last page: keep the loaded rows and stop paging.
            canLoadMore = false;
        } else {

            /* When  Filter result is empty**/
            showNoResults();
        }
    }

    /**
     * Stops paging on a network failure. With a province filter and nothing loaded it shows no
     * results; otherwise it shows the no-connection screen with retry.
     */
    @Override
    public void showInternetError() {

        pageLoading = false;
        progressBarLayout.setVisibility(View.GONE);

        // prevent pagination when Error State
        canLoadMore = false;

        connectionFailed = true;

        if (actionBarHost != null) {
            actionBarHost.updateActionBar(false, TAG);
        }

        if (filterApplied && merchants.size() == 0) {
            showNoResults();
        } else {
            showNoConnection();
        }
    }

    /**
     * The server found nothing: paging stops, and connectionFailed is cleared so later permission
     * checks show the normal loading text.
     */
    @Override
    public void showNoMerchants() {

        pageLoading = false;
        progressBarLayout.setVisibility(View.GONE);

        // prevent pagination when Error State
        canLoadMore = false;
        connectionFailed = false;
        showNoResults();
    }

    /**
     * Server-side search from page 0 with province 1. The progress bar stays visible until a
     * result callback hides it.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        // perform global search
        hideKeyboard();
        pageOffset = 0;
        globalQuery = query;
        searchActive = true;
        canLoadMore = true;
        provinceId = 1;
        merchants.clear();
        // A fresh adapter over merchants replaces any adapter that onQueryTextChange set over a
        // filtered copy.
        merchantsAdapter = new MerchantsAdapter(merchants);
        merchantsAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(merchantsAdapter);
        progressBarLayout.setVisibility(View.VISIBLE);
        searchLabel.setVisibility(View.GONE);

        presenter.getMerchantsByName(pageOffset, pageSize, globalQuery, provinceId);

        return true;
    }

    /**
     * Filters only rows already loaded, on every keystroke. An empty query puts an adapter over
     * merchants back; otherwise the adapter wraps a new filtered list, and merchants itself is
     * left unchanged.
     */
    @Override
    public boolean onQueryTextChange(String query) {

        // Filter the loaded merchants locally by name
        if( TextUtils.isEmpty(query)) {
            merchantsAdapter = new MerchantsAdapter(merchants);
            recyclerView.setAdapter(merchantsAdapter);
            merchantsAdapter.notifyDataSetChanged();
        }else {

            List<Order> searchMerchants = filterByName(merchants, query);

            if (searchMerchants.size() > 0) {
                merchantsAdapter = new MerchantsAdapter(searchMerchants);
                recyclerView.setAdapter(merchantsAdapter);
                merchantsAdapter.notifyDataSetChanged();
                searchLabel.setVisibility(View.GONE);
            } else {
                merchantsAdapter = new MerchantsAdapter(searchMerchants);
                recyclerView.setAdapter(merchantsAdapter);
            }
        }
        return true;
    }

    /**
     * If rows are loaded, they are kept and only paging stops. With nothing loaded, filter or
     * search mode shows no results and nearest mode shows the no-connection screen.
     */
    @Override
    public void showErrorMessage(ErrorMessage errorMessage) {

        pageLoading = false;
        progressBarLayout.setVisibility(View.GONE);

        canLoadMore = false;
        connectionFailed = true;

        if (this.merchants.size() > 0){
            return;
        }

        if (actionBarHost != null) {
            actionBarHost.updateActionBar(false, TAG);
        }

        if (filterApplied || searchActive){
            showNoResults();
            return;
        }

        showNoConnection();
    }

    /**
     * Called by the host through the scroll-top registration made in onCreate.
     */
    @Override
    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1772 is the location-settings request sent by checkLocationPermission. If GPS is now on,
        // the permission path runs again; gpsRequested is already cleared, so updates start.
        if (requestCode == 1772){

            if (LocationUtils.isGpsEnabled()){
                searchLogo.setImageDrawable(AppContext.getContext().getDrawable(R.drawable.ic_map));
                // The order here is the reverse of showGettingLocation: loading_merchants now,
                // then getting_location after 4000 ms.
                handler.postDelayed(() -> searchLabel.setText(StringResources.getting_location), 4000);
                searchLabel.setText(StringResources.loading_merchants);
                turnGpsOnButton.setVisibility(View.GONE);
                checkLocationPermission();
            } else {
                showGpsOff();
            }
        }
    }

    /**
     * The three casts throw ClassCastException unless the host implements all three interfaces.
     * The action bar stays hidden until merchants load.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        cardsCallback = (CardsCallback) context;
        searchCallback = (SearchCallback) context;
        actionBarHost = (ActionBarHost) context;
        actionBarHost.updateActionBar(false, TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is used by both request sites in checkLocationPermission. An empty result
        // array is ignored.
        if (requestCode == 1) {
            if (grantResults.length > 0) {

                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // If the rationale may still be shown, the GPS screen is redrawn only when the
                    // user had tapped the button; otherwise the settings dialog appears.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {

                        if (gpsRequested){
                            showGpsOff();
                        }

                    } else showPermissionDeniedDialog();

                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    turnGpsOnButton.setVisibility(View.GONE);
                    searchLogo.setImageDrawable(AppContext.getContext().getDrawable(R.drawable.ic_map));
                    // This goes back through the granted branch; if gpsRequested is still set, the
                    // location settings open next.
                    checkLocationPermission();
                }
            }
        }
    }

    /**
     * Stops location fixes while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (locationTracker != null) {
            locationTracker.stopTracking();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        checkConnection();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters the host listeners added in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((AqsatiMain)requireActivity()).removeMenuListener(this);
        ((AqsatiMain)requireActivity()).removeScrollTopListener(this);
    }

    /**
     * Drops the host references; callbacks that may run later check actionBarHost and
     * cardsCallback for null before using them.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        searchCallback = null;
        cardsCallback = null;
        actionBarHost = null;
    }

    /**
     * The city delete button leaves province mode and reloads page 0 by nearest location from the
     * stored fix. The rating delete button only hides its label and sends no new request.
     */
    @Override
    public void onClick(View v) {

        if(getContext() == null){
            return;
        }

        if (v.getId() == ViewIds.city_delete_btn){
            pageOffset = 0;
            filterApplied = false;
            canLoadMore = true;
            merchants.clear();
            merchantsAdapter.notifyDataSetChanged();
            filterContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            searchLogo.setVisibility(View.VISIBLE);
            searchLogo.setImageDrawable(getContext().getDrawable(R.drawable.ic_map));
            tryAgainButton.setVisibility(View.GONE);
            presenter.getMerchantsByNearestLocation(pageOffset, pageSize,locationProvider.getLocation().getLatitude(), locationProvider.getLocation().getLongitude());
            showGettingLocation();

        }else if (v.getId() == ViewIds.best_rating_delete_btn){
            filterLabel2.setVisibility(View.GONE);
        }
    }
}
