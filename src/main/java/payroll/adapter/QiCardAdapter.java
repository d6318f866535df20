/*
 * Lists payroll detail entries as rows, where a single PayrollItemType given at construction
 * styles every row. bind uses that type to choose the title localisation, allowance or deduction,
 * and the amount colour, success or danger. The amount is grouped into thousands and followed by
 * the currency label. Rows are inflated without a parent, so the adapter sets their layout
 * parameters itself.
 */
package payroll.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import payroll.model.PayrollDetailsEntity;
import payroll.model.PayrollItemType;
import app.payroll.salary.R;
import app.payroll.binding.Strings;
import app.payroll.binding.cell.PayrollRowBindingBase;
import app.payroll.labels.AppContext;
import app.payroll.labels.NumberFormatUtils;
import app.payroll.labels.PayslipLabels;

import java.util.List;

public class QiCardAdapter extends RecyclerView.Adapter<QiCardAdapter.QiCardViewHolder>
{

    private List<PayrollDetailsEntity> items;
    /**
     * One type for the whole list, so a mix of allowances and deductions cannot be shown by one
     * adapter.
     */
    private PayrollItemType type;

    public QiCardAdapter(List<PayrollDetailsEntity> items, PayrollItemType type)
    {
        this.items = items;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(@NonNull QiCardViewHolder holder, int position)
    {
        PayrollDetailsEntity item = items.get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public QiCardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        PayrollRowBindingBase binding =
                DataBindingUtil.inflate(LayoutInflater.from(AppContext.getContext()), R.layout.cell_qicard_payroll_details, null, false);

        // Without a parent during inflation, these explicit params make each row fill the list
        // width and take the height of its content.
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new QiCardViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class QiCardViewHolder extends RecyclerView.ViewHolder {

        PayrollRowBindingBase binding;

        QiCardViewHolder(PayrollRowBindingBase binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(PayrollDetailsEntity item)
        {
            // Only ALLOWANCE takes the first branch, and every other type, DEDUCTIONS included, is
            // styled as a deduction; type must be non-null for equals to be called.
            if (type.equals(PayrollItemType.ALLOWANCE))
            {
                binding.titleText.setText(PayslipLabels.localizeAllowanceLabel(item.getTitle()));
                binding.amountText.setTextColor(AppContext.getColor(R.color.colorSuccess));
            }
            else
            {
                binding.titleText.setText(PayslipLabels.localizeDeductionLabel(item.getTitle()));
                binding.amountText.setTextColor(AppContext.getColor(R.color.colorDanger));
            }

            // No locale is given, so String.format uses the default locale, but with two %s
            // placeholders the result is just the grouped amount, a space and the label.
            binding.amountText.setText(String.format("%s %s",
                    NumberFormatUtils.formatThousands(item.getAmount()),
                    AppContext.getString(Strings.iqd)));
        }

    }
}
