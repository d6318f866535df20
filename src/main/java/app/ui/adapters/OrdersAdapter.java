/*
 * Lists the user's orders and keeps them current through updateOrders, which diffs a new list
 * against the shown one so only changed rows are redrawn. Each row shows the order number, a
 * relative time, the details and the reply count. The reply count drives the envelope icon and
 * whether the offers button works, and the status flag switches between a close button and a
 * closed label. Holders handle taps themselves: offers opens the order details screen with the
 * Order as an extra, and close asks for confirmation before telling the presenter.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ProductType;
import app.order.model.Order;
import h.a.a.j.orders.OrdersPresenter;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.AppContext;
import app.payroll.labels.DateUtils;
import app.payroll.labels.RelativeTimeFormatter;
import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.ui.dialog.GeneralDialog;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import tech.ralrofen.aqsati.views.activities.AqsatiOrderDetails;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrderViewHolder> {

    /**
     * Order dates use a 12-hour clock with an AM/PM marker; text that does not parse falls back to
     * the current time in onBindViewHolder.
     */
    private static final String ORDER_FORMAT = "MM/dd/yyyy hh:mm:ss a";
    private List<Order> orders;
    private Activity activity;
    private OrdersPresenter presenter;

    public OrdersAdapter(Activity activity, OrdersPresenter presenter, List<Order> orders) {
        this.activity = activity;
        this.presenter = presenter;
        this.orders = orders;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_my_orders, parent, false);
        return new OrderViewHolder(view);
    }

    // a null list only redraws the current orders; otherwise the list is swapped and diffed
    public void updateOrders(final List<Order> newOrders) {
        if (newOrders == null) {
            notifyDataSetChanged();
        } else {
            // calculateDiff runs synchronously on the calling thread, comparing the current orders
            // field with newOrders through the callback below.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {

                @Override
                public int getNewListSize() {
                    return newOrders.size();
                }

                @Override
                public int getOldListSize() {
                    return orders.size();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    // Contents count as the same when the creation time and every shown field
                    // compare equal by value.
                    Order oldOrder = orders.get(oldItemPosition);
                    Order newOrder = newOrders.get(newItemPosition);
                    return Objects.equals(oldOrder.getCreatedAt(), newOrder.getCreatedAt())
                            && Objects.equals(oldOrder.getCountReplies(), newOrder.getCountReplies())
                            && Objects.equals(oldOrder.getStatus(), newOrder.getStatus())
                            && Objects.equals(oldOrder.getOrderDate(), newOrder.getOrderDate())
                            && Objects.equals(oldOrder.getOrderDetails(), newOrder.getOrderDetails());
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Identity is the order id: equal ids mark the same order, possibly moved, and
                    // areContentsTheSame then decides whether the row needs a rebind.
                    return orders.get(oldItemPosition).getOrderId() == newOrders.get(newItemPosition).getOrderId();
                }
            });

            // The field is swapped before dispatching so that rows rebound during dispatch read
            // the new list; the adapter keeps the caller's list object from here on.
            orders = newOrders;
            diffResult.dispatchUpdatesTo(OrdersAdapter.this);
        }
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        String fullTextWithoutNumber;
        // A new formatter is created on every bind, using the device's current default locale.
        RelativeTimeFormatter timeFormatter = new RelativeTimeFormatter(Locale.getDefault());
        Order order = orders.get(position);

        fullTextWithoutNumber = AppContext.getString(StringResources.order_number).concat(" ");
        // For example, order id 42 gives the order_number label, a space, then "42".
        String orderNumberText = fullTextWithoutNumber.concat("" + order.getOrderId());
        holder.orderNumberText.setText(orderNumberText);

        Date parsedOrderTime = DateUtils.parseTimeWithAmPm(order.getOrderDate(), ORDER_FORMAT);
        // When parsing yields null, the row shows the time relative to now instead.
        holder.orderDateText.setText(timeFormatter.getRelativeTime(parsedOrderTime == null ? new Date() : parsedOrderTime));
        holder.descriptionText.setText(order.getOrderDetails());
        holder.counterText.setText(String.valueOf(order.getCountReplies()));

        // With zero replies the plain envelope is shown and the offers button is disabled at 30%
        // opacity; any non-zero count shows the message envelope and enables the button at full
        // opacity.
        holder.messageIcon.setImageResource(order.getCountReplies() == 0 ? R.drawable.ic_envelope : R.drawable.ic_envelope_with_message);
        holder.showOffersButton.setEnabled(order.getCountReplies() != 0);
        holder.showOffersButton.setAlpha(order.getCountReplies() == 0 ? 0.3f : 1.0f);

        // A status of true means the order is open: the close button is shown and the closed label
        // hidden, while false shows only the label.
        holder.closedText.setVisibility(order.getStatus() == true ? View.GONE : View.VISIBLE);
        holder.closeOrderButton.setVisibility(order.getStatus() == true ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * One listener instance serves both buttons for clicks and touches; the view id tells them
     * apart.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener
            , View.OnClickListener {
        ImageView messageIcon;
        TextView orderNumberText;
        TextView orderDateText;
        TextView descriptionText;
        TextView counterText;
        Button showOffersButton;
        Button closeOrderButton;
        TextView closedText;

        OrderViewHolder(View view) {
            super(view);
            messageIcon = (ImageView) view.findViewById(ViewIds.message_iv);
            orderNumberText = (TextView) view.findViewById(ViewIds.order_number_tv);
            orderDateText = (TextView) view.findViewById(ViewIds.order_date_tv);
            descriptionText = (TextView) view.findViewById(ViewIds.order_description_tv);
            counterText = (TextView) view.findViewById(ViewIds.counter_tv);
            showOffersButton = (Button) view.findViewById(ViewIds.show_offers_btn);
            closeOrderButton = (Button) view.findViewById(ViewIds.close_order_btn);
            closedText = (TextView) view.findViewById(ViewIds.order_closed_tv);

            showOffersButton.setOnClickListener(this);
            showOffersButton.setOnTouchListener(this);
            closeOrderButton.setOnClickListener(this);
            closeOrderButton.setOnTouchListener(this);
        }

        /**
         * Asks for confirmation before closing; cancel only closes the dialog.
         */
        private void showCloseOrderDialog() {
            GeneralDialog dialog = new GeneralDialog(activity);
            dialog.applyProductTheme(ProductType.AQSATI);
            dialog.setTitle(AppContext.getString(StringResources.closing_order));
            dialog.setContent(AppContext.getString(StringResources.close_order_message));
            dialog.setIcon(R.drawable.ic_white_shopping_cart);
            dialog.setNegativeButton(AppContext.getString(StringResources.cancel_option));
            dialog.setPositiveButton(AppContext.getString(StringResources.ok_option),
                    view -> {
                        presenter.closeOrder(orders.get(getLayoutPosition()).getOrderId());
                        closedText.setVisibility(View.VISIBLE);
                        closeOrderButton.setVisibility(View.GONE);
                    }
            );
            dialog.show();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == showOffersButton.getId()) {
                Intent mIntent = new Intent(AppContext.getContext(), AqsatiOrderDetails.class);
                // The whole Order goes in as a Serializable extra, so the cast fails with
                // ClassCastException unless Order implements Serializable; the id is also sent on
                // its own.
                mIntent.putExtra("order", (Serializable) orders.get(getLayoutPosition()));
                mIntent.putExtra("order_id", orders.get(getLayoutPosition()).getOrderId());
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(mIntent);
            } else if (v.getId() == closeOrderButton.getId()) {
                showCloseOrderDialog();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Press feedback for the two buttons only; returning false lets the click listener
            // still run.
            if (v.getId() == showOffersButton.getId() || v.getId() == closeOrderButton.getId()) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AnimationHelper.shrinkFeedback(v);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    AnimationHelper.resetScale(v);
                }
            }
            return false;
        }
    }

}
