/*
 * Lists bill summaries loaded by a presenter and switches between four states: shimmer
 * placeholder, list, no-results view and no-connection view. The presenter is created once in
 * onCreate. It is asked to load in onViewCreated, on pull-to-refresh and on the try-again button,
 * and it reports back through the ListListener callbacks. Each callback sets the visibility of
 * every state view and the swipe-refresh flags. A successful load also republishes the bills as a
 * local broadcast.
 */
package app.bills.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.bills.adapters.BillsAdapter;
import app.bills.model.BillSummary;
import app.bills.presenter.BillsDetailsPresenter;
import app.bills.presenter.BillsPresenterContract;
import app.listeners.ListListener;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;

public class BillsFragment extends Fragment implements ListListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private BillsPresenterContract billsPresenter;
    /**
     * True until the first view is built, so the shimmer placeholder shows on the first load only;
     * a later view recreation reuses this instance and skips it unless try-again has reset the
     * flag.
     */
    private boolean firstLoad = true;
    private RelativeLayout noWifiLayout;
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayout noResultsLayout;
    private RecyclerView billsRecyclerView;
    /**
     * The same list instance is handed to the adapter, so it must be updated in place rather than
     * replaced.
     */
    private List<BillSummary> bills = new ArrayList<>();
    private BillsAdapter billsAdapter;
    private SwipeRefreshLayout swipeRefresh;

    private void initViews(View view) {
        noWifiLayout = view.findViewById(ResourceIds.l_no_wifi_layout);
        noResultsLayout = view.findViewById(ResourceIds.l_no_results_layout);
        shimmerLayout = view.findViewById(ResourceIds.shimmer_layout);
        swipeRefresh = view.findViewById(ResourceIds.l_swipe_refresh);

        swipeRefresh.setOnRefreshListener(this);

        Button tryAgain = view.findViewById(ResourceIds.try_again_btn);

        tryAgain.setOnClickListener(this);
    }

    private void initRecyclerView(View view) {
        billsAdapter = new BillsAdapter(getContext(), bills);
        billsRecyclerView = view.findViewById(ResourceIds.recent_bills_recycler_view);
        // Adapter changes do not resize the RecyclerView itself, and up to 20 off-screen row views
        // are kept for reuse without rebinding.
        billsRecyclerView.setHasFixedSize(true);
        billsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        billsRecyclerView.setItemViewCacheSize(20);
        billsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        billsRecyclerView.setAdapter(billsAdapter);
    }

    @Override
    public void onProvidersLoaded(List<BillSummary> bills) {
        noWifiLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        billsRecyclerView.setVisibility(View.VISIBLE);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(true);
        // The parameter shadows the field, so this.bills is the adapter's list; clearing and
        // refilling it keeps the adapter's reference valid before notifyDataSetChanged.
        this.bills.clear();
        this.bills.addAll(bills);
        billsAdapter.notifyDataSetChanged();

        // Broadcast the loaded bills as JSON extras for other screens
        Gson gson = new Gson();
        Intent intent = new Intent();
        intent.setAction("provider_bills_loaded");
        // Extras are a count plus one JSON string per bill keyed by index; for three bills that is
        // count 3 and keys bill_0, bill_1 and bill_2.
        intent.putExtra("count", bills.size());

        for (int i = 0; i < bills.size(); i++) {
            BillSummary bill = bills.get(i);
            intent.putExtra("bill_" + i, gson.toJson(bill));
        }

        // The broadcast is skipped when the fragment is no longer attached, since
        // LocalBroadcastManager needs a context.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    @Override
    public void onEmptyResultLoaded() {
        billsRecyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.VISIBLE);
        swipeRefresh.setRefreshing(false);
        // Pull-to-refresh is turned off in this state and is enabled again only by a later
        // successful load.
        swipeRefresh.setEnabled(false);
    }

    @Override
    public void onConnectionFailure() {
        billsRecyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.VISIBLE);
        noResultsLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(false);
    }

    @Override
    public void onRefresh() {
        // Only the overlay views are hidden; the list stays as it was, and the swipe spinner shows
        // progress until a callback stops it.
        noWifiLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        billsPresenter.loadProviders();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.try_again_btn) {
            noWifiLayout.setVisibility(View.GONE);
            noResultsLayout.setVisibility(View.GONE);
            billsRecyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            // Resetting the flag makes the shimmer show again if the view is recreated before the
            // next load finishes.
            firstLoad = true;
            billsPresenter.loadProviders();
            swipeRefresh.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billsPresenter = new BillsDetailsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bills, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initRecyclerView(view);
        if (firstLoad) {
            shimmerLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        // Runs each time the view is created, so a rebuilt view always triggers a fresh load.
        billsPresenter.loadProviders();
    }
}
