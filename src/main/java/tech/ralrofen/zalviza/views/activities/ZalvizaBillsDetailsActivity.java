/*
 * Lists bills, either paged for one provider or as a single passed-in bill, and switches between a
 * shimmer placeholder, the list, a no-connection view and a no-results view. With the provider
 * extras, onCreate asks the presenter for page 0, and the presenter answers through the
 * ResultListener callbacks below. A scroll listener asks for the next page of 10 when the end of
 * the list is visible. The loading, pageRequested, page and totalCount fields it shares with those
 * callbacks decide when a page is requested and which views are shown. With a bill extra,
 * showSingleBill shows that bill alone and requests nothing.
 */
package tech.ralrofen.zalviza.views.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.bills.model.Bill;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;
import app.bills.presenter.BillsDetailsPresenter;
import app.bills.presenter.BillsPresenterContract;
import app.bills.adapters.BillsAdapter2;
import app.listeners.ResultListener;
import app.payroll.labels.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class ZalvizaBillsDetailsActivity extends BaseActivity implements ResultListener {

    /**
     * Intent extra keys. PROVIDER_ID, read with PROVIDER_NAME and TOTAL_COUNT, starts paged
     * loading, while BILL_MODEL carries one Serializable Bill.
     */
    public static final String PROVIDER_ID = "provider_id";
    public static final String PROVIDER_NAME = "provider_name";
    public static final String BILL_MODEL = "bill_model";
    public static final String TOTAL_COUNT = "total_count";

    private ShimmerFrameLayout shimmerLayout;
    private BillsAdapter2 adapter;
    private RecyclerView recentBillsRecyclerView;
    private RelativeLayout noWifiLayout, noResultsLayout;
    private Button tryAgainButton;
    private boolean loading = false;
    /**
     * Set by the scroll listener when it requests a page. Cleared by onProviderBillsLoaded and
     * onConnectionFailure but not by onEmptyResultLoaded.
     */
    private boolean pageRequested = false;
    private List<Bill> bills = new ArrayList<>();
    /**
     * totalCount comes from the TOTAL_COUNT extra and stays 0 without it. The scroll listener
     * stops requesting pages once the loaded row count equals it.
     */
    private int firstVisibleItem = 0, visibleItemCount = 0, totalItemCount = 0, totalCount = 0;
    private LinearLayoutManager layoutManager;
    private String providerId;
    /**
     * Zero-based page number. It is incremented before each scroll request and not decremented on
     * failure, so the try-again button requests the page that failed.
     */
    private int page = 0;
    private int pageSize = 10;
    private Bill bill;
    private BillsPresenterContract presenter;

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
        setContentView(R.layout.activity_zalviza_bills_details);
        setSupportActionBar((Toolbar) findViewById(ResourceIds.tool_bar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        setupButtons();
        setupRecyclerView();

        Bundle bundle = getIntent().getExtras();
        // The presenter is given this activity as its listener, so its results come back through
        // onProviderBillsLoaded, onEmptyResultLoaded and onConnectionFailure.
        presenter = new BillsDetailsPresenter(this);
        if (bundle != null) {
            // The two extras are checked separately. An intent carrying both sends the first page
            // request and then shows the single bill, with its provider name as the title.
            if (getIntent().hasExtra(PROVIDER_ID)) {
                getSupportActionBar().setTitle(bundle.getString(PROVIDER_NAME));
                providerId = bundle.getString(PROVIDER_ID);
                totalCount = bundle.getInt(TOTAL_COUNT);
                presenter.loadProviderBillsPage(providerId, page, pageSize);
            }
            if (getIntent().hasExtra(BILL_MODEL)) {
                bill = (Bill) getIntent().getSerializableExtra(BILL_MODEL);
                getSupportActionBar().setTitle(bill.getProviderName());
                showSingleBill();
            }
        }
    }

    private void setupButtons() {
        shimmerLayout = findViewById(ResourceIds.shimmer_layout);
        noWifiLayout = findViewById(ResourceIds.l_no_wifi_layout);
        noResultsLayout = findViewById(ResourceIds.l_no_results_layout);

        tryAgainButton = findViewById(ResourceIds.try_again_btn);
        // Returning false leaves the event unconsumed, so the click listener still fires. The
        // button shrinks to 82% on press and resets on release or cancel.
        tryAgainButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AnimationHelper.shrinkTo(v, 0.82f);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    AnimationHelper.resetScale(v);
                }
                return false;
            }
        });
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the list and both error views, shows the shimmer, and requests the current
                // page again for providerId.
                noWifiLayout.setVisibility(View.GONE);
                noResultsLayout.setVisibility(View.GONE);
                recentBillsRecyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                presenter.loadProviderBillsPage(providerId, page, pageSize);
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new BillsAdapter2(this, bills);
        layoutManager = new LinearLayoutManager(ZalvizaBillsDetailsActivity.this);
        recentBillsRecyclerView = findViewById(ResourceIds.recent_bills_recycler_view);
        recentBillsRecyclerView.setHasFixedSize(true);
        recentBillsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        recentBillsRecyclerView.setItemViewCacheSize(10);
        recentBillsRecyclerView.setLayoutManager(layoutManager);
        recentBillsRecyclerView.setAdapter(adapter);
        recentBillsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger the next page. loading becomes true on the
                // first such scroll and is never reset, which changes what onEmptyResultLoaded and
                // onConnectionFailure show from then on.
                if (dy > 0) {
                    loading = true;
                    visibleItemCount = layoutManager.getChildCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    // When the last visible row reaches the end of the loaded list and more
                    // remain, the next page is requested. E.g. first 5 plus 5 visible equals 10
                    // loaded, with 25 in total, loads page 1. No further page is requested while
                    // one is pending.
                    if (!pageRequested && (firstVisibleItem + visibleItemCount) >= totalItemCount && totalItemCount != totalCount) {
                        pageRequested = true;
                        page = page + 1;
                        presenter.loadProviderBillsPage(providerId, page, pageSize);
                    }
                }
            }
        });
    }

    @Override
    public void onProviderBillsLoaded(List<Bill> items) {
        // Clearing the flag lets the scroll listener ask for the following page.
        pageRequested = false;
        noWifiLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        recentBillsRecyclerView.setVisibility(View.VISIBLE);
        // The first page replaces the list; later pages are added after the rows already loaded.
        if (page == 0) {
            bills.clear();
        }
        bills.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reuses the list for one bill: it drops any loaded rows, shows only this bill, and sends no
     * presenter request.
     */
    public void showSingleBill() {
        noWifiLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        recentBillsRecyclerView.setVisibility(View.VISIBLE);
        bills.clear();
        bills.add(bill);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEmptyResultLoaded() {
        // Before the first downward scroll, an empty answer means the provider has no bills, and
        // the no-results view replaces everything. Later it changes nothing, so rows already
        // loaded stay on screen.
        if (!loading) {
            shimmerLayout.setVisibility(View.GONE);
            recentBillsRecyclerView.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.GONE);
            noResultsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConnectionFailure() {
        // pageRequested is reset so another scroll can retry. Once loading is true, a failure
        // leaves the views as they are.
        pageRequested = false;
        if (!loading) {
            noResultsLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
            recentBillsRecyclerView.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home finishes this activity directly instead of going through onBackPressed.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
