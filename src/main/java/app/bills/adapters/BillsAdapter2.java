/*
 * Fills detail cells with a full bill record. The bill's status picks the cell background, the
 * status text colour and the status label. The cell also shows the provider, the service name, an
 * amount with thousands grouping and the currency label, and the bill id with creation, due and
 * pay dates and times. The provider logo loads through Picasso. A QR code of the pay id is
 * generated and set on the cell when its callback delivers the bitmap. Cells here have no click or
 * touch handling.
 */
package app.bills.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.bills.model.Bill;
import app.bills.model.BillType;
import h.a.k.callback.BitmapCallback;
import app.payroll.labels.LocaleUtils;
import app.payroll.labels.NumberFormatUtils;
import app.payroll.labels.TextHelper;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;
import app.res2.StringResources;
import app.zalviza.format.BillStatusStyles;

import java.util.List;

public class BillsAdapter2 extends RecyclerView.Adapter<BillsAdapter2.BillDetailsHolder> {

    /**
     * Held by reference and read by position for each bind.
     */
    private List<Bill> bills;
    private Context context;

    public BillsAdapter2(Context context, List<Bill> bills) {
        this.context = context;
        this.bills = bills;
    }

    @Override
    public void onBindViewHolder(final BillDetailsHolder holder, int position) {
        Bill bill = bills.get(position);
        // Status is treated as 1-based into BillType.values(): status 2 selects the second
        // constant. A status of 0, or one above the number of constants, throws
        // ArrayIndexOutOfBoundsException.
        holder.parentLayout.setBackground(BillStatusStyles
                .drawableForStatus(BillType.values()[bill.getStatus() - 1]));
        holder.statusView.setTextColor(BillStatusStyles
                .colorForStatus(BillType.values()[bill.getStatus() - 1]));
        // Only the label goes through statusLabel's switch; background and colour come from the
        // BillType lookup above.
        holder.statusView.setText(statusLabel(bill.getStatus()));
        holder.providerNameView.setText(bill.getProviderName());
        // Start-align the service name when its script does not match the locale
        if (LocaleUtils.isArabicLocale()) {
            // In an Arabic locale a Latin-only name is start-aligned; in any other locale a name
            // containing Arabic characters is.
            if (!TextHelper.containsArabic(bill.getServiceName())) {
                holder.serviceNameView.setGravity(Gravity.START);
            }
        } else {
            if (TextHelper.containsArabic(bill.getServiceName())) {
                holder.serviceNameView.setGravity(Gravity.START);
            }
        }
        holder.serviceNameView.setText(bill.getServiceName());
        // The amount is converted to its string form before formatThousands groups it, and the
        // currency label follows after one space.
        holder.amountView.setText(String.format("%s %s",
                NumberFormatUtils.formatThousands(String.valueOf(bill.getAmount())),
                context.getString(StringResources.currency)));
        holder.billIdView.setText(bill.getPayId());
        holder.creationDateView.setText(bill.getCreateDate());
        holder.creationTimeView.setText(bill.getCreateTime());
        holder.dueDateView.setText(bill.getDueDate());
        holder.dueTimeView.setText(bill.getDueTime());
        holder.payDateView.setText(bill.getPayDate());
        holder.payTimeView.setText(bill.getPayTime());
        Picasso.get().load(bill.getProviderImgUrl()).into(holder.logoView);
        holder.logoView.setClipToOutline(true);
        // The bitmap arrives through a callback, so holder is declared final for the anonymous
        // class to capture it.
        TextHelper.generateQrCode(bill.getPayId(), new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                holder.qrCodeView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Same labels as the search result: 2 unpaid, 3 paid, 4 canceled, any other status late.
     */
    private String statusLabel(int status) {
        switch (status) {
            case 2:
                return context.getString(StringResources.unpaid_status);
            case 3:
                return context.getString(StringResources.paid_status);
            case 4:
                return context.getString(StringResources.canceled_status);
            default:
                return context.getString(StringResources.late_status);
        }
    }

    @Override
    public BillDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_bill_details, parent, false);
        return new BillDetailsHolder(view);
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    /**
     * Looks up each view once when the holder is created, so binding only sets values.
     */
    class BillDetailsHolder extends RecyclerView.ViewHolder {

        LinearLayout parentLayout;
        TextView providerNameView, serviceNameView, statusView, amountView;
        TextView billIdView, creationDateView, creationTimeView, dueDateView, dueTimeView;
        TextView payDateView, payTimeView;
        ImageView logoView, qrCodeView;

        BillDetailsHolder(View view) {
            super(view);
            parentLayout = (LinearLayout) view.findViewById(ResourceIds.parent_layout);
            providerNameView = (TextView) view.findViewById(ResourceIds.provider_name_tv);
            serviceNameView = (TextView) view.findViewById(ResourceIds.service_name_tv);
            statusView = (TextView) view.findViewById(ResourceIds.bill_status_tv);
            amountView = (TextView) view.findViewById(ResourceIds.amount_tv);
            billIdView = (TextView) view.findViewById(ResourceIds.bill_id_tv);
            creationDateView = (TextView) view.findViewById(ResourceIds.creation_date_tv);
            creationTimeView = (TextView) view.findViewById(ResourceIds.creation_time_tv);
            dueDateView = (TextView) view.findViewById(ResourceIds.due_date_tv);
            dueTimeView = (TextView) view.findViewById(ResourceIds.due_date_time_tv);
            payDateView = (TextView) view.findViewById(ResourceIds.pay_date_tv);
            payTimeView = (TextView) view.findViewById(ResourceIds.pay_time_tv);
            logoView = (ImageView) view.findViewById(ResourceIds.provider_logo_iv);
            qrCodeView = (ImageView) view.findViewById(ResourceIds.qr_code_iv);
        }

    }

}
