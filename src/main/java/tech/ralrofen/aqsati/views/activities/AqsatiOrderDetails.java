/*
 * Shows one submitted order and the replies to it in a list, starting from intent extras. onCreate
 * reads order_id, reply_id and an optional serialized order. With an order it goes straight to
 * showOrder; without one it asks OrdersPresenter for the stored order and continues in
 * onOrderFetched. showOrder binds a RepliesAdapter over the shared offers list and requests the
 * replies, and onRepliesFetched or onNoReplies then replace the shimmer loading layout with the
 * list or an empty message. The view fields are set only when extras and a support action bar
 * exist.
 */
package tech.ralrofen.aqsati.views.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.core.aqsati.R;
import h.a.a.j.orders.OrdersPresenter;
import app.ui.adapters.RepliesAdapter;
import app.core.aqsati.ui.views.OrderDetailsView;
import app.core.aqsati.ui.views.OrderRepliesView;
import app.ui.listeners.ReplyListener;
import app.model.AccountState;
import app.ui.base.BaseActivity;
import app.order.model.Order;
import app.order.model.OrderReply;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for displaying details of a given order that the user has submitted
 */
public class AqsatiOrderDetails extends BaseActivity implements OrderDetailsView, OrderRepliesView, ReplyListener {

    /**
     * Created in onCreate with this activity passed twice, once for each of the OrderDetailsView
     * and OrderRepliesView roles it implements.
     */
    private OrdersPresenter presenter;
    private ShimmerFrameLayout loadingLayout;
    private RecyclerView optionsRecyclerView;
    /**
     * Set from the "order" extra and left null when the screen was opened with ids only. Back
     * navigation depends on whether it is null.
     */
    private Order order;
    private RepliesAdapter adapter;
    /**
     * Handed to RepliesAdapter and refilled in place in onRepliesFetched before
     * notifyDataSetChanged, so the adapter is never given a new list.
     */
    private List<OrderReply> offers = new ArrayList<>();
    /**
     * -1 means no reply is highlighted when replies load; onCreate replaces it with the reply_id
     * extra.
     */
    private int replyId = -1;
    private TextView emptyView;

    /**
     * Also looks up loadingLayout, so it must run before any callback that hides it.
     */
    private void showLoadingLayout() {
        loadingLayout = findViewById(R.id.ll_loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter is created once, with the order it is first given; later calls only request the
     * replies again.
     */
    private void showOrder(Order orderModel) {

        if (adapter == null) {
            adapter = new RepliesAdapter(replyId,this, orderModel, offers, this);
            optionsRecyclerView.setAdapter(adapter);
        }
        // Replies are requested by order id, and this activity's reply callbacks handle the
        // answer.
        presenter.loadOrderReplies(orderModel.getOrderId());
    }

    /**
     * Uses the inner SmoothScrollLayoutManager, so smoothScrollToPosition from scrollToReply runs
     * at that manager's speed.
     */
    private void initRecyclerView() {

        SmoothScrollLayoutManager smoothScrollLayoutManager = new SmoothScrollLayoutManager(this);

        optionsRecyclerView = findViewById(R.id.options_rv);
        // Declares that item changes never resize the RecyclerView itself, which lets it skip
        // relayout of the whole view.
        optionsRecyclerView.setHasFixedSize(true);
        optionsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        optionsRecyclerView.setDrawingCacheEnabled(true);
        // Keeps up to 20 off-screen rows bound, so scrolling back to them does not rebind them.
        optionsRecyclerView.setItemViewCacheSize(20);
        optionsRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        optionsRecyclerView.setLayoutManager(smoothScrollLayoutManager);
    }

    /**
     * Built in code and added to the list's parent, so optionsRecyclerView must already be found.
     * It starts GONE, and only onNoReplies shows it.
     */
    private void initEmptyView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        emptyView = new TextView(this);
        emptyView.setLayoutParams(layoutParams);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.no_offers);
        emptyView.setTextColor(Color.BLACK);
        // The value is in sp, the default unit of setTextSize(float).
        emptyView.setTextSize(16);
        emptyView.setVisibility(View.GONE);
        // Shown in place of the list, which it follows in the screen's layout.
        ((ViewGroup) optionsRecyclerView.getParent()).addView(emptyView);
    }

