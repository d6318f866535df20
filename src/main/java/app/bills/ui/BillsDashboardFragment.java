/*
 * Shows a bills dashboard with two pie charts, paid and unpaid totals, a horizontal list of
 * providers that have unpaid bills, and a list of recent bills. onViewCreated binds the views,
 * sets up both lists, calls loadData and then registers a local broadcast receiver. loadData asks
 * the presenter for customer info, the home summary and a page of bills, and the presenter answers
 * through the EntryListener callbacks, which switch between the shimmer, content, no-results and
 * no-connection layouts. Provider summaries come in separately, as JSON extras in a local
 * broadcast. The last update time is shared through the customer store: showTotalChart writes it
 * and onCustomerInfoLoaded reads it. Swipe-to-refresh and the try-again button both call loadData
 * again.
 */
package app.bills.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;

import app.payroll.labels.AnimationHelper;
import app.payroll.labels.DateUtils;
import app.payroll.labels.LogUtils;
import app.payroll.labels.NumberFormatUtils;
import app.payroll.labels.RelativeTimeFormatter;
import app.bills.model.Bill;
import app.bills.model.BillSummary;
import app.bills.model.CustomerInfo;
import app.bills.model.HomeSummary;
import app.customer.store.CustomerStore;
import app.customer.store.SharedPrefsCustomerStore;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;
import app.res2.StringResources;
import app.bills.adapters.ProvidersDashboardAdapter;
import app.bills.adapters.BillsAdapter3;
import app.listeners.EntryListener;
import app.bills.presenter.BillsDetailsPresenter;
import app.bills.presenter.BillsPresenterContract;
import app.zalviza.format.IntegerValueFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Displays user bills
 */
