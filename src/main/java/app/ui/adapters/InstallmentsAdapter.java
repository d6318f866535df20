/*
 * Binds InvoiceEntity rows to cell_my_invoice views, showing each invoice's name, its total with
 * the currency text, the item count, a settled/total counter and three weighted bars for the paid,
 * unpaid and pending shares. The adapter keeps a reference to the list it is given. updateInvoices
 * replaces that list after DiffUtil compares old and new, so RecyclerView updates only the rows
 * that changed. A tap reads the invoice from the current list and opens the invoice details screen
 * with that invoice attached.
 */
package app.ui.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.order.model.InvoiceEntity;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.AppContext;
import app.payroll.labels.NumberFormatUtils;
import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import tech.ralrofen.aqsati.views.activities.AqsatiInvoiceDetails;

public class InstallmentsAdapter extends RecyclerView.Adapter<InstallmentsAdapter.MyInvoiceHolder> {

    /**
     * This is the caller's list, not a copy, until updateInvoices swaps in another one; every bind
     * and click reads from it.
     */
    private List<InvoiceEntity> invoices;

    public InstallmentsAdapter(List<InvoiceEntity> invoiceEntities) {
        this.invoices = invoiceEntities;
    }

    @Override
    public void onBindViewHolder(MyInvoiceHolder holder, int position) {
        InvoiceEntity invoice = invoices.get(position);

        holder.orderNumberView.setText(invoice.getFullName());

        String itemPrice = NumberFormatUtils.formatThousands(String.valueOf(invoice.getTotalAmount()));
        String currency = AppContext.getString(StringResources.currency);

        SpannableString content = new SpannableString(currency);
        content.setSpan(new RelativeSizeSpan(12.f), 0, currency.length(), 0);
        content.setSpan(new ForegroundColorSpan(Color.BLACK), 0, currency.length(), 0);

        holder.priceView.setAllCaps(false);
        // The row text is the formatted total, a space, then the currency string as plain text.
        holder.priceView.setText(String.format("%s %s", itemPrice, content.toString()));

        int itemCount = invoice.getItemCount();
        int paid = invoice.getPaid();
        int paidCash = invoice.getPaidCash();
        int unPaid = invoice.getUnPaid();
        int pending = invoice.getPending();

        // Any non-zero count means there is progress to draw. Only when all four counts are zero
        // does the else branch draw the placeholder bar.
        if ((paid != 0 || unPaid != 0 || pending != 0) || (paidCash != 0)) {
            LinearLayout.LayoutParams progressParams;

            // Every branch sets all three weights because holders are recycled. A weight left
            // unset would keep the value from the invoice the holder showed before.
            progressParams = (LinearLayout.LayoutParams) holder.paidBar.getLayoutParams();
            // Cash payments stand in for paid only when paid is zero. For example, paid 0,
            // paidCash 4, unPaid 6 and pending 0 give paid and unpaid bars weighted 4:6 and a
            // pending bar of weight 0. A non-zero paid ignores paidCash entirely.
            if (paid == 0) {
                progressParams.weight = paidCash;
            } else {
                progressParams.weight = paid;
            }

            // setLayoutParams is called again after the weight changes so the bar requests a new
            // layout with the new weight.
            holder.paidBar.setLayoutParams(progressParams);

            progressParams = (LinearLayout.LayoutParams) holder.unpaidBar.getLayoutParams();
            progressParams.weight = unPaid;
            holder.unpaidBar.setLayoutParams(progressParams);

            progressParams = (LinearLayout.LayoutParams) holder.pendingBar.getLayoutParams();
            progressParams.weight = pending;
            holder.pendingBar.setLayoutParams(progressParams);
        } else {
            LinearLayout.LayoutParams progressParams;

            // With no counts at all, the unpaid bar alone gets weight 100 and the other two get 0,
            // so the whole track shows as unpaid.
            progressParams = (LinearLayout.LayoutParams) holder.paidBar.getLayoutParams();
            progressParams.weight = 0;
            holder.paidBar.setLayoutParams(progressParams);

            progressParams = (LinearLayout.LayoutParams) holder.unpaidBar.getLayoutParams();
            progressParams.weight = 100;
            holder.unpaidBar.setLayoutParams(progressParams);

            progressParams = (LinearLayout.LayoutParams) holder.pendingBar.getLayoutParams();
            progressParams.weight = 0;
            holder.pendingBar.setLayoutParams(progressParams);
        }

        // numberView shows the raw item count, and completedView shows the settled count over it.
        // For example, paid 3 of itemCount 10 gives 3/10.
        holder.numberView.setText(String.valueOf(itemCount));

        // paidCash is counted as paid when there are no regular payments
        holder.completedView.setText(String.format("%s/%s",
                String.valueOf(paid == 0 ? paidCash : paid), itemCount));
    }

