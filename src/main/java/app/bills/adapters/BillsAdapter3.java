/*
 * Builds compact bill rows with an amount, a provider name and a status label coloured by status.
 * Rows are animated sliding up into place only the first time a position beyond the furthest one
 * reached so far is bound. Tapping a row opens the bills details activity and passes the whole
 * Bill object as a Serializable extra.
 */
package app.bills.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bills.model.Bill;
import app.bills.model.BillType;
import app.payroll.labels.NumberFormatUtils;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;
import app.res2.StringResources;
import app.zalviza.format.BillStatusStyles;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.ralrofen.zalviza.views.activities.ZalvizaBillsDetailsActivity;

public class BillsAdapter3 extends RecyclerView.Adapter<BillsAdapter3.BillHolder> {

    /**
     * Filled once in the constructor for statuses 2 to 5; a status with no key, such as 1, gets
     * null back and no label text.
     */
    private Map<Integer, String> statusLabels = new HashMap<>();
    private List<Bill> bills;
    private Context context;
    /**
     * The furthest position animated so far. It starts at 0, so row 0 is never animated and
     * scrolling back up replays nothing.
     */
    private int lastAnimatedPosition = 0;

    public BillsAdapter3(Context context, List<Bill> bills) {
        this.context = context;
        this.bills = bills;
        initStatusLabels();
    }

    private void initStatusLabels() {
        statusLabels.put(2, context.getString(StringResources.unpaid_status));
        statusLabels.put(3, context.getString(StringResources.paid_status));
        statusLabels.put(4, context.getString(StringResources.canceled_status));
        statusLabels.put(5, context.getString(StringResources.late_status));
    }

    @Override
    public void onBindViewHolder(final BillHolder holder, int position) {
        // Slide up and fade in items past the last animated position
        if (position > lastAnimatedPosition) {
            // The row is moved down by its own height and animated back up by the same amount,
            // ending where layout placed it.
            holder.itemView.setTranslationY(holder.itemView.getHeight());
            holder.itemView.animate()
                    .translationYBy(- holder.itemView.getHeight())
                    .start();
            holder.itemView.animate().alpha(0f);
            holder.itemView.animate().alpha(1f).start();

            // Recording the position here keeps each position from animating again when it is
            // rebound.
            lastAnimatedPosition = position;
        }
        Bill bill = bills.get(position);
        holder.amountView.setText(String.format("%s %s",
                NumberFormatUtils.formatThousands(String.valueOf(bill.getAmount())),
                context.getString(StringResources.currency)));
        holder.providerView.setText(bill.getProviderName());
        holder.statusView.setText(statusLabels.get(bill.getStatus()));
        // The colour uses the same 1-based BillType index as the detail cells, so status 0 would
        // throw here.
        holder.statusView.setTextColor(BillStatusStyles
                .colorForStatus(BillType.values()[bill.getStatus() - 1]));

    }

    @Override
    public BillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_bills, parent, false);
        BillHolder holder = new BillHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    class BillHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView amountView, providerView, statusView;

        public BillHolder(View view) {
            super(view);
            view.setOnClickListener(BillHolder.this);
            amountView = (TextView) view.findViewById(ResourceIds.amount_tv);
            providerView = (TextView) view.findViewById(ResourceIds.provider_tv);
            statusView = (TextView) view.findViewById(ResourceIds.bill_status_tv);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ZalvizaBillsDetailsActivity.class);
            // The cast selects the Serializable overload of putExtra, so the receiving activity
            // gets the entire bill under "bill_model".
            intent.putExtra("bill_model", (Serializable) bills.get(getLayoutPosition()));
            context.startActivity(intent);
        }

    }

}
