/*
 * Shows one row per deduction of a single payment in a RecyclerView. The constructor takes the
 * deduction list from the payment, onCreateViewHolder inflates a data-bound row, and
 * onBindViewHolder passes the model at each position to its holder. The holder's bind writes the
 * service name and the amount, with the currency label, in the danger colour. The adapter keeps
 * the list reference it got and never replaces it.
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

import payroll.model.RalrofenDeductionsModel;
import payroll.model.PaymentModel;
import app.payroll.salary.R;
import app.payroll.binding.Strings;
import app.payroll.binding.cell.PayrollItemBindingBase;
import app.payroll.labels.AppContext;
import app.payroll.labels.NumberFormatUtils;

import java.util.List;
import java.util.Locale;

public class PayrollDeductionsAdapter extends RecyclerView.Adapter<PayrollDeductionsAdapter.DeductionViewHolder>
{

    /**
     * Must not be null, since getItemCount calls size on it for every layout pass.
     */
    private List<RalrofenDeductionsModel> items;

    public PayrollDeductionsAdapter(PaymentModel item)
    {
        items = item.getDeductionsModel();
    }

    @Override
    public void onBindViewHolder(@NonNull DeductionViewHolder holder, int position)
    {
        RalrofenDeductionsModel item = items.get(position);

        holder.bind(item);
    }

    @NonNull
    @Override
    public DeductionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {

        // The parent is passed only so the row gets its layout parameters; false leaves attaching
        // to RecyclerView.
        PayrollItemBindingBase binding =
                DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                        R.layout.cell_ralrofen_payroll_details, viewGroup, false);

        return new DeductionViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DeductionViewHolder extends RecyclerView.ViewHolder {

        PayrollItemBindingBase binding;

        public DeductionViewHolder(PayrollItemBindingBase binding)
        {
            super(binding.getRoot());
            this.binding = binding;

        }



        @TargetApi(Build.VERSION_CODES.M)
        void bind(RalrofenDeductionsModel item) {
            // The colour is set on every bind because holders are recycled, so a row never keeps a
            // colour from an earlier use.
            binding.amountText.setTextColor(AppContext.getColor(R.color.colorDanger));
            // percentText holds the service name here, and kindText is hidden because deduction
            // rows show no kind.
            binding.percentText.setText(item.getServiceModel().getName());
            binding.kindText.setVisibility(View.GONE);
            // The integer amount becomes a string before thousands grouping, then a space and the
            // currency label follow; an amount of 250000 gives formatThousands("250000") followed
            // by the label.
            binding.amountText.setText(String.format(Locale.getDefault(), "%s %s",
                    NumberFormatUtils.formatThousands(String.valueOf(item.getAmountInt())),
                    AppContext.getString(Strings.iqd)));



        }


    }
}
