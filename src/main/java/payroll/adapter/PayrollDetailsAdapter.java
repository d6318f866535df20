/*
 * Shows one row per allowance of a single payment in a RecyclerView, using the same row layout as
 * the deductions list. The constructor takes the payment's allowance list, onCreateViewHolder
 * inflates a data-bound row, and onBindViewHolder hands each positioned model to its holder. The
 * holder's bind fills in the allowance type name and the amount in the primary payroll colour.
 */
package payroll.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import payroll.model.RalrofenAllowancesModel;
import payroll.model.PaymentModel;
import app.payroll.salary.R;
import app.payroll.binding.Strings;
import app.payroll.binding.cell.PayrollItemBindingBase;
import app.payroll.labels.AppContext;
import app.payroll.labels.NumberFormatUtils;

import java.util.List;
import java.util.Locale;

public class PayrollDetailsAdapter extends RecyclerView.Adapter<PayrollDetailsAdapter.DetailsViewHolder>
{

    /**
     * This is the allowance list as the payment returned it, and it must be non-null because
     * getItemCount reads its size.
     */
    private List<RalrofenAllowancesModel> items;

    public PayrollDetailsAdapter(PaymentModel item)
    {
        items = item.getAllowancesModel();
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsViewHolder holder, int position)
    {
        RalrofenAllowancesModel item = items.get(position);

        holder.bind(item);
    }

    @NonNull
    @Override
    public DetailsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {

        // The view is not attached to viewGroup here (false), because RecyclerView adds row views
        // itself.
        PayrollItemBindingBase binding =
                DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                        R.layout.cell_ralrofen_payroll_details, viewGroup, false);

        return new DetailsViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DetailsViewHolder extends RecyclerView.ViewHolder {

        PayrollItemBindingBase binding;

        public DetailsViewHolder(PayrollItemBindingBase binding)
        {
            super(binding.getRoot());
            this.binding = binding;

        }



        @TargetApi(Build.VERSION_CODES.M)
        void bind(RalrofenAllowancesModel item) {
            // The colour is reapplied on each bind, since a recycled holder may last have shown
            // another row.
            binding.amountText.setTextColor(AppContext.getColor(R.color.colorPayrollPrimary));
            // The allowance type name goes into percentText, and kindText is hidden because this
            // row has no kind to show.
            binding.percentText.setText(item.getAllowanceTypeModel().getName());
            binding.kindText.setVisibility(View.GONE);
            // The amount is an integer, turned into a string for thousands grouping and followed
            // by a space and the currency label, so 75000 becomes formatThousands("75000") plus
            // the label.
            binding.amountText.setText(String.format(Locale.getDefault(), "%s %s",
                    NumberFormatUtils.formatThousands(String.valueOf(item.getAmountInt())),
                    AppContext.getString(Strings.iqd)));




        }


    }
}
