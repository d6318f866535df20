/*
 * Shows the installments of an invoice as cell_invoice_paid rows, each with a status label, an
 * amount and a due date, and styles each row by its status. getItemViewType parses the numeric
 * status string into a view type. The three maps built in the constructor hold, for each type, the
 * label, the text colour and the background. Background and colour are applied once when a holder
 * is created for a view type, while the label, amount and date are set on every bind.
 */
package app.ui.adapters;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.InvoiceItemModel;
import app.data.model.InvoiceStatus;
import app.payroll.labels.AppContext;
import app.payroll.labels.DateUtils;
import app.payroll.labels.NumberFormatUtils;
import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoicesPaidAdapter extends RecyclerView.Adapter<InvoicesPaidAdapter.InvoicePaidHolder> {

    /**
     * The caller's list, used by reference for binding and for computing view types.
     */
    private List<InvoiceItemModel> invoices;
    // keyed by the view types returned from getItemViewType
    private Map<Integer, String> statusTexts;
    private Map<Integer, Integer> statusColors;
    private Map<Integer, Drawable> statusBackgrounds;

    /**
     * The three maps are filled eagerly from resources through AppContext, so the app context has
     * to be reachable when the adapter is built.
     */
    public InvoicesPaidAdapter(List<InvoiceItemModel> myInvoices) {
        this.invoices = myInvoices;

        statusTexts = new HashMap<>();
        statusColors = new HashMap<>();
        statusBackgrounds = new HashMap<>();

        initStatusText();
        initColors();
        initBackgrounds();
    }

    private void initBackgrounds() {
        // Keys 0, 1, 2, 3 and 5 match the values getItemViewType returns for unpaid, paid,
        // pending, paid cash and paid with insurance. initColors and initStatusText use the same
        // five keys.
        statusBackgrounds.put(1, ContextCompat.getDrawable(
                AppContext.getContext(), R.drawable.border_rounded_accent_white));
        statusBackgrounds.put(3, ContextCompat.getDrawable(
                AppContext.getContext(), R.drawable.border_rounded_paid_cash));
        statusBackgrounds.put(5, ContextCompat.getDrawable(
                AppContext.getContext(), R.drawable.border_rounded_paid_with_insurance));
        statusBackgrounds.put(2, ContextCompat.getDrawable(
                AppContext.getContext(), R.drawable.border_rounded_pending));
        statusBackgrounds.put(0, ContextCompat.getDrawable(
                AppContext.getContext(), R.drawable.border_rounded_danger_white));
    }

    private void initColors() {
        statusColors.put(1, ContextCompat.getColor(
                AppContext.getContext(), R.color.colorAqsatiAccent));
        statusColors.put(3, ContextCompat.getColor(
                AppContext.getContext(), android.R.color.holo_green_dark));
        statusColors.put(5, ContextCompat.getColor(
                AppContext.getContext(), android.R.color.holo_red_dark));
        statusColors.put(2, ContextCompat.getColor(
                AppContext.getContext(), android.R.color.holo_orange_light));
        statusColors.put(0, ContextCompat.getColor(
                AppContext.getContext(), R.color.colorDanger));
    }

    private void initStatusText() {
        statusTexts.put(1, AppContext.getString(StringResources.paid_status));
        statusTexts.put(3, AppContext.getString(StringResources.paid_cash_status));
        statusTexts.put(5, AppContext.getString(StringResources.paid_insurance_status));
        statusTexts.put(2, AppContext.getString(StringResources.pending_status));
        statusTexts.put(0, AppContext.getString(StringResources.unpaid_status));
    }

    @Override
    public void onBindViewHolder(InvoicePaidHolder holder, int position) {
        InvoiceItemModel invoice = invoices.get(position);

        System.out.println(invoice.toString());

        String itemPrice = NumberFormatUtils.formatThousands(invoice.getAmount());
        String currency = AppContext.getString(StringResources.currency);
        String deductedPrice = NumberFormatUtils.formatThousands(
                String.valueOf(invoice.getAmountDeducted()));

        // The label is looked up by the parsed status number, whereas colour and background use
        // the view type. A status number outside the five keys gets null from this map.
        holder.statusView.setText(statusTexts.get(Integer.parseInt(invoice.getStatus())));

        // With a partial payment the text reads: full amount, currency, two spaces, a dash, then
        // the deducted amount and the currency again. Both amounts pass through formatThousands
        // first.
        if (invoice.isHasPartPay()) {
            SpannableStringBuilder priceText = new SpannableStringBuilder(itemPrice);

            // this indicates the previous price
            priceText.setSpan(new StrikethroughSpan(), 0, itemPrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The strike-through span covers only the full amount, so the appended text is not
            // struck.
            priceText.append(String.format(" %s", currency));
            priceText.append(String.format("  - %s %s", deductedPrice, currency));
            holder.priceView.setText(priceText);
        } else {
            holder.priceView.setText(String.format("%s %s", itemPrice, currency));
        }

        // If the due date cannot be parsed, the stack trace is printed and dateView keeps whatever
        // text it already had.
        try {
            holder.dateView.setText(DateUtils.formatDisplayDate(invoice.getDueDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public InvoicePaidHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View textView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_invoice_paid, parent, false);

        // viewType is handed to the holder, so its background and colour are fixed for the
        // holder's lifetime. RecyclerView reuses a holder only for rows of the same view type,
        // which keeps that styling matching the row.
        return new InvoicePaidHolder(textView, viewType);
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.parseInt throws NumberFormatException for a status that is not a decimal
        // integer. For example, a status that fromIntStatus resolves to PAID_CASH yields view type
        // 3, which is the key of the paid-cash drawable and the green text colour.
        String statusText = invoices.get(position).getStatus();
        int invoiceStatus = Integer.parseInt(statusText);

        switch (InvoiceStatus.fromIntStatus(invoiceStatus)) {
            case UNPAID:
                return 0;
            case PAID:
                return 1;
            case PAID_CASH:
                return 3;
            case PAID_WITH_INSURANCE:
                return 5;
            case PENDING:
                return 2;
            default:
                // Any other status falls back to the enum's own numeric value as its view type.
                return InvoiceStatus.fromIntStatus(invoiceStatus).getStatus();
        }
    }

    class InvoicePaidHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView statusView;
        TextView priceView;
        TextView dateView;

        InvoicePaidHolder(View itemView, int viewType) {
            super(itemView);
            layout = itemView.findViewById(ViewIds.parent_layout);
            statusView = itemView.findViewById(ViewIds.payment_status_tv);
            priceView = itemView.findViewById(ViewIds.invoice_item_price);
            dateView = itemView.findViewById(ViewIds.invoice_date);

            // The emptiness checks only skip styling when a map is empty; the constructor fills
            // all three maps before any holder can be created.
            if (!statusBackgrounds.isEmpty()) {
                layout.setBackground(statusBackgrounds.get(viewType));
            }

            if (!statusColors.isEmpty()) {
                statusView.setTextColor(statusColors.get(viewType));
            }
        }
    }
}
