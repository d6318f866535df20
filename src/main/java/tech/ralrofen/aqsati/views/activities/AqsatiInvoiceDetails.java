/*
 * Shows one installment invoice passed in the intent. The header is filled at once from the
 * invoice itself, while its lines are fetched by an InvoicesPresenterImpl that is handed this
 * activity as its InvoiceDetailsView and given the invoice's group id. Results return through
 * showInvoiceDetails, which rebuilds the row models and reveals the list, or showNoItems, which
 * empties it and shows the empty message. Both callbacks work on the list the adapter was created
 * with, so the views and adapter are set up in onCreate before loading starts.
 */
package tech.ralrofen.aqsati.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.aqsati.R;
import app.data.model.InvoiceItemModel;
import app.model.AccountState;
import app.order.model.InvoiceEntity;
import app.order.model.InvoiceItem;
import app.payroll.labels.CardNumberFormatter;
import app.payroll.labels.NumberFormatUtils;
import app.ui.adapters.InvoicesPaidAdapter;
import app.ui.base.BaseActivity;
import app.ui.views.InvoiceDetailsView;
import h.a.a.j.invoices.InvoicesPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * One invoice (installment plan) of the user's card: its header and its installment lines.
 */
public class AqsatiInvoiceDetails extends BaseActivity implements InvoiceDetailsView {

    /**
     * Intent key under which callers put a Serializable InvoiceEntity; onCreate reads it back with
     * getSerializableExtra.
     */
    public static final String INVOICE_DETAILS = "invoice_details";

    /**
     * Row models for the adapter. Each callback clears and refills this same instance rather than
     * replacing it, because the adapter was created with it.
     */
    private final List<InvoiceItemModel> items = new ArrayList<>();
    private InvoicesPaidAdapter adapter;
    private RecyclerView itemsList;
    private TextView emptyView;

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
        setContentView(R.layout.activity_invoice_details);
        setupToolbar(findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.app_title_tv)).setText(R.string.total_installments);

        itemsList = findViewById(R.id.options_rv);
        emptyView = findViewById(R.id.no_cards_message_tv);
        adapter = new InvoicesPaidAdapter(items);
        itemsList.setLayoutManager(new LinearLayoutManager(this));
        itemsList.setAdapter(adapter);

        // With no invoice extra, nothing is shown or loaded: the header keeps the layout's
        // defaults, and neither the list nor the empty message is toggled.
        InvoiceEntity invoice = (InvoiceEntity) getIntent().getSerializableExtra(INVOICE_DETAILS);
        if (invoice != null) {
            showHeader(invoice);
            new InvoicesPresenterImpl(this).loadInvoiceDetails(invoice.getGroupId());
        }
    }

    private void showHeader(InvoiceEntity invoice) {
        String currency = getString(R.string.currency);
        ((TextView) findViewById(R.id.name_tv)).setText(invoice.getFullName());
        ((TextView) findViewById(R.id.qi_card_number_tv)).setText(CardNumberFormatter.addSpaces(invoice.getCardNumber()));
        ((TextView) findViewById(R.id.total_tv)).setText(String.format("%s %s",
                NumberFormatUtils.formatThousands(String.valueOf(invoice.getTotalAmount())), currency));
        int count = invoice.getItemCount();
        // Share of paid installments, rounded to the nearest percent. 3 of 12 paid gives 25; 5 of
        // 12 gives 41.67 and shows 42. An invoice with an item count of 0 shows 0 instead of
        // dividing by zero.
        int percent = count == 0 ? 0 : Math.round(100f * invoice.getPaid() / count);
        ((TextView) findViewById(R.id.percent_tv)).setText(String.format("%d%%", percent));
        ((TextView) findViewById(R.id.paid_number_tv)).setText(String.valueOf(invoice.getPaid()));
        ((TextView) findViewById(R.id.unpaid_number_tv)).setText(String.valueOf(invoice.getUnPaid()));
        ((TextView) findViewById(R.id.pending_number_tv)).setText(String.valueOf(invoice.getPending()));
    }

    @Override
    public void showInvoiceDetails(List<InvoiceItem> invoiceItems) {
        // Clearing first keeps a repeated callback from appending a second copy of the rows.
        items.clear();
        for (InvoiceItem item : invoiceItems) {
            InvoiceItemModel model = new InvoiceItemModel();
            model.setStatus(String.valueOf(item.getStatus()));
            model.setAmount(String.valueOf(item.getAmount()));
            model.setAmountDeducted(String.valueOf(item.getAmountDeducted()));
            model.setDueDate(item.getDueDate());
            // Only the value 1 marks a partial payment; any other value reads as false.
            model.setHasPartPay(item.getHasPartPay() == 1);
            items.add(model);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        itemsList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoItems() {
        items.clear();
        adapter.notifyDataSetChanged();
        itemsList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
