/*
 * Keeps its own list of provider summaries, which starts empty and is filled only through the
 * adapter's add and replace methods. Each change triggers a full rebind. Cells show a logo, a name
 * and a badge with the unpaid count. A cell shrinks while pressed and opens the details activity
 * on tap.
 */
package app.bills.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bills.model.BillSummary;
import app.payroll.labels.AnimationHelper;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.zalviza.views.activities.ZalvizaBillsDetailsActivity;

/**
 * Dashboard cells for providers. addProviders appends, setItems replaces. A tap opens the details
 * screen with that provider's id, name and total count.
 */
public class ProvidersDashboardAdapter extends RecyclerView.Adapter<ProvidersDashboardAdapter.DashboardProviderHolder> {

    /**
     * Owned by the adapter: addAll copies element references in, so later changes to a caller's
     * list do not show here.
     */
    private List<BillSummary> providers;
    private Context context;

    public ProvidersDashboardAdapter(Context context) {
        this.context = context;
        providers = new ArrayList<>();
    }

    public void addProviders(List<BillSummary> summaries) {
        providers.addAll(summaries);
        // A full-data notification rebinds every visible row, since no item range is reported.
        notifyDataSetChanged();
    }

    public void setItems(List<BillSummary> summaries) {
        // Clearing first and reusing addProviders means a replace causes only one notification.
        providers.clear();
        addProviders(summaries);
    }

    @Override
    public void onBindViewHolder(ProvidersDashboardAdapter.DashboardProviderHolder holder, int position) {
        BillSummary summary = providers.get(position);
        Picasso.get().load(summary.getFilePath()).into(holder.logoView);
        holder.nameView.setText(summary.getProviderName());
        // The badge is hidden only at zero unpaid bills. Both outcomes are set because holders are
        // recycled.
        holder.qtyView.setVisibility(summary.getUnpaidCount() == 0 ? View.GONE : View.VISIBLE);
        // Text is set even while hidden, so the badge is current if a later bind shows it.
        holder.qtyView.setText(String.valueOf(summary.getUnpaidCount()));
        holder.logoView.setClipToOutline(true);
    }

    @Override
    public ProvidersDashboardAdapter.DashboardProviderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_providers_dashboard, parent, false);
        DashboardProviderHolder holder = new DashboardProviderHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    class DashboardProviderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView logoView;
        TextView qtyView;
        TextView nameView;

        DashboardProviderHolder(View view) {
            super(view);
            logoView = (ImageView) view.findViewById(ResourceIds.provider_logo_iv);
            qtyView = (TextView) view.findViewById(ResourceIds.cart_badge_tv);
            nameView = (TextView) view.findViewById(ResourceIds.provider_name_tv);
            // Returns false so the event reaches the click listener; the cell shrinks to 82% on
            // press and resets on release or cancel.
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

            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Reads the item at the current layout position at tap time and sends its id, name and
            // total count as extras.
            Intent intent = new Intent(context, ZalvizaBillsDetailsActivity.class);
            String providerName = providers.get(getLayoutPosition()).getProviderName();
            intent.putExtra("provider_id", providers.get(getLayoutPosition()).getProviderId());
            intent.putExtra("provider_name", providerName);
            intent.putExtra("total_count", providers.get(getLayoutPosition()).getTotalCount());
            context.startActivity(intent);
        }
    }

}
