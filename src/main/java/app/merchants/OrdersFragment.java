/*
 * Shows the signed-in user's orders in a list that a presenter fills. The fragment switches
 * between a shimmer loading view, the list and an empty-state view as the presenter calls back
 * through showOrders, showNoOrders and showInternetError. The host context must implement
 * CardsCallback and ActionBarHost: onAttach casts it and onCreate already uses the action-bar
 * host. Each new view registers the fragment with the AqsatiMain activity for menu and
 * scroll-to-top events and as the post-order screen's orders callback, and onDestroyView removes
 * those registrations. Swipe-to-refresh reloads from page 0, and the create button opens the
 * post-order screen.
 */
package app.merchants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.callbacks.ActionBarHost;
import app.callbacks.CardsCallback;
import app.callbacks.InvoicesActions;
import app.callbacks.OrdersActions;
import app.callbacks.OrdersCallback;
import app.callbacks.ScrollTopListener;
import app.order.model.Order;
import h.a.a.j.orders.OrdersPresenter;
import app.payroll.labels.AnimationHelper;
import app.core.aqsati.R;
import app.res.ids.ViewIds;
import app.session2.SharedPreferencesUserSession;
import app.session2.UserSession;
import app.ui.adapters.OrdersAdapter;
import app.ui.error.ErrorFragment;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.aqsati.views.activities.AqsatiMain;
import tech.ralrofen.aqsati.views.activities.AqsatiPostOrder;

