/*
 * Fills a RecyclerView with DashboardAction cards, shown either as full-width rows or as
 * fixed-size tiles according to the dashboard layout stored in SharedUserPrefs. The first
 * onCreateViewHolder call reads the display metrics and computes tile size and margins into fields
 * that later holders reuse. Binding resolves each card's string and drawable resources and plays a
 * pop-in animation. It also wires a press-scale touch effect and a click that hands the card to
 * OnCardClickListener.
 */
package app.home.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.DashboardAction;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.DensityUtils;
import app.payroll.labels.LogUtils;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;

import java.util.List;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.RalrofenApp;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.CardViewHolder> implements View.OnTouchListener {

    public static final String RALROFEN_CARDS = "ralrofen_app_cards";
    /**
     * The layout preference is read each time a holder is created, not when one is bound.
     */
    private UserPrefs configStore;
    private Activity activity;
    private List<DashboardAction> cards;
    private OnCardClickListener listener;

    /**
     * Stays null until the first holder is created; its null check guards the one-time size
     * computation.
     */
    private DisplayMetrics displayMetrics;

    private float cardWidth;

    private float cardHeight;

    private int marginTop;

    private int marginLeft;

    private int marginRight;

    private int marginBottom;

    public DashboardAdapter(Activity activity, List<DashboardAction> cards, OnCardClickListener listener) {
        this.activity = activity;
        this.cards = cards;
        this.listener = listener;
        configStore = new SharedUserPrefs();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Card sizes and margins are computed once; vertical cards fit three per row
        if (displayMetrics == null) {
            displayMetrics = parent.getContext().getResources().getDisplayMetrics();
            // Screen width less 48dp, split three ways. If widthPixels is 1080 and dpToPx(48)
            // gives 144, each tile is 936 / 3 = 312 px wide and 312 * 1.2 = 374.4 px high, which
            // becomes 374 when cast to int for the layout params.
            cardWidth = (displayMetrics.widthPixels - DensityUtils.dpToPx(48)) / 3;
            cardHeight = (float) (cardWidth * 1.2);
            marginTop = parent.getContext().getResources().getDimensionPixelSize(R.dimen.dp8);
            // Side margins are half the top margin, so two neighbouring tiles sit one full margin
            // apart: a 24 px margin gives 12 + 12 px between tiles.
            marginLeft = marginTop / 2;
            marginRight = marginTop / 2;
            marginBottom = marginTop;
        }

        View view;
        FrameLayout.LayoutParams layoutParams;
        if (configStore.getDashboardLayout() == UserPrefs.DashboardLayout.HORIZONTAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_dashboard_row, parent, false);
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_dashboard_vertical_row, parent, false);
            layoutParams = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        }
        view.setLayoutParams(layoutParams);

        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // Title and description hold string resource ids, which are resolved through the activity.
        DashboardAction card = cards.get(position);
        LogUtils.log("Action: " + card.toString());
        holder.nameText.setText(activity.getString(card.getTitle()));
        holder.descriptionText.setText(activity.getString(card.getDescription()));
        holder.background.setBackground(RalrofenApp.getInstance().getDrawable(card.getBackground()));
        // Runs on every bind, so a card scrolled back into view pops in again.
        AnimationHelper.popIn(holder.itemView, 200);
        holder.cardContainer.setOnTouchListener(this);
        // The lambda captures the bound card rather than the position, so a click reports the item
        // shown at bind time.
        holder.cardContainer.setOnClickListener(view -> listener.onCardClick(card));

    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Press feedback only: the card shrinks to 95% on touch down and returns to full size on up or
     * cancel. Returning false leaves the event unconsumed, so the click listener set in
     * onBindViewHolder still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AnimationHelper.shrinkTo(v, 0.95f);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            AnimationHelper.resetScale(v);
        }
        return false;
    }

    public interface OnCardClickListener {
        void onCardClick(DashboardAction card);
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        CardView cardContainer;

        ConstraintLayout background;

        TextView nameText;

        TextView descriptionText;

        public CardViewHolder(View itemView) {
            super(itemView);
            cardContainer = itemView.findViewById(R.id.ll_container);
            background = itemView.findViewById(R.id.ll_background);
            nameText = itemView.findViewById(R.id.tv_name);
            descriptionText = itemView.findViewById(R.id.tv_description);
        }
    }
}