    @Override
    public MyInvoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the layout's own params are resolved.
        View textView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_my_invoice, parent, false);

        return new MyInvoiceHolder(textView);
    }

    /**
     * A null argument keeps the current list and only forces a full rebind. Otherwise the rows are
     * diffed and the list is replaced.
     */
    public void updateInvoices(final List<InvoiceEntity> newInvoices) {
        if (newInvoices == null) {
            notifyDataSetChanged();
        } else {
            // The callback reads invoices as the old list, so the diff must be calculated before
            // the field is reassigned. Swapping first would compare the new list with itself and
            // report no changes.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return invoices.size();
                }

                @Override
                public int getNewListSize() {
                    return newInvoices.size();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    // Compares every value the row shows, so a changed invoice that keeps its id
                    // is rebound by the diff.
                    InvoiceEntity oldInvoice = invoices.get(oldItemPosition);
                    InvoiceEntity newInvoice = newInvoices.get(newItemPosition);
                    return Objects.equals(oldInvoice.getFullName(), newInvoice.getFullName())
                            && Objects.equals(oldInvoice.getTotalAmount(), newInvoice.getTotalAmount())
                            && Objects.equals(oldInvoice.getItemCount(), newInvoice.getItemCount())
                            && Objects.equals(oldInvoice.getPaid(), newInvoice.getPaid())
                            && Objects.equals(oldInvoice.getPaidCash(), newInvoice.getPaidCash())
                            && Objects.equals(oldInvoice.getUnPaid(), newInvoice.getUnPaid())
                            && Objects.equals(oldInvoice.getPending(), newInvoice.getPending());
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Two rows count as the same invoice when their ids match, which lets DiffUtil
                    // report a reordered invoice as a move rather than a removal plus an
                    // insertion.
                    return invoices.get(oldItemPosition).getId() == newInvoices.get(newItemPosition).getId();
                }
            });

            // The new list goes in before the updates are dispatched, so getItemCount and
            // onBindViewHolder already see the new data when RecyclerView reacts.
            this.invoices = newInvoices;
            diffResult.dispatchUpdatesTo(this);
        }
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    class MyInvoiceHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

        TextView orderNumberView;
        TextView priceView;
        TextView numberView;
        TextView completedView;

        ProgressBar paidBar;
        ProgressBar unpaidBar;
        ProgressBar pendingBar;

        MyInvoiceHolder(View itemView) {
            super(itemView);
            // The whole row is clickable. The child views are found once here, so each bind only
            // sets values.
            itemView.setOnClickListener(this);

            orderNumberView = itemView.findViewById(ViewIds.order_number_tv);
            priceView = itemView.findViewById(ViewIds.invoice_item_price);
            numberView = itemView.findViewById(ViewIds.invoice_item_number);
            completedView = itemView.findViewById(ViewIds.completed_tv);
            paidBar = itemView.findViewById(ViewIds.paid_progress_bar);
            unpaidBar = itemView.findViewById(ViewIds.unpaid_progress_bar);
            pendingBar = itemView.findViewById(ViewIds.pending_progress_bar);
        }

        @Override
        public void onClick(View v) {
            // The invoice is looked up by getLayoutPosition in the current list and passed as a
            // Serializable extra under invoice_details. FLAG_ACTIVITY_NEW_TASK is required when
            // startActivity is called on a context that is not an Activity.
            Intent intent = new Intent(AppContext.getContext(), AqsatiInvoiceDetails.class);
            intent.putExtra("invoice_details", (Serializable) invoices.get(getLayoutPosition()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AnimationHelper.shrinkFeedback(v);
            }

            if ((event.getAction() == MotionEvent.ACTION_CANCEL) ||
                    (event.getAction() == MotionEvent.ACTION_UP)) {
                AnimationHelper.resetScale(v);
            }

            return false;
        }
    }
}