public class OrdersFragment extends ErrorFragment
        implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        View.OnTouchListener,
        OrdersActions,
        InvoicesActions,
        ScrollTopListener,
        OrdersCallback {

    private SwipeRefreshLayout      swipeLayout;
    private RecyclerView            ordersList;
    private Button                  createOrderButton;
    private LinearLayout            noOrdersContainer;
    private ShimmerFrameLayout      loadingLayout;
    private NestedScrollView        noOrdersScroll;
    private OrdersAdapter           adapter;
    private OrdersPresenter         presenter;
    private CardsCallback           mainListener;
    private ActionBarHost           callbacks;

    /**
     * Only onRefresh assigns page, setting it back to 0, so every load in this class asks for page
     * 0 with a size of 10.
     */
    private int         page        = 0;
    private int         pageSize    = 10;
    /**
     * Set to true on the first user drag and never reset here, so scrollToTop does nothing until
     * the user has scrolled by hand.
     */
    private boolean     userScrolled= false;

    /**
     * Supplies the user name for every loadOrders call and holds the orders-fetched flag that
     * onRefresh clears.
     */
    private UserSession session     = new SharedPreferencesUserSession();
    /**
     * The adapter receives this same list instance when it is built, and showOrders appends each
     * new batch to it.
     */
    private List<Order> orders      = new ArrayList<>();

    /**
     * Must run before any presenter callback, because those callbacks change the visibility of
     * these views; onViewCreated calls it before the first load. setDistanceToTriggerSync takes
     * pixels, so the user must pull 300 px before onRefresh fires.
     */
    private void bindViews(View view) {

        swipeLayout         = (SwipeRefreshLayout) view.findViewById(ViewIds.swipe_layout);
        createOrderButton   = (Button) view.findViewById(ViewIds.create_order_btn);
        noOrdersContainer   = (LinearLayout) view.findViewById(ViewIds.ll_no_orders_container);
        noOrdersScroll      = (NestedScrollView) view.findViewById(ViewIds.no_orders_scroll);
        loadingLayout       = (ShimmerFrameLayout) view.findViewById(ViewIds.cell_loading_layout);

        noOrdersScroll    .setNestedScrollingEnabled(false);
        // The button gets both listeners; onTouch only scales it and never consumes the event, so
        // onClick still runs.
        createOrderButton .setOnTouchListener(this);
        createOrderButton .setOnClickListener(this);
        swipeLayout       .setOnRefreshListener(this);
        swipeLayout       .setDistanceToTriggerSync(300);
    }

    /**
     * The adapter is built with the presenter, which onCreate creates before onViewCreated calls
     * this. The adapter is not attached to the list here; showOrders attaches it.
     */
    private void setupRecyclerView(View view) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new OrdersAdapter(getActivity(), presenter, orders);
        ordersList = (RecyclerView) view.findViewById(ViewIds.options_rv);
        ordersList.setHasFixedSize(true);
        ordersList.setItemAnimator(new DefaultItemAnimator());
        ordersList.setItemViewCacheSize(20);
        ordersList.setLayoutManager(layoutManager);
        ordersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a finger drag counts; settling and programmatic scrolls leave the flag
                // unchanged.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    OrdersFragment.this.userScrolled = true;
                }
            }
        });
    }

    /**
     * Called when a load returns nothing: stops the pull spinner and shows only the empty-state
     * views.
     */
    @Override
    public void showNoOrders() {

        swipeLayout         .setRefreshing(false);
        loadingLayout       .setVisibility(View.GONE);
        noOrdersContainer   .setVisibility(View.VISIBLE);
        noOrdersScroll      .setVisibility(View.VISIBLE);
        ordersList          .setVisibility(View.GONE);
    }

    @Override
    public void onIdle() {
    }

    /**
     * Requests the current page and hides everything except the shimmer; the outcome arrives later
     * through showOrders, showNoOrders or showInternetError.
     */
    @Override
    public void reloadOrders() {

        presenter.loadOrders(page, pageSize, session.getUserName());
        ordersList          .setVisibility(View.GONE);
        noOrdersContainer   .setVisibility(View.GONE);
        noOrdersScroll      .setVisibility(View.GONE);
        loadingLayout       .setVisibility(View.VISIBLE);
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        requireActivity().startActivity(new Intent(getContext(), AqsatiPostOrder.class));
    }

    /**
     * Stops the spinner and hides all four content views, leaving none of this fragment's list,
     * loader or empty state on screen.
     */
    @Override
    public void showInternetError() {

        swipeLayout         .setRefreshing(false);
        noOrdersContainer   .setVisibility(View.GONE);
        noOrdersScroll      .setVisibility(View.GONE);
        loadingLayout       .setVisibility(View.GONE);
        ordersList          .setVisibility(View.GONE);
    }

    /**
     * Resets to the first page and clears the session's fetched flag before the new request.
     * notifyDataSetChanged only redraws the current contents; fresh results arrive later in
     * showOrders.
     */
    @Override
    public void onRefresh() {

        page = 0;
        session     .setOrdersFetched(false);
        presenter   .loadOrders(page, pageSize, session.getUserName());
        adapter     .notifyDataSetChanged();
    }

    /**
     * Appends the batch to this.orders and passes the same batch to adapter.updateOrders, then
     * attaches the adapter again and makes the list the only visible view. The host is told about
     * section 1 only while mainListener is set.
     */
    @Override
    public void showOrders(List<Order> orders) {

        if (mainListener != null) {
            mainListener.setSectionState(true, 1);
        }

        swipeLayout       .setRefreshing(false);
        this.orders       .addAll(orders);
        adapter           .updateOrders(orders);
        ordersList        .setAdapter(adapter);
        loadingLayout     .setVisibility(View.GONE);
        noOrdersContainer .setVisibility(View.GONE);
        noOrdersScroll    .setVisibility(View.GONE);
        ordersList        .setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollToTop() {
        // Ignored until the user has dragged the list at least once.
        if(userScrolled)
            ordersList.smoothScrollToPosition(0);
    }

    /**
     * The casts throw ClassCastException if the host does not implement both interfaces. The
     * post-order callback is set here and again in onViewCreated, because onDestroyView clears it.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        mainListener  = (CardsCallback) context;
        callbacks     = (ActionBarHost) context;

        AqsatiPostOrder.setOrdersCallback(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.create_order_btn) {
            startActivity(new Intent(getContext(), AqsatiPostOrder.class));
        }
    }

    /**
     * Relies on onAttach having set callbacks already, which the fragment lifecycle guarantees
     * before onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        presenter = new OrdersPresenter(this);

        callbacks.updateActionBar(false, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.orders_fragment, container, false);
    }

    /**
     * Undoes the registrations made in onViewCreated so the activity and post-order screen stop
     * calling into a fragment without a view; the casts require the host to be AqsatiMain.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reset callback
        AqsatiPostOrder.setOrdersCallback(null);
        ((AqsatiMain)requireActivity()).removeMenuListener(this);
        ((AqsatiMain)requireActivity()).removeScrollTopListener(this);
    }

    /**
     * ACTION_DOWN shrinks the view and ACTION_UP or ACTION_CANCEL restore its scale. Returning
     * false lets the click listener still receive the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AnimationHelper.shrinkFeedback(v);
        }

        if ((event.getAction() == MotionEvent.ACTION_CANCEL)
                || (event.getAction() == MotionEvent.ACTION_UP))
            AnimationHelper.resetScale(v);
            return false;
    }

    /**
     * Views and the list are set up before the registrations and the first load, since every
     * callback they trigger touches those views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        setupRecyclerView(view);

        // Registered again for every new view, since onDestroyView removes them.
        AqsatiPostOrder.setOrdersCallback(this);
        ((AqsatiMain)requireActivity()).addMenuListener(this);
        ((AqsatiMain)requireActivity()).addScrollTopListener(this);

        presenter.loadOrders(page, pageSize, session.getUserName());
    }
}