public class BillsDashboardFragment extends Fragment implements
        EntryListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The receiver matches this action, and onViewCreated uses it for the IntentFilter, so a
     * sender must use exactly this string for provider summaries to reach loadBillsFromIntent.
     */
    public static final String ACTION_PROVIDER_BILLS_LOADED = "provider_bills_loaded";
    private TextView loadingLabel1;
    private TextView loadingLabel2;
    private TextView lastUpdatedText;
    private TextView paidAmountText;
    private TextView unpaidAmountText;
    private TextView allBillsText;
    private TextView allMonthlyBillsText;
    private PieChart totalPieChart;
    private BillsAdapter3 recentBillsAdapter;
    private BillsPresenterContract presenter;
    private LinearLayout noResultsLayout;
    private RelativeLayout noWifiLayout;
    private NestedScrollView scrollView;
    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView recentBillsRecycler;
    private LayoutAnimationController slideAnimation;
    private PieChart monthlyPieChart;
    private Button tryAgainButton;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Passed to BillsAdapter3 in setupRecentBills; onRecentBillsLoaded clears and refills this
     * same list and then notifies the adapter.
     */
    private List<Bill> recentBills = new ArrayList<>();
    /**
     * Holds only provider summaries that have at least one unpaid bill, and is rebuilt from
     * scratch on each broadcast.
     */
    private List<BillSummary> providerBills = new ArrayList<>();
    private ProvidersDashboardAdapter providersAdapter;
    private CustomerStore settingsRepository;
    private LinearLayout thirdLayout;
    private LinearLayout fourthLayout;
    /**
     * Nothing in this class changes pageIndex or pageSize, so every loadData asks for page 0 with
     * 10 bills.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Stays true until the first loadData shows the shimmer. onClick sets it back to true, so
     * try-again shows the shimmer again; a swipe refresh does not.
     */
    private boolean firstLoad = true;

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it lives as long as the
     * view; it reaches thirdLayout, which only bindViews sets.
     */
    private BroadcastReceiver billsLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The IntentFilter already limits this receiver to the one action; the check makes
            // onReceive ignore any other intent.
            boolean isProviderBills = Objects.equals(intent.getAction(), ACTION_PROVIDER_BILLS_LOADED);
            if (isProviderBills) {
                loadBillsFromIntent(intent);
            }
        }
    };

    /**
     * Reads an int extra "count" and string extras "bill_0" through "bill_{count-1}", each parsed
     * as a JSON BillSummary. For example, count 3 with unpaid counts 2, 0 and 1 keeps the first
     * and third summaries; count 0 leaves the list empty.
     */
    private void loadBillsFromIntent(Intent intent) {
        Gson gson = new Gson();
        int billsCount = intent.getExtras().getInt("count");
        // Clearing first means each broadcast replaces the summaries from an earlier one instead
        // of adding to them.
        providerBills.clear();
        for (int i = 0; i < billsCount; i++) {
            String providerBill = intent.getExtras().getString("bill_" + i);
            BillSummary billSummary = gson.fromJson(providerBill, BillSummary.class);
            int unpaidCount = billSummary.getUnpaidCount();
            // Summaries with no unpaid bills are dropped and never reach the adapter.
            if (unpaidCount > 0)
                providerBills.add(billSummary);

            // Runs on every pass, so the section becomes visible as soon as one kept summary
            // exists. With the counts 2, 0, 1 example it turns visible at i = 0 and stays visible.
            thirdLayout.setVisibility(providerBills.isEmpty() ? GONE : VISIBLE);
        }
        // setItems copies the entries, so the next broadcast clearing this list leaves the adapter
        // intact.
        providersAdapter.setItems(providerBills);
    }

    /**
     * Parses the numeric month text, so "03" passes 3 to DateUtils.getMonthName; text that is not
     * a number throws NumberFormatException.
     */
    private String monthName(String monthNumber) {
        int value = Integer.parseInt(monthNumber);
        return DateUtils.getMonthName(value);
    }

    /**
     * Initializes the view elements
     *
     * @param rootView the fragment root view
     */
    private void bindViews(View rootView) {
        // Loaded first because setupRecentBills and setupLayoutAnimations reuse this controller
        // after bindViews returns.
        slideAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.zalviza_layout_slide_from_bottom);
        allBillsText = rootView.findViewById(ResourceIds.tv_all_bills);
        allMonthlyBillsText = rootView.findViewById(ResourceIds.tv_all_monthly_bills);
        lastUpdatedText = rootView.findViewById(ResourceIds.tv_last_updated);
        paidAmountText = rootView.findViewById(ResourceIds.paid_amount_tv);
        unpaidAmountText = rootView.findViewById(ResourceIds.unpaid_amount_tv);
        refreshLayout = rootView.findViewById(ResourceIds.l_swipe_refresh);
        noWifiLayout = rootView.findViewById(ResourceIds.l_no_wifi_layout);
        noResultsLayout = rootView.findViewById(ResourceIds.l_no_results_layout);
        scrollView = rootView.findViewById(ResourceIds.layout_scroll_view);
        shimmerLayout = rootView.findViewById(ResourceIds.shimmer_layout);
        totalPieChart = rootView.findViewById(ResourceIds.total_pie_chart);
        monthlyPieChart = rootView.findViewById(ResourceIds.monthly_pie_chart);
        tryAgainButton = rootView.findViewById(ResourceIds.try_again_btn);
        loadingLabel1 = rootView.findViewById(ResourceIds.tv_loading_1);
        loadingLabel2 = rootView.findViewById(ResourceIds.tv_loading_2);
        thirdLayout = rootView.findViewById(ResourceIds.ll_third_layout);
        fourthLayout = rootView.findViewById(ResourceIds.ll_fourth_layout);

        // Both charts start hidden; showTotalChart and showMonthlyChart make them visible only
        // once a summary arrives.
        monthlyPieChart.setVisibility(GONE);
        totalPieChart.setVisibility(GONE);
        // Button clicks go to onClick, and pull-to-refresh goes to onRefresh.
        tryAgainButton.setOnClickListener(this);
        monthlyPieChart.setVisibility(GONE);
        totalPieChart.setVisibility(GONE);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Must run after bindViews, because slideAnimation has to be loaded by then; it only attaches
     * the controller to the two sections and does not start any animation.
     */
    private void setupLayoutAnimations(@NonNull View rootView) {
        LinearLayout firstLayout = rootView.findViewById(ResourceIds.ll_first_layout);
        LinearLayout secondLayout = rootView.findViewById(ResourceIds.ll_second_layout);

        firstLayout.setLayoutAnimation(slideAnimation);
        secondLayout.setLayoutAnimation(slideAnimation);
    }

    /**
     * display the paid and unpaid portions of the most recent month
     *
     * @param homeSummary serving {@link HomeSummary} instance
     */
    private void showMonthlyChart(@NonNull HomeSummary homeSummary) {
        // The chart is made visible before the empty check, so with an empty month list the method
        // returns with the chart shown and the month label left as it was.
        monthlyPieChart.setVisibility(VISIBLE);
        List<PieEntry> pieEntries = new ArrayList<>();
        List<Integer> pieColors = new ArrayList<>();

        // Only entry 0 of the monthly list is used for the chart and the label.
        if (homeSummary.getMonthlyBills().isEmpty())
            return;

        // paid amounts pie entry
        if (homeSummary.getMonthlyBills().get(0).getValue().getPaid() > 0) {
            pieEntries.add(new PieEntry(homeSummary.getMonthlyBills().get(0).getValue().getPaid(), ""));
            pieColors.add(ContextCompat.getColor(getContext(), R.color.colorZalvizaAccent));
        }

        if (homeSummary.getMonthlyBills().get(0).getValue().getUnPaid() > 0) {
            pieEntries.add(new PieEntry(homeSummary.getMonthlyBills().get(0).getValue().getUnPaid(), ""));
            pieColors.add(ContextCompat.getColor(getContext(), R.color.colorZalvizaDanger));
        }

        stylePieChart(monthlyPieChart, pieEntries, pieColors);
        // The key is split on "/" and its first part is read as the month number; a key whose
        // first part is "7" gets month 7's name.
        String[] splitMonthYear = homeSummary.getMonthlyBills().get(0).getKey().split("/");
        String monthName = monthName(splitMonthYear[0]);
        // The shown total is paid plus unpaid for that month; for example, 120 paid and 30 unpaid
        // gives 150.
        String totalBilledAmount = String.valueOf(homeSummary.getMonthlyBills().get(0).getValue().getPaid() +
                homeSummary.getMonthlyBills().get(0).getValue().getUnPaid());

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(monthName);
        builder.append(": ");
        // Only the amount is styled bold; the month name and separator before it stay plain.
        builder.append(totalBilledAmount,
                new StyleSpan(Typeface.BOLD),
                SPAN_INCLUSIVE_INCLUSIVE);

        allMonthlyBillsText.setText(builder);
    }

    /**
     * @param pieEntries data wrapped in a pie chart
     * @param pieColors  list of colors for data chunks
     */
    private void stylePieChart(@NonNull PieChart chart,
                               List<PieEntry> pieEntries, List<Integer> pieColors) {
        // Shared by both charts. Entry labels, legend and description are turned off, so slices
        // show only their values, formatted by IntegerValueFormatter in white at size 14. Rotation
        // is disabled, the Y animation runs for 500 ms, and invalidate redraws the chart with the
        // new data.
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setColors(pieColors);
        PieData data = new PieData();
        data.setDataSet(dataSet);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(14f);
        data.setValueFormatter(new IntegerValueFormatter());
        chart.setData(data);
        chart.getDescription().setEnabled(false);
        chart.setDrawEntryLabels(false);
        chart.animateY(500);
        chart.getLegend().setEnabled(false);
        chart.setRotationEnabled(false);
        chart.invalidate();
    }

    /**
     * display the providers of the registered bills as a list {@link ProvidersDashboardAdapter}
     */
    private void setupProvidersList(View rootView) {
        // Horizontal and not reversed, so providers scroll sideways in adapter order.
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(),
                        LinearLayoutManager.HORIZONTAL,
                        false);
        RecyclerView providersRecyclerView = rootView.findViewById(ResourceIds.providers_recycler_view);
        providersRecyclerView.setLayoutManager(layoutManager);
        providersRecyclerView.setAdapter(providersAdapter);
    }

    /**
     * Display recent bills as a list {@link BillsAdapter3}
     *
     * @param rootView the fragment root view
     */
    private void setupRecentBills(View rootView) {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext());
        // Created here for each new view, unlike providersAdapter, which onCreate builds once and
        // each new view reuses.
        recentBillsAdapter = new BillsAdapter3(getContext(), recentBills);
        recentBillsRecycler = rootView.findViewById(ResourceIds.recent_bills_recycler_view);
        recentBillsRecycler.setHasFixedSize(false);
        // Nested scrolling is off, so this list moves with the enclosing NestedScrollView instead
        // of scrolling by itself.
        recentBillsRecycler.setNestedScrollingEnabled(false);
        recentBillsRecycler.setItemViewCacheSize(20);
        recentBillsRecycler.setLayoutManager(layoutManager);
        recentBillsRecycler.setAdapter(recentBillsAdapter);
        recentBillsRecycler.setLayoutAnimation(slideAnimation);
        // The adapter wraps the recentBills list itself; onRecentBillsLoaded changes that list in
        // place and notifies, so replacing the field would break the link.
        recentBillsRecycler.getAdapter().notifyDataSetChanged();
        // Plays slideAnimation on the list's next layout pass.
        recentBillsRecycler.scheduleLayoutAnimation();
    }

    /**
     * display total count of user bills
     *
     * @param homeSummary serving {@link HomeSummary} object instance
     */
    private void showTotalChart(@NonNull HomeSummary homeSummary) {
        totalPieChart.setVisibility(VISIBLE);

        List<PieEntry> pieEntries = new ArrayList<>();
        List<Integer> pieColors = new ArrayList<>();

        // paid bills pie entry
        if (homeSummary.getPaidBills() > 0) {
            pieEntries.add(new PieEntry(homeSummary.getPaidBills(), ""));
            pieColors.add(ContextCompat.getColor(getContext(), R.color.colorZalvizaAccent));
        }

        if (homeSummary.getUnPaidBills() > 0) {
            pieEntries.add(new PieEntry(homeSummary.getUnPaidBills(), ""));
            pieColors.add(ContextCompat.getColor(getContext(), R.color.colorZalvizaDanger));
        }

        stylePieChart(totalPieChart, pieEntries, pieColors);

        // The label uses the issued-bills count, not the sum of the two slices, so the two can
        // differ.
        String totalBillsCount = String.valueOf(homeSummary.getIssuedBills());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(StringResources.all_bills));
        builder.append(": ");
        builder.append(totalBillsCount,
                new StyleSpan(Typeface.BOLD),
                SPAN_INCLUSIVE_INCLUSIVE);

        allBillsText.setText(builder);
        // Stores the time the summary was drawn; onCustomerInfoLoaded reads it back to show "updated"
        // text, and 0 there means never updated.
        long updateMoment = System.currentTimeMillis();
        settingsRepository.setLastUpdatedTime(updateMoment);

        // Formats the moment just stored, so the label shows the time relative to now as the chart
        // is drawn.
        String updatedTimeString = new RelativeTimeFormatter(Locale.getDefault())
                .getRelativeTime(new Date(updateMoment));

        lastUpdatedText.setText(String.format("%s %s", getString(StringResources.zalviza_updated), updatedTimeString));
        lastUpdatedText.setVisibility(VISIBLE);
    }

    /**
     * triggers presenter to load the dashboard data
     */
    private void loadData() {
        // The shimmer appears only on the first load, or after try-again resets the flag; a swipe
        // refresh keeps the current content on screen.
        if (firstLoad) {
            shimmerLayout.setVisibility(VISIBLE);
            firstLoad = false;
        }
        // Three requests are made in this order. Each answers through its own callback, and
        // whichever callback runs last decides which layout is left visible.
        presenter.loadCustomerInfo();
        presenter.loadHome();
        presenter.loadBillsPage(pageIndex, pageSize);
    }

    /**
     * Shows the no results layout
     */
    @Override
    public void onEmptyResultLoaded() {
        // Pull-to-refresh is disabled here; only onRecentBillsLoaded, onCustomerInfoLoaded and
        // onSummaryLoaded enable it again.
        LogUtils.log("(onEmptyResultLoaded)");
        shimmerLayout.setVisibility(GONE);
        scrollView.setVisibility(GONE);
        noResultsLayout.setVisibility(VISIBLE);
        noWifiLayout.setVisibility(GONE);
        refreshLayout.setEnabled(false);
    }

    /**
     * Shows network error layout
     */
    @Override
    public void onConnectionFailure() {
        // Pull-to-refresh is disabled here as well; the try-again button, handled in onClick, is
        // the path that calls loadData again from this state.
        LogUtils.log("(onConnectionFailure)");
        shimmerLayout.setVisibility(GONE);
        scrollView.setVisibility(GONE);
        noResultsLayout.setVisibility(GONE);
        noWifiLayout.setVisibility(VISIBLE);
        refreshLayout.setEnabled(false);
    }

    /**
     * Displays recent bills
     *
     * @param recentBillsResponse recent bills response
     */
    @Override
    public void onRecentBillsLoaded(List<Bill> recentBillsResponse) {
        LogUtils.log("(onRecentBillsLoaded)" + recentBillsResponse.toString());
        // An empty list hides only the recent-bills section, while the rest of the content stays
        // visible.
        fourthLayout.setVisibility(recentBillsResponse.size() > 0 ? VISIBLE : GONE);
        shimmerLayout.setVisibility(GONE);
        noWifiLayout.setVisibility(GONE);
        noResultsLayout.setVisibility(GONE);
        scrollView.setVisibility(VISIBLE);
        recentBillsRecycler.setVisibility(VISIBLE);
        refreshLayout.setEnabled(true);

        // The list is changed in place instead of the field being replaced, so the adapter built
        // in setupRecentBills keeps showing it.
        recentBills.clear();
        recentBills.addAll(recentBillsResponse);
        recentBillsAdapter.notifyDataSetChanged();
    }

    /**
     * Displays the last update time
     *
     * @param customerInformationResponse customer information response
     */
    @Override
    public void onCustomerInfoLoaded(CustomerInfo customerInformationResponse) {
        LogUtils.log("(onCustomerInformationLoaded)" + customerInformationResponse.toString());
        refreshLayout.setEnabled(true);

        // A stored value of 0 means no time was ever saved. The context check skips getString,
        // which throws if the fragment is no longer attached when the callback arrives.
        long lastUpdateTime = settingsRepository.getLastUpdatedTime();
        boolean hasUpdateResult = lastUpdateTime != 0L && getContext() != null;
        if (hasUpdateResult) {
            String timeSinceUpdate = new RelativeTimeFormatter(Locale.getDefault())
                    .getRelativeTime(new Date(lastUpdateTime));

            lastUpdatedText.setText(String.format("%s %s", getString(StringResources.zalviza_updated), timeSinceUpdate));
            lastUpdatedText.setVisibility(VISIBLE);
        }

        else {
            lastUpdatedText.setVisibility(GONE);
        }
    }

    /**
     * Hides the swipe refreshing animation and reloads the data
     */
    @Override
    public void onRefresh() {
        // Stops the spinner at once instead of waiting for the callbacks. firstLoad is already
        // false, so loadData leaves the shimmer hidden and the old content stays on screen during
        // the reload.
        refreshLayout.setRefreshing(false);
        shimmerLayout.setVisibility(GONE);
        scrollView.setVisibility(VISIBLE);
        noWifiLayout.setVisibility(GONE);
        noResultsLayout.setVisibility(GONE);
        loadData();
    }

    /**
     * Displays customer total bill summary
     *
     * @param homeSummary serving {@link HomeSummary} object instance
     */
    @Override
    public void onSummaryLoaded(HomeSummary homeSummary) {
        LogUtils.log("(onBillsSummaryLoaded)" + homeSummary.toString());
        shimmerLayout.setVisibility(GONE);
        noWifiLayout.setVisibility(GONE);
        noResultsLayout.setVisibility(GONE);
        scrollView.setVisibility(VISIBLE);
        refreshLayout.setEnabled(true);

        // showTotalChart also records the current time as the last update, overwriting what
        // onCustomerInfoLoaded showed.
        showTotalChart(homeSummary);
        showMonthlyChart(homeSummary);

        loadingLabel1.setVisibility(GONE);
        loadingLabel2.setVisibility(GONE);

        // Both charts get the emphasis animation after they are drawn.
        AnimationHelper.emphasize(monthlyPieChart);
        AnimationHelper.emphasize(totalPieChart);

        // Each amount is turned into a string, run through formatThousands, and followed by the
        // currency label, amount first.
        String formattedTotalPaid = NumberFormatUtils.formatThousands(
                String.valueOf(homeSummary.getTotalPaidAmount()));
        String currentUnpaid = getString(StringResources.currency);

        paidAmountText.setText(String.format("%s %s", formattedTotalPaid, currentUnpaid));

        String formattedUnpaid = NumberFormatUtils.formatThousands(
                String.valueOf(homeSummary.getTotalUnPaidAmount()));
        String pendingUnpaid = getString(StringResources.currency);

        unpaidAmountText.setText(String.format("%s %s", formattedUnpaid, pendingUnpaid));
    }

    @Override
    public void onClick(View view) {
        // Only the try-again button is handled. It hides the content and the recent list and shows
        // the shimmer; setting firstLoad back to true lets loadData treat this as a first load
        // again.
        if (view.getId() == ResourceIds.try_again_btn) {
            scrollView.setVisibility(GONE);
            noWifiLayout.setVisibility(GONE);
            recentBillsRecycler.setVisibility(GONE);
            shimmerLayout.setVisibility(VISIBLE);
            firstLoad = true;
            loadData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store, presenter and providers adapter are created once for each fragment instance
        // and last across view rebuilds; the presenter reports back to this fragment as its
        // listener.
        settingsRepository = SharedPrefsCustomerStore.create();
        presenter = new BillsDetailsPresenter(this);
        providersAdapter = new ProvidersDashboardAdapter(getContext());
    }

    /**
     * Creates local view reference
     *
     * @param inflater           layout inflater
     * @param container          the parent view
     * @param savedInstanceState saved instance state
     * @return local view reference
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_zalviza_dashboard, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view's teardown stops broadcasts from reaching thirdLayout and
        // the adapter after the views are gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(billsLoadedReceiver);
    }

    /**
     * Initializes the view elements
     *
     * @param rootView           the view reference
     * @param savedInstanceState a bundle containing the previous view state, or not
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // bindViews must run first, because the setup methods and loadData use the fields it sets.
        // loadData runs before the receiver is registered, so any provider broadcast sent before
        // registration is not received.
        bindViews(rootView);
        setupProvidersList(rootView);
        setupRecentBills(rootView);
        setupLayoutAnimations(rootView);
        loadData();
        // Paired with the unregister in onDestroyView, so a rebuilt view is registered again.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(billsLoadedReceiver, new IntentFilter(ACTION_PROVIDER_BILLS_LOADED));
    }
}
