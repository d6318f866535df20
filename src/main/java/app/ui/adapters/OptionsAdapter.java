/*
 * Renders option rows, each with a title, an icon and a chevron taken from an OptionItem. What a
 * tap does is chosen by row position rather than by the item. The first two rows start fixed
 * activities, and any later row hands off to the OptionActions callback given to the constructor.
 * The list and the callback are final references kept for the adapter's lifetime.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.merchants.OptionsFragment.OptionItem;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.AppContext;
import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.core.aqsati.views.interfaces.OptionActions;

import java.util.List;

import tech.ralrofen.aqsati.views.activities.AboutAqsati;
import tech.ralrofen.aqsati.views.activities.AqsatiWebView;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> {

    private final List<OptionItem> items;
    private final OptionActions actions;

    public OptionsAdapter(List<OptionItem> items, OptionActions actions) {
        this.items = items;
        this.actions = actions;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        OptionItem item = items.get(position);
        holder.titleText.setText(item.getTitle());
        holder.iconImage.setImageResource(item.getIcon());
        holder.arrowImage.setImageResource(item.getChevronIcon());

        // Set on every bind, replacing the listener a recycled row had before. Returning false
        // keeps the event unconsumed so the click listener below still receives the tap.
        holder.row.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AnimationHelper.shrinkFeedback(v);
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                AnimationHelper.resetScale(v);
            }
            return false;
        });

        // row 0 opens the about screen, row 1 the help page, any other row runs the last action once
        holder.row.setOnClickListener(v -> {
            // position is the value captured when this row was bound, not re-read at click time,
            // so it only matches the row while rows are not moved without a rebind.
            if (position == 0) {
                Intent mIntent = new Intent(AppContext.getContext(), AboutAqsati.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(mIntent);
            } else if (position == 1) {
                Intent mIntent = new Intent(AppContext.getContext(), AqsatiWebView.class);
                // The help screen gets its action bar title and URL through these two extras.
                mIntent.putExtra("action_bar_title_key", AppContext.getString(StringResources.help_and_support));
                mIntent.putExtra("url_key", AqsatiWebView.AQSATI_HELP_URL);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(mIntent);
            } else {
                actions.loadWithProgress();
                // Disabling and dimming the row to 30% opacity stops repeat taps on the same view;
                // binding does not reset enabled state or alpha, so a recycled row keeps them.
                holder.row.setEnabled(false);
                holder.row.setAlpha(0.3f);
            }
        });
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_options_layout, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row's views once per inflated cell; row is the whole item view, which takes the
     * touch and click listeners.
     */
    public class OptionViewHolder extends RecyclerView.ViewHolder {
        final View row;
        final TextView titleText;
        final ImageView iconImage;
        final ImageView arrowImage;
        public OptionViewHolder(View itemView) {
            super(itemView);
            row = itemView;
            titleText = (TextView) itemView.findViewById(ViewIds.option_title_tv);
            iconImage = (ImageView) itemView.findViewById(ViewIds.option_icon_iv);
            arrowImage = (ImageView) itemView.findViewById(ViewIds.arrow_icon_iv);
        }
    }
}
