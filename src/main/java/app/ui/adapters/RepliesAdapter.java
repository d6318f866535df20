/*
 * Shows an order's detail screen as one list: position 0 is a header row bound from the Order, and
 * every later position is a merchant reply. The item count is the size of replies, and the replies
 * entry at every position is read while binding, including position 0, where it serves only the
 * selected-reply check. A reply whose id equals selectedId bounces when bound, and highlightReply
 * finds a reply's position and asks the ReplyListener to scroll there. Reply rows offer calling
 * the merchant, map directions to its coordinates and a rating dialog.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import app.order.model.Order;
import app.order.model.OrderReply;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.AppContext;
import app.payroll.labels.DateUtils;
import app.payroll.labels.MapIntents;
import app.payroll.labels.NumberFormatUtils;
import app.payroll.labels.RelativeTimeFormatter;
import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import ui.dialog.MerchantRateDialog;
import app.ui.listeners.ReplyListener;

import java.util.List;
import java.util.Locale;

public class RepliesAdapter extends RecyclerView.Adapter {
    /**
     * Two-digit year and a 12-hour clock with no AM/PM marker; used for both reply and order
     * dates.
     */
    private static final String REPLY_FORMAT = "MM/dd/yy hh:mm:ss";
    /**
     * Id of the reply to draw attention to; every bound row's reply id is compared with it.
     */
    private int selectedId;
    private List<OrderReply> replies;
    private Order order;
    private Activity activity;
    private ReplyListener listener;

    public RepliesAdapter(int selectedId, Activity activity, Order order, List<OrderReply> replies, ReplyListener listener) {
        this.selectedId = selectedId;
        this.activity = activity;
        this.order = order;
        this.replies = replies;
        this.listener = listener;
    }

    // the first row shows the order itself, all other rows are replies
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // View type 0 is the header layout, anything else is a reply cell.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_order_details, parent, false);
            holder = new OrderDetailsViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_replies, parent, false);
            holder = new ReplyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read before the type check, so replies needs an entry at every position, position 0
        // included, or get throws IndexOutOfBoundsException.
        OrderReply reply = replies.get(position);
        RelativeTimeFormatter timeFormatter = new RelativeTimeFormatter(Locale.getDefault());
        if (holder.getItemViewType() == 1) {
            String replyDate = reply.getReplyDate();
            ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;

            replyViewHolder.merchantNameText.setText(reply.getMerchantName());
            // The price is cast to int, dropping the fraction toward zero (1499.9 becomes 1499),
            // before thousands formatting; the currency label follows after a space.
            String priceText = NumberFormatUtils.formatThousands(String.valueOf((int) reply.getOrderPrice()));
            String currency = AppContext.getString(StringResources.currency);
            replyViewHolder.priceText.setText(String.format("%s %s", priceText, currency));
            replyViewHolder.replyMessageText.setText(reply.getReplyDetails());
            replyViewHolder.replyDateText.setText(timeFormatter.getRelativeTime(DateUtils.parseTimeWithAmPm(replyDate, REPLY_FORMAT)));
        } else if (order != null) {
            String orderDate = order.getOrderDate();
            OrderDetailsViewHolder holderOrderDetails = (OrderDetailsViewHolder) holder;
            String orderNumber = AppContext.getString(StringResources.order_number) + " " + order.getOrderId();
            holderOrderDetails.orderNumberText.setText(orderNumber);
            holderOrderDetails.orderDateText.setText(timeFormatter.getRelativeTime(DateUtils.parseTimeWithAmPm(orderDate, REPLY_FORMAT)));
            holderOrderDetails.orderDetailsText.setText(order.getOrderDetails());
            // A status of true hides the closed label, false shows it.
            holderOrderDetails.orderClosedText.setVisibility(order.getStatus() == true ? View.GONE : View.VISIBLE);
        }

        // Runs for both row types, so a match at position 0 animates the header row; it replays,
        // with duration argument 400, every time the row is rebound.
        if (selectedId == reply.getReplyId()) {
            AnimationHelper.pressBounceWithDuration(holder.itemView, 400);
        }
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    public void highlightReply(final int replyId) {
        // Linear search for the first reply with the given id; when none matches, position stays
        // -1 and nothing scrolls. Any exception from the search or the listener is caught and
        // printed to standard output.
        try {
            int position = -1;
            for (int i = 0; i < replies.size(); i++) {
                if (replies.get(i).getReplyId() == replyId) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                listener.scrollToReply(position);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * One listener instance serves all three controls; clicks and touches are routed by view id.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, View.OnClickListener {
        Button callButton;
        Button directionsButton;
        TextView merchantNameText;
        TextView priceText;
        TextView replyDateText;
        TextView replyMessageText;

        ReplyViewHolder(View view) {
            super(view);
            callButton = (Button) view.findViewById(ViewIds.call_btn);
            directionsButton = (Button) view.findViewById(ViewIds.directions_btn);
            // The rating image is kept only as a local here, so onClick and onTouch recognise it
            // by comparing ids with ViewIds.rate_iv directly.
            ImageView ratingButton = (ImageView) view.findViewById(ViewIds.rate_iv);

            merchantNameText = (TextView) view.findViewById(ViewIds.merchant_name_tv);
            priceText = (TextView) view.findViewById(ViewIds.price_tv);
            replyDateText = (TextView) view.findViewById(ViewIds.reply_date_tv);
            replyMessageText = (TextView) view.findViewById(ViewIds.reply_message_tv);

            callButton.setOnClickListener(this);
            directionsButton.setOnClickListener(this);
            callButton.setOnTouchListener(this);
            directionsButton.setOnTouchListener(this);
            ratingButton.setOnClickListener(this);
            ratingButton.setOnTouchListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == callButton.getId()) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the merchant's number filled in; it does not
                // place the call.
                intent.setData(Uri.parse("tel:" + replies.get(getLayoutPosition()).getPhoneNumber()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
            } else if (v.getId() == directionsButton.getId()) {
                double latitude = replies.get(getLayoutPosition()).getLatitude();
                double longitude = replies.get(getLayoutPosition()).getLongitude();
                // Builds a LatLng from the reply's coordinates and starts the directions intent
                // from MapIntents through the AppContext context.
                AppContext.getContext().startActivity(MapIntents.createDirectionsIntent(new LatLng(latitude, longitude)));
            } else if (v.getId() == ViewIds.rate_iv) {
                // The rating dialog is owned by the activity and gets the merchant name of the
                // tapped reply.
                MerchantRateDialog dialog = new MerchantRateDialog(activity, 0, replies.get(getLayoutPosition()).getMerchantName());
                dialog.show();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Press feedback for call, rate and directions only; returning false keeps the clicks
            // flowing.
            if (v.getId() == callButton.getId() || v.getId() == ViewIds.rate_iv || v.getId() == directionsButton.getId()) {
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

    /**
     * Holds the header row's views; it has no listeners, so the header row takes no taps.
     */
    class OrderDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView orderNumberText;
        TextView orderDateText;
        TextView orderDetailsText;
        TextView orderClosedText;

        public OrderDetailsViewHolder(View view) {
            super(view);
            orderNumberText = (TextView) view.findViewById(ViewIds.order_number_tv);
            orderDateText = (TextView) view.findViewById(ViewIds.order_date_tv);
            orderDetailsText = (TextView) view.findViewById(ViewIds.order_details_tv);
            orderClosedText = (TextView) view.findViewById(ViewIds.order_closed_tv);
        }
    }
}
