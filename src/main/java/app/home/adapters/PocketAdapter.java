/*
 * Lays out a list of cards as rows as wide as the screen, choosing a row layout from each card's
 * type value. The MASTER_QI_CARD type gets its own holder, and every other type uses the Qi card
 * holder. Both bind paths show either a balance or an update prompt, along with a masked card
 * number and a relative last-updated time, and both route taps to a PocketClickListener. Screen
 * metrics are read on the first holder creation and reused for every row width. New lists are
 * applied through a diff keyed on card id, while a null or empty list only redraws the current
 * cards.
 */
package app.home.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.payroll.labels.CardNumberFormatter;
import app.payroll.labels.DensityUtils;
import app.payroll.labels.MaskUtils;
import app.payroll.labels.NumberFormatUtils;
import app.payroll.labels.RelativeTimeFormatter;
import app.cards.Card;
import app.cards.Currency;
import app.cards.types.CardType;

import java.util.List;
import java.util.Locale;

import tech.ralrofen.enjazservices.R;

/**
 * Adapter for cards.
 */

public class PocketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Card> items;
    private Activity activity;
    private PocketClickListener listener;
    /**
     * Null until the first onCreateViewHolder, which fills it and cardWidth; later creations reuse
     * both.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Row width in pixels, taken from the display's width.
     */
    private float cardWidth;

    public PocketAdapter(Activity activity, final List<Card> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * The click lambdas capture position, so a tap reports the index from the row's last bind.
     */
    private void bindMasterQiCard(MasterQiViewHolder holder, final int position) {
        RelativeTimeFormatter relativeTimeFormatter = new RelativeTimeFormatter(Locale.getDefault());
        Card card = items.get(position);
        showMasterBalance(holder, card.getBalance(), card.getCurrency());
        // The Master row masks the number through MaskUtils, while the Qi row uses
        // CardNumberFormatter.
        holder.cardNumber.setText(MaskUtils.maskCardNumber(card.getNumber()));
        holder.lastUpdated.setText(String.format("%s %s", activity.getString(R.string.updated), relativeTimeFormatter.getRelativeTime(card.getLastBalanceInquiry())));
        // Both handlers call the listener directly, so setClickListener has to run before the
        // first tap.
        holder.cardsContainer.setOnClickListener(v -> listener.onCardClick(position, holder.cardsContainer, card));
        holder.options.setOnClickListener(v -> listener.onOptionsClick(card, position));
    }

    private void bindQiCard(final QiCardViewHolder holder, final int position) {
        RelativeTimeFormatter relativeTimeFormatter = new RelativeTimeFormatter(Locale.getDefault());
        Card card = items.get(position);
        showQiBalance(holder, card.getBalance(), card.getCurrency());
        holder.cardNumber.setText(CardNumberFormatter.maskCardNumber(card.getNumber()));
        holder.lastUpdated.setText(String.format("%s %s", activity.getString(R.string.updated), relativeTimeFormatter.getRelativeTime(card.getLastBalanceInquiry())));
        // Unlike the Master row, the Qi row gets no card click handler; only its options icon
        // responds.
        holder.options.setOnClickListener(v -> listener.onOptionsClick(card, position));
    }

    private void showMasterBalance(MasterQiViewHolder holder, String balance, Currency currency) {
        // The string "-1" marks a card with no known balance: the balance block is hidden and the
        // click-to-update view is shown instead. Any other string is formatted and followed by the
        // currency after a space.
        if (balance.equals("-1")) {
            holder.balanceContainer.setVisibility(View.GONE);
            holder.clickToUpdate.setVisibility(View.VISIBLE);
        } else {
            holder.clickToUpdate.setVisibility(View.GONE);
            holder.balanceContainer.setVisibility(View.VISIBLE);
            holder.balance.setText(String.format("%s %s", NumberFormatUtils.formatThousands(balance), currency.toString()));
        }
    }

    /**
     * Applies the same rule as showMasterBalance to the Qi holder's views.
     */
    private void showQiBalance(QiCardViewHolder holder, String balance, Currency currency) {
        if (balance.equals("-1")) {
            holder.balanceContainer.setVisibility(View.GONE);
            holder.clickToUpdate.setVisibility(View.VISIBLE);
        } else {
            holder.clickToUpdate.setVisibility(View.GONE);
            holder.balanceContainer.setVisibility(View.VISIBLE);
            holder.balance.setText(String.format("%s %s", NumberFormatUtils.formatThousands(balance), currency.toString()));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The card type's numeric value doubles as the view type, so creation and binding both
        // compare it against CardType.MASTER_QI_CARD.getValue().
        return items.get(position).getType().getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (displayMetrics == null) {
            displayMetrics = parent.getContext().getResources().getDisplayMetrics();
            cardWidth = displayMetrics.widthPixels;
            DensityUtils.pxToDp(1.2f * cardWidth);
        }

        // A new params object is built for each created row and set after inflation, so the width
        // is the cached pixel width and the height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)cardWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

        if (viewType == CardType.MASTER_QI_CARD.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_pocket_masterqi_row, parent, false);
            view.setLayoutParams(params);
            return new MasterQiViewHolder( view);
        }

        // Every view type other than MASTER_QI_CARD falls through to the Qi card layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_pocket_qicard_row, parent, false);
        view.setLayoutParams(params);
        return new QiCardViewHolder(view);
    }

    public void setClickListener(PocketClickListener listener) {
        this.listener = listener;
    }

    public void updateItems(final List<Card> newItems) {

        if (newItems != null && newItems.size() != 0) {
            final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return items.size();
                }

                @Override
                public int getNewListSize() {
                    return newItems.size();
                }

                @Override
                public boolean areContentsTheSame(int previousPosition, int newPosition) {

                    // Only positions valid in their own lists are compared; others report changed.
                    if (items.size() - 1 >= previousPosition && newItems.size() - 1 >= newPosition) {
                        // Compares the old entry with the new entry by balance and notifies a change
                        // even when they match.
                        boolean areSame = items.get(previousPosition).getBalance().equals(newItems.get(newPosition).getBalance());
                        if (areSame) {
                            notifyItemChanged(newPosition);
                        }
                        return areSame;
                    } else {
                        return false;
                    }
                }

                @Override
                public boolean areItemsTheSame(int previousPosition, int newPosition) {
                    // Cards are matched by id, and matching rows then go through the balance
                    // comparison above.
                    return items.get(previousPosition).getId() == newItems.get(newPosition).getId();
                }
            });
            // Swapped between the diff calculation and the dispatch, so the callbacks read the old
            // list and the rebinds read the new one.
            items = newItems;
            diff.dispatchUpdatesTo(this);

        } else {
            // A null or empty list leaves items unchanged; every row is rebound from the current
            // list.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast follows the holder's own view type, which onCreateViewHolder paired with the
        // matching holder class.
        if (holder.getItemViewType() == CardType.MASTER_QI_CARD.getValue()) {
            bindMasterQiCard((MasterQiViewHolder)holder, position);
            return;
        }

        bindQiCard((QiCardViewHolder)holder, position);
    }

    private class MasterQiViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cardsContainer;
        LinearLayout balanceContainer;
        TextView balance;
        TextView cardNumber;
        TextView lastUpdated;
        TextView clickToUpdate;
        ImageView options;

        MasterQiViewHolder(View itemView) {
            super(itemView);

            this.cardsContainer = itemView.findViewById(R.id.ll_cards_container);
            this.balance = itemView.findViewById(R.id.tv_balance);
            this.cardNumber = itemView.findViewById(R.id.tv_card_number);
            this.lastUpdated = itemView.findViewById(R.id.tv_last_updated);
            this.clickToUpdate = itemView.findViewById(R.id.tv_click_to_update);
            this.balanceContainer = itemView.findViewById(R.id.ll_balance_container);
            this.options = itemView.findViewById(R.id.iv_options);
        }
    }

    private class QiCardViewHolder extends RecyclerView.ViewHolder {
        LinearLayout balanceContainer;
        TextView balance;
        TextView cardNumber;
        TextView lastUpdated;
        TextView clickToUpdate;
        ImageView options;

        QiCardViewHolder(View itemView) {
            super(itemView);

            LinearLayout cardsContainer = itemView.findViewById(R.id.ll_cards_container);
            this.balance = itemView.findViewById(R.id.tv_balance);
            this.cardNumber = itemView.findViewById(R.id.tv_card_number);
            this.lastUpdated = itemView.findViewById(R.id.tv_last_updated);
            this.clickToUpdate = itemView.findViewById(R.id.tv_click_to_update);
            this.balanceContainer = itemView.findViewById(R.id.ll_balance_container);
            this.options = itemView.findViewById(R.id.iv_options);
        }
    }

    /**
     * Callback fired when a card or its options are clicked.
     */
    public interface PocketClickListener {
        /**
         * Only the Master row triggers this callback, passing its card container as cardView.
         */
        void onCardClick(int position, View cardView, final Card card);
        /**
         * Fired from the options icon of both row types.
         */
        void onOptionsClick(final Card card, int position);
    }
}
