/*
 * Shows statement entries as rows with a title, date and amount, and swaps in new lists through a
 * diff so that only changed rows are rebound. The adapter keeps one list reference.
 * updateTransactions diffs against that list, replaces it, then dispatches the updates, so binds
 * after the swap read the new entries. A null or empty new list skips the diff and redraws
 * everything.
 */
package app.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.payroll.labels.NumberFormatUtils;
import app.statements.Statement;

import java.util.List;
import java.util.Objects;

import tech.ralrofen.enjazservices.R;

public class MiniStatementAdapter extends RecyclerView.Adapter<MiniStatementAdapter.StatementViewHolder> {

    private List<Statement> transactions;

    public MiniStatementAdapter(List<Statement> transactions) {
        this.transactions = transactions;
    }

    @Override
    public void onBindViewHolder(@NonNull final StatementViewHolder holder, int position) {
        final Statement statement = this.transactions.get(position);

        // The amount is first written without a currency so that rows with a blank or "UNKNOWN"
        // currency still show a number; the next check overwrites it when a usable currency
        // exists.
        holder.amount.setText(String.format("%s", NumberFormatUtils.formatThousands(statement.getAmount())));
        holder.date.setText(statement.getFormattedDate());

        // For example, a currency of " " trims to empty and "UNKNOWN" matches exactly, so both
        // keep the bare amount; any other value is appended after a space.
        if (! statement.getCurrency().trim().isEmpty() && ! statement.getCurrency().equals("UNKNOWN")) {
            holder.amount.setText(String.format("%s %s", NumberFormatUtils.formatThousands(statement.getAmount()), statement.getCurrency()));
        }

        if (statement.getDescription() != null) {
            holder.title.setText(statement.getDescription());
        }
    }

    @NonNull
    @Override
    public StatementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_mini_statement, parent, false);
        return new StatementViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the entry's int hashCode widened to long, so entries that are equal under equals
        // share an id.
        return transactions.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return this.transactions.size();
    }

    class StatementViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        TextView amount;

        StatementViewHolder(View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.statement_title_tv);
            this.date = itemView.findViewById(R.id.statement_date_tv);
            this.amount = itemView.findViewById(R.id.statement_amount_tv);
        }
    }

    /**
     * Old entries are diffed against the new list; the new list then replaces the old one.
     */
    public void updateTransactions(final List<Statement> newTransactions) {

        if (newTransactions != null && newTransactions.size() != 0) {
            final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return transactions.size();
                }

                @Override
                public int getNewListSize() {
                    return newTransactions.size();
                }

                @Override
                public boolean areContentsTheSame(int previousPosition, int newPosition) {

                    // Compares the shown fields of the old entry with the new entry.
                    Statement oldItem = transactions.get(previousPosition);
                    Statement newItem = newTransactions.get(newPosition);
                    // A difference in any of these five fields marks the row for rebinding;
                    // Objects.equals treats null on both sides as equal.
                    return Objects.equals(oldItem.getSerialNo(), newItem.getSerialNo())
                            && Objects.equals(oldItem.getDescription(), newItem.getDescription())
                            && Objects.equals(oldItem.getAmount(), newItem.getAmount())
                            && Objects.equals(oldItem.getCurrency(), newItem.getCurrency())
                            && Objects.equals(oldItem.getFormattedDate(), newItem.getFormattedDate());
                }

                @Override
                public boolean areItemsTheSame(int previousPosition, int newPosition) {
                    // Rows are matched by serial number, so an entry that keeps its serial but
                    // changes its amount is rebound in place rather than removed and inserted.
                    return transactions.get(previousPosition).getSerialNo().equals(newTransactions.get(newPosition).getSerialNo());
                }
            });
            // The swap has to follow calculateDiff, whose callbacks read the old list through this
            // field, and come before dispatchUpdatesTo, whose rebinds read the new one.
            transactions = newTransactions;
            diff.dispatchUpdatesTo(this);

        } else {
            if (newTransactions != null) {
                // A null argument keeps the old list, while an empty one replaces it, so the full
                // redraw leaves no rows.
                transactions = newTransactions;
            }
            notifyDataSetChanged();
        }
    }
}
