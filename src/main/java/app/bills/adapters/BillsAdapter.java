/*
 * Turns provider bill summaries into list cells that show a logo, a name, the unpaid amount and a
 * paid-out-of-total progress bar. Each cell shrinks while pressed. A tap opens the bills details
 * activity for that provider. The adapter reads the list it was given by reference, so row count
 * and contents follow whatever that list holds when the RecyclerView asks.
 */
package app.bills.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.bills.model.BillSummary;
import app.payroll.labels.AnimationHelper;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;
import app.res2.StringResources;

import java.util.List;
import java.util.Locale;

import tech.ralrofen.zalviza.views.activities.ZalvizaBillsDetailsActivity;

public class BillsAdapter extends RecyclerView.Adapter<BillsAdapter.ProviderHolder> {

    /**
     * Indexed by adapter position when binding and by layout position when a row is clicked;
     * getItemCount is its size.
     */
    private List<BillSummary> providers;
    private Context context;

    public BillsAdapter(Context context, List<BillSummary> providers) {
        this.context = context;
        this.providers = providers;
    }

    @Override
    public void onBindViewHolder(ProviderHolder holder, int position) {
        BillSummary summary = providers.get(position);
        // Paid is derived rather than stored: total 5 with 2 unpaid gives 3, so the row shows
        // "3/5" and the bar stands at 3 of 5.
        int paid = summary.getTotalCount() - summary.getUnpaidCount();
        int total = summary.getTotalCount();
        double unpaidAmount = summary.getUnpaidAmount();
        Picasso.get().load(summary.getFilePath()).into(holder.logoView);
        holder.nameView.setText(summary.getProviderName());
        // The cast to int drops the fraction so it fits %d: an unpaid amount of 12.9 shows as 12
        // followed by the currency label.
        String unpaid = String.format(Locale.getDefault(), "%s: %d %s", context.getString(StringResources.unpaid_amount),
                (int) summary.getUnpaidAmount(), context.getString(StringResources.currency));
        holder.unpaidView.setText(unpaid);
        // Visibility is set in both branches because holders are recycled, so a row hidden for a
        // zero amount would otherwise stay hidden for the next summary bound into it.
        if (unpaidAmount == 0.0) {
            holder.unpaidView.setVisibility(View.GONE);
        } else {
            holder.unpaidView.setVisibility(View.VISIBLE);
        }
        // Clips the loaded logo to the view's outline, so the image takes the shape of its
        // background.
        holder.logoView.setClipToOutline(true);
        holder.paidView.setText(String.format(Locale.getDefault(), "%d/%d", paid,
                summary.getTotalCount()));
        // Max is set before progress because ProgressBar clamps progress to the current max, which
        // may still be a recycled row's smaller total.
        holder.progressBar.setMax(total);
        holder.progressBar.setProgress(paid);
    }

    @Override
    public ProviderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_providers, parent, false);
        return new ProviderHolder(view);
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    /**
     * An inner class, not static, so its listeners can reach the adapter's context and providers
     * list.
     */
    class ProviderHolder extends RecyclerView.ViewHolder {

        ImageView logoView;
        TextView nameView;
        TextView unpaidView, paidView;
        ProgressBar progressBar;

        ProviderHolder(View view) {
            super(view);
            logoView = (ImageView) view.findViewById(ResourceIds.provider_logo_iv);
            nameView = (TextView) view.findViewById(ResourceIds.provider_name_tv);
            unpaidView = (TextView) view.findViewById(ResourceIds.unpaid_total_amount_tv);
            progressBar = (ProgressBar) view.findViewById(ResourceIds.paid_progress_bar);
            paidView = (TextView) view.findViewById(ResourceIds.paid_tv);

            // Returning false leaves the event unconsumed, so the click listener below still
            // fires; the view shrinks to 82% on press and returns to full scale on release or
            // cancel.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        AnimationHelper.shrinkTo(view, 0.82f);
                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                            event.getAction() == MotionEvent.ACTION_UP) {
                        AnimationHelper.resetScale(view);
                    }
                    return false;
                }
            });

            // getLayoutPosition is read when the tap happens, so the extras come from the item
            // laid out at that row at that moment.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ZalvizaBillsDetailsActivity.class);
                    String providerName = providers.get(getLayoutPosition()).getProviderName();
                    intent.putExtra("provider_id", providers.get(getLayoutPosition()).getProviderId());
                    intent.putExtra("provider_name", providerName);
                    intent.putExtra("total_count", providers.get(getLayoutPosition()).getTotalCount());
                    context.startActivity(intent);
                }
            });

        }

    }
}
