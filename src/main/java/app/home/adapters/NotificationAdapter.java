/*
 * Renders notification rows with source, title, content, relative date, optional logo and cover
 * images and an ad tag, and turns a row tap into a callback plus an optional screen launch. Each
 * bind attaches a new click handler that closes over that row's notification and position. The
 * touch listener, set once per holder, only animates scale and lets the click through. New lists
 * are applied either by a diff, matched on string id with contents compared by title, or by a full
 * redraw, and single entries can be replaced in place.
 */
package app.home.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.payroll.labels.AnimationHelper;
import app.payroll.labels.AppContext;
import app.payroll.labels.ImageLoader;
import app.payroll.labels.LogUtils;
import app.payroll.labels.RelativeTimeFormatter;
import app.payroll.labels.TextHelper;

import app.constants.NotificationType;
import notification.model.BaseNotification;

import java.util.List;
import java.util.Locale;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.RalrofenApp;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>{

    /**
     * Stays null until setItemClickListener is called; while it is null, taps do nothing,
     * including navigation.
     */
    private NotificationClickListener listener;
    private List<BaseNotification> notifications;

    private Activity activity;

    public NotificationAdapter(Activity activity, List<BaseNotification> notifications) {
        LogUtils.log("At Adapter: " + notifications.toString());
        this.activity = activity;
        this.notifications = notifications;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        final BaseNotification notification = this.notifications.get(position);
        // A formatter is built on each bind from the current default locale, so a locale change
        // appears on the next bind.
        RelativeTimeFormatter relativeTimeFormatter = new RelativeTimeFormatter(Locale.getDefault());

        // getLedColor is passed as a color resource id and resolved through the application's
        // resources, not used as a raw color value.
        holder.source.setTextColor(RalrofenApp.getInstance().getResources().getColor(notification.getLedColor()));
        holder.source.setText(notification.getSourceName());
        holder.title.setText(TextHelper.truncateWithEllipsis(notification.getTitle(), 30));
        holder.content.setText(TextHelper.truncateWithEllipsis(notification.getContent(), 70));
        holder.date.setText(relativeTimeFormatter.getRelativeTime(notification.getNotificationDate()));
        holder.sourceLogo.setClipToOutline(true);
        // The marker shows only when getIsSeen returns 0; any other value hides it.
        holder.seenIcon.setVisibility(notification.getIsSeen() == 0 ? View.VISIBLE : View.GONE);

        TextHelper.justifyText(holder.content);

        // Logo sources are tried in order: a non-blank URL loaded with the placeholder, then an
        // in-memory bitmap. With neither, the logo is set to GONE, which also removes its space
        // from the layout.
        if (notification.getSmallIconUrl() != null && !notification.getSmallIconUrl().trim().isEmpty()) {
            ImageLoader.load(notification.getSmallIconUrl(), holder.sourceLogo, R.drawable.ic_new_ralrofen_placeholder);
            holder.sourceLogo.setVisibility(View.VISIBLE);
        } else if (notification.getSmallIcon() != null) {
            holder.sourceLogo.setImageBitmap(notification.getSmallIcon());
            holder.sourceLogo.setVisibility(View.VISIBLE);
        } else {
            holder.sourceLogo.setVisibility(View.GONE);
        }

        // If cover image supported
        holder.cover.setVisibility(notification.isSupportLargeImage() ? View.VISIBLE : View.GONE);
        // The cover follows the same order as the logo but falls back to the gradient app logo
        // instead of hiding, and each branch sets it visible.
        if (notification.getLargeIconUrl() != null && !notification.getLargeIconUrl().trim().isEmpty()) {
            ImageLoader.load(notification.getLargeIconUrl(), holder.cover, R.drawable.ic_new_ralrofen_placeholder);
            holder.cover.setVisibility(View.VISIBLE);
        } else if (notification.getLargeIcon() != null) {
            holder.cover.setImageBitmap(notification.getLargeIcon());
            holder.cover.setVisibility(View.VISIBLE);
        } else {
            holder.cover.setImageResource(R.drawable.gradient_app_logo);
            holder.cover.setVisibility(View.VISIBLE);
        }

        // Show Ad label if ad
        holder.adLabel.setVisibility(notification.getType() ==  NotificationType.ADS ? View.VISIBLE : View.GONE);

        // The position is read at bind time and captured by the click handler, which is replaced
        // on every bind.
        holder.bindClickListener(notification, holder.getAdapterPosition());
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Explicit layout params force a full-width row with content height, replacing whatever
        // params inflation produced.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recylceview_notification_row, parent, false);
        //Setup layout params to match the parent width and wrap the content height
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        return new NotificationViewHolder(view);
    }

    public void setItemClickListener(NotificationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.notifications.size();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        LinearLayout container;
        ImageView sourceLogo;
        ImageView cover;
        TextView source;
        TextView date;
        TextView adLabel;
        TextView title;
        TextView content;
        AppCompatImageView seenIcon;

        NotificationViewHolder(View view) {
            super(view);

            this.container = view.findViewById(R.id.ll_container);
            this.sourceLogo = view.findViewById(R.id.iv_source_logo);
            this.source = view.findViewById(R.id.tv_source);
            this.date = view.findViewById(R.id.tv_date);
            this.adLabel = view.findViewById(R.id.tv_ad);
            this.title = view.findViewById(R.id.tv_title);
            this.content = view.findViewById(R.id.tv_content);
            this.cover = view.findViewById(R.id.iv_cover);
            this.seenIcon = view.findViewById(R.id.seen_iv);

            this.cover.setClipToOutline(true);

            // The touch listener is registered once per holder because it uses no item data,
            // unlike the click handler set on each bind.
            container.setOnTouchListener(this);
        }

        void bindClickListener(final BaseNotification notification, final int position) {
            this.container.setOnClickListener((v -> {
                if (listener != null) {
                    // The callback runs before any navigation, and it also runs for items that
                    // have no destination intent.
                    listener.onItemClick(notification, position);

                    // Pairs the cover view with the transition name string so that the launched
                    // screen can animate from it a view that carries the same name.
                    Pair<View, String> pair = Pair.create(cover, AppContext.getString(R.string.news_cover_transition_name));
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair);

                    if (notification.getDestinationIntent() == null) {
                        return;
                    }

                    // If a large image is found then use a transition with it.
                    if (notification.getLargeIconUrl() != null && !notification.getLargeIconUrl().trim().isEmpty()) {
                        // With a non-blank large image URL the launch carries the scene-transition
                        // bundle; otherwise the screen opens with no shared-element animation.
                        ContextCompat.startActivity(activity, notification.getDestinationIntent(), options.toBundle());
                    } else {
                        activity.startActivity(notification.getDestinationIntent());
                    }
                }
            }));
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Down shrinks the row to 95% of its size. Up or cancel restores it, so a touch
                // cancelled when the list takes over for a scroll still resets.
                AnimationHelper.shrinkTo(v, 0.95f);
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                AnimationHelper.resetScale(v);
            }
            // Returning false leaves the touch unconsumed, so the container still receives its
            // click after the scale animation.
            return false;
        }
    }

    public interface NotificationClickListener {
        /**
         * Receives the tapped notification and the adapter position captured when the row was last
         * bound.
         */
        void onItemClick(BaseNotification notification, int position);
    }

    /**
     * An empty list replaces the current data with a full redraw; a null list does not replace it
     * and only triggers a full redraw of the old items.
     */
    public void setNotifications(final List<BaseNotification> newNotifications) {
        if (newNotifications != null && newNotifications.size() != 0) {
            final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return NotificationAdapter.this.notifications.size();
                }

                @Override
                public int getNewListSize() {
                    return newNotifications.size();
                }

                @Override
                public boolean areContentsTheSame(int previousPosition, int newPosition) {

                    // Both indexes are checked against the old list's size; when either one is out
                    // of that range, the entry counts as changed.
                    if (NotificationAdapter.this.notifications.size() - 1 >= previousPosition && NotificationAdapter.this.notifications.size() - 1 >= newPosition) {
                        // Compares the old entry's title against the new entry's title.
                        boolean areSame = notifications.get(previousPosition).getTitle().equals(newNotifications.get(newPosition).getTitle());
                        return areSame;
                    } else {
                        return false;
                    }
                }

                @Override
                public boolean areItemsTheSame(int previousPosition, int newPosition) {
                    // Entries are matched by their string notification id, compared with equals.
                    return notifications.get(previousPosition).getStringNotificationId().equals(newNotifications.get(newPosition).getStringNotificationId());
                }
            });

            // Assigned between the diff calculation and the dispatch, so the callbacks above see
            // the old list and the rebinds triggered by dispatch see the new one.
            notifications = newNotifications;
            diff.dispatchUpdatesTo(this);
        } else {
            if (newNotifications != null) {
                notifications = newNotifications;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces one entry and rebinds only that row; position must be a valid index in the current
     * list.
     */
    public void updateNotification(int position, final BaseNotification notification) {
        notifications.set(position, notification);
        notifyItemChanged(position);
    }
}