    /**
     * Hides both the shimmer and the list; onRepliesFetched reverses this if replies arrive later.
     */
    @Override
    public void onNoReplies() {
        loadingLayout.setVisibility(View.GONE);
        optionsRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollToReply(int offerPosition) {
        // Deferred by 5 ms on a Handler for the current thread, so the scroll is queued behind
        // work already posted there, such as the list's pending layout.
        new Handler().postDelayed(() -> optionsRecyclerView.smoothScrollToPosition(offerPosition), 5);

    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    /**
     * With an order extra, back returns to the previous screen. Without one, AqsatiMain is started
     * instead. finish() runs in both cases.
     */
    @Override
    public void onBackPressed() {
        if (order != null) {

            super.onBackPressed();

        } else {
            startActivity(new Intent(this, AqsatiMain.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        super.setupToolbar(findViewById(R.id.toolbar));

        presenter = new OrdersPresenter(this, this);

        Bundle extras = getIntent().getExtras();

        // Setup runs only when the toolbar became the support action bar and extras exist;
        // otherwise nothing is shown or loaded.
        if (getSupportActionBar() != null && extras != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.order_number) + " " + extras.getInt("order_id"));

            int orderId = extras.getInt("order_id");
            replyId = extras.getInt("reply_id");
            // getSerializableExtra yields null when no order was passed, which selects the
            // presenter lookup below.
            order = (Order) getIntent().getSerializableExtra("order");

            // Order matters: the list must be found before initEmptyView adds to its parent and
            // before showOrder sets its adapter.
            showLoadingLayout();
            initRecyclerView();
            initEmptyView();

            if (order != null) {
                showOrder(order);
            } else {

                // The stored order is loaded by id and the flow continues through onOrderFetched.
                presenter.loadStoredOrderById(orderId);
            }

        }
    }

    @Override
    public void onRepliesFetched(List<OrderReply> orderReplies) {


        // Normally showOrder has already created the adapter. This fallback uses the order field,
        // which is null when the order was loaded by id.
        if (adapter == null) {
            adapter = new RepliesAdapter(replyId, this, order, offers, this);
            optionsRecyclerView.setAdapter(adapter);
        }

        emptyView.setVisibility(View.GONE);
        // Stored replies arrive first and again after the server answers, so the list starts over.
        offers.clear();
        // Index 0 is the order header row in RepliesAdapter, so the first reply fills it as a
        // placeholder and the whole list follows: replies [a, b] become offers [a, a, b], shown as
        // the header, a and b. An empty list throws here, so no-reply results must arrive through
        // onNoReplies instead.
        offers.add(0, orderReplies.get(0));
        offers.addAll(orderReplies);
        adapter.notifyDataSetChanged();

        loadingLayout.setVisibility(View.GONE);
        optionsRecyclerView.setVisibility(View.VISIBLE);

        // -1 skips highlighting. Any other id goes to the adapter after the data refresh, so its
        // row is present.
        if(replyId != -1){
            adapter.highlightReply(replyId);
        }
    }

    /**
     * Path for orders loaded by id: the fetched order is shown but not stored in the order field.
     */
    @Override
    public void onOrderFetched(Order orderModel) {

        showOrder(orderModel);
    }

    @Override
    protected boolean requiresProgressDialog() {
        return false;
    }

    /**
     * Linear layout manager whose smooth scrolls move at a fixed time per pixel, scaled by screen
     * density.
     */
    class SmoothScrollLayoutManager extends LinearLayoutManager {

        private SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Keeps the default direction, which this layout manager computes from the
                    // target's position relative to the first child.
                    return super.computeScrollVectorForPosition(targetPosition);
                }

                // At 480 dpi this gives 10/480 ≈ 0.021 ms per pixel, so 1000 px take about 21 ms.
                // LinearSmoothScroller's default is 25 / densityDpi, so scrolls here run 2.5 times
                // faster.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    //This returns the milliseconds it takes to
                    //scroll one pixel.
                    return 10f / displayMetrics.densityDpi;
                }
            };
            // The target must be set before startSmoothScroll hands the scroller to the
            // RecyclerView.
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);

        }
    }
}
