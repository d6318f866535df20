/*
 * Shows the user's cards in a swipeable, refreshable list and runs balance inquiries, card removal
 * and the mini statement from a per-card options sheet. CardPresenter is given this fragment as
 * both of its views: it does the requests and answers through callbacks such as showItems,
 * showNoCards, showDetails, onCardRemoved and the error methods. Before each request, requestState
 * records what was started: refreshing all cards, one card's balance, or a deletion. The error
 * callbacks read it to choose between a silent stop, a message and a retry. The inherited
 * progressDialog and dialog fields are shared by every flow, so each message resets dialog before
 * filling it.
 */
package app.cards.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import app.cards.Card;
import app.cards.mvp.CardPresenter;
import app.cards.mvp.CardView2;
import app.cards.presenter.CardMenuItem;
import app.cards.types.CardType;
import app.home.adapters.OptionsAdapter;
import app.home.adapters.PocketAdapter;
import app.notifications.contract.DetailsView;
import app.notifications.contract.ItemsView;
import app.payroll.labels.LogUtils;
import app.ui.error.ErrorFragment;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.MiniStatementActivity;

public class CardsFragment extends ErrorFragment implements ItemsView, PocketAdapter.PocketClickListener,
        DetailsView, OptionsAdapter.OnOptionClickListener {

    private View rootView;
    private LinearLayout loadingContainer;
    private LinearLayout emptyStateContainer;
    private RecyclerView cardsRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private PocketAdapter cardsAdapter;
    private BottomSheetDialog optionsSheet;
    private CardView2 cardsPresenter;
    /**
     * Null until the first showItems call, which uses that null to decide between creating the
     * adapter and updating it. onCardRemoved removes entries from this list and then notifies the
     * adapter.
     */
    private List<Card> cards = null;
    /**
     * Set before every request and read by the error callbacks. onStart and the swipe refresh set
     * UPDATE_ALL_CARDS, refreshCardBalance sets UPDATE_ONE_CARD, and the removal flow sets
     * DELETING_CARD.
     */
    private CardsRequestState requestState;
    /**
     * Adapter position recorded by onOptionsClick. A balance inquiry, and its retry, requests the
     * card at this index in cards.
     */
    private int selectedIndex;
    private OnAddCardListener addCardListener;
    /**
     * Card last picked in the options sheet, kept so an internet-error retry can send the same
     * removal again.
     */
    private Card selectedCard;
    /**
     * Stays true once set, so showLoggedInElsewhere reacts only to its first call in this
     * fragment's lifetime.
     */
    private boolean dialogDismissed = false;

    public void setAddCardListener(OnAddCardListener addCardListener) {
        this.addCardListener = addCardListener;
    }

    @Override
    public void onCardRemoved(String cardNumber) {

        // Linear search by card number; -1 means no match, in which case the list, the adapter and
        // the dialogs are left as they are.
        int removedAtIndex = -1;
        for(int i = 0; i < cards.size(); i++) {
            if(cards.get(i).getNumber().equals(cardNumber)) {
                removedAtIndex = i;
                break;
            }
        }

        if(removedAtIndex != -1) {
            // The spinner opened by the removal flow is closed only when the removed card is found
            // in the list.
            progressDialog.dismiss();
            cards.remove(removedAtIndex);
            cardsAdapter.notifyDataSetChanged();

            if(cards.isEmpty()) {
                emptyStateContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showInternetError() {
        LogUtils.log("STATE: " + requestState);
        // A failed all-cards refresh only stops the pull-to-refresh spinner and shows no dialog;
        // every other state gets a retry dialog.
        if(requestState == CardsRequestState.UPDATE_ALL_CARDS) {
            refreshLayout.setRefreshing(false);
        } else {
            // The retry repeats the last request. For DELETING_CARD it sends the removal for
            // selectedCard again, choosing the request by card type exactly as
            // showRemoveCardDialog does. For UPDATE_ONE_CARD it asks for the balance at
            // selectedIndex again. A retry in any other state does nothing.
            super.prepareRetryDialog(v -> {
                switch (requestState) {
                    case DELETING_CARD:
                        progressDialog.setMessage(getString(R.string.deleting_card));
                        progressDialog.setCancelable(false);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.show();

                        requestState = CardsRequestState.DELETING_CARD;

                        if (!selectedCard.getType().equals(CardType.MASTER_QI_CARD)) {
                            cardsPresenter.removeQiCard(selectedCard.getNumber());
                        } else {
                            cardsPresenter.removeMasterCard(selectedCard.getNumber());
                        }
                        break;
                    case UPDATE_ONE_CARD:
                        refreshCardBalance(selectedIndex);
                        break;
                }
            });
            // The retry action is registered just above, before the inherited error dialog is
            // shown.
            super.showInternetError();
        }
    }

    @Override
    public void onOptionClick(final CardMenuItem.CardMenuType menuItemType, Card card) {
        // Remembered so that a retry after an internet error can send the removal again.
        selectedCard = card;

        // The menu depends on the card type: MINI_STATEMENT is handled only for MASTER_QI_CARD,
        // which matches showOptionsSheet, where only that type gets the statement item.
        if(card.getType() == CardType.MASTER_QI_CARD) {
            switch (menuItemType) {
                case BALANCE_INQUERY:
                    // The balance request uses the position stored by onOptionsClick, not the card
                    // passed in.
                    refreshCardBalance(selectedIndex);
                    break;
                case MINI_STATEMENT:
                    scrollToCard(card);
                    break;
                case REMOVE_CARD:
                    showRemoveCardDialog(card);
                    break;
            }
        } else {
            switch (menuItemType) {
                case BALANCE_INQUERY:
                    refreshCardBalance(selectedIndex);
                    break;
                case REMOVE_CARD:
                    showRemoveCardDialog(card);
                    break;
            }
        }

        // The sheet closes after every choice, including one this switch does not handle.
        optionsSheet.dismiss();
    }

    /**
     * Only a single-card balance refresh offers a retry here. A failed removal closes its
     * progress dialog and shows the service error; errors from other states are ignored.
     */
    @Override
    public void showServiceError() {
        if(requestState == CardsRequestState.UPDATE_ONE_CARD) {
            super.prepareRetryDialog(v -> refreshCardBalance(selectedIndex));
        } else if(requestState == CardsRequestState.DELETING_CARD) {
            progressDialog.dismiss();
            dialog.hideButtons();
            super.showServiceError();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prepares the inherited dialog before any presenter callback can use it.
        super.initDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cards, container, false);
        initViews();

        progressDialog = new ProgressDialog(getContext());
        // Results come back through this fragment's view callbacks. loadCards is also called in
        // onStart and onResume, so on first display the list can arrive several times; showItems
        // handles repeat deliveries.
        cardsPresenter = new CardPresenter(this, this);
        cardsPresenter.loadCards();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showMobileNumberMismatch(Card card) {

        progressDialog.dismiss();

        // The shared dialog may still hold an earlier title, icon or buttons, so it is cleared
        // first.
        dialog.reset();
        dialog.setTitle(getString(R.string.phone_number_mismatch));

        // The part of the card number shown in the message depends on the card type
        int firstIndex;
        int lastIndex;

        // For a 16-character number, a card that is not MASTER_QI_CARD shows substring(12, 16),
        // the last four characters, while MASTER_QI_CARD shows the characters at indices 6 to 9.
        // The number must be at least lastIndex characters long for substring to succeed.
        if(card.getType() == CardType.MASTER_QI_CARD) {
            firstIndex = 6;
            lastIndex = 10;
        } else {
            firstIndex = 12;
            lastIndex = 16;
        }

        String defaultStringMessage = getString(R.string.mismatch_content_message);
        String number = card.getNumber().substring(firstIndex, lastIndex);

        // The message resource holds a format placeholder that receives the extracted digits.
        String message = String.format(defaultStringMessage, number);

        dialog.setContent(message);

        dialog.setIcon(R.drawable.ic_warning);
        // Pressing Done reloads the cards before it closes the dialog.
        dialog.setPositiveButton(getString(R.string.done), v -> {
            cardsPresenter.loadCards();
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        cardsPresenter.loadCards();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the request as a full refresh, so an internet error during it only stops the
        // spinner. The full refresh and the plain load are both started here.
        requestState = CardsRequestState.UPDATE_ALL_CARDS;
        cardsPresenter.refreshCards();
        cardsPresenter.loadCards();
    }

    @Override
    public void showNoCards() {
        loadingContainer.setVisibility(View.GONE);
        cardsRecyclerView.setVisibility(View.GONE);

        emptyStateContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItems(List<Card> cardsList) {
        loadingContainer.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.GONE);

        cardsRecyclerView.setVisibility(View.VISIBLE);

        // The first delivery builds the adapter and registers this fragment for clicks. Later
        // deliveries reuse the adapter through updateItems.
        if(cards == null) {

            cards = cardsList;
            cardsAdapter = new PocketAdapter(getActivity(), cardsList);
            cardsAdapter.setClickListener(this);
            cardsRecyclerView.setAdapter(cardsAdapter);

            return;
        }

        cards = cardsList;
        cardsAdapter.updateItems(cardsList);
    }

    @Override
    public void showLoggedInElsewhere() {

        // Only the first call dismisses the spinner and runs the inherited logged-in-elsewhere
        // handling; the flag is never reset.
        if(!dialogDismissed) {
            progressDialog.dismiss();
            super.showLoggedInElsewhere();
        }

        dialogDismissed = true;
    }

    @Override
    public void onBalanceRequestFinished() {
        cardsPresenter.loadCards();
        // Stopping the refresh spinner is posted to the activity's UI thread and is skipped when
        // the fragment has no activity.
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> refreshLayout.setRefreshing(false));
        }

    }

    @Override
    public void showDetails(String availableBalance, boolean balanceIncreased, boolean singleCardRequest) {
        // The progress dialog is dismissed just above, so the balance dialog appears for
        // single-card requests while the fragment has a context. Other balance results only reload
        // the list.
        progressDialog.dismiss();
        cardsPresenter.loadCards();
        if(progressDialog != null && !progressDialog.isShowing() && singleCardRequest) {
            if(getContext() != null) {
                dialog.reset();
                dialog.setTitle(getString(R.string.balance_updated));
                // The balance and the currency string are joined with a space. For example,
                // "25,000" gives "25,000 " followed by the currency text, inserted into the
                // your-current-balance message.
                String currentBalanceMessage = String.format(getString(R.string.your_current_balance_is_x), availableBalance + " " + getString(R.string.iqd));

                dialog.setContent(currentBalanceMessage);
                dialog.setIcon(R.drawable.ic_balance_updated);
                dialog.setNegativeButton(getString(R.string.done));

                dialog.show();
            }
        }
    }

    @Override
    public void onCardClick(int position, View item, Card card) {
        // Tapping a card scrolls the list to it and opens its mini statement.
        cardsRecyclerView.smoothScrollToPosition(position);
        openMiniStatement(card);
    }

    @Override
    public void onOptionsClick(Card card, int position) {
        // The position is stored before the sheet opens, because the sheet's balance option reads
        // selectedIndex.
        this.selectedIndex = position;
        showOptionsSheet(getContext(), card);
    }

    @Override
    public void showQiCardServiceError() {
        // Shown only during a single-card balance request; in any other state this callback does
        // nothing.
        if(requestState == CardsRequestState.UPDATE_ONE_CARD) {
            progressDialog.dismiss();
            dialog.reset();
            dialog.setTitle(getString(R.string.service_unavailable));
            dialog.setContent(getString(R.string.the_service_is_temp_unavailable));
            dialog.setIcon(R.drawable.ic_warning);
            dialog.setNegativeButton(getString(R.string.cancel));
            dialog.show();
        }
    }

    @Override
    public void showMasterCardNotActive() {
        // As with the service error, this warning is shown only for a single-card balance request.
        if(requestState == CardsRequestState.UPDATE_ONE_CARD) {
            progressDialog.dismiss();
            dialog.reset();
            dialog.setTitle(getString(R.string.contact_support));
            dialog.setContent(getString(R.string.master_qicard_not_active_warning_msg));
            dialog.setIcon(R.drawable.ic_call_center);
            dialog.setNegativeButton(getString(R.string.done));
            dialog.show();
        }
    }

    /**
     * Asks for confirmation first. Confirming shows a non-cancelable spinner, sets DELETING_CARD
     * and sends the removal; the answer arrives in onCardRemoved or in an error callback.
     */
    private void showRemoveCardDialog(final Card card) {
        dialog.reset();
        dialog.setTitle(getString(R.string.remove_card));
        dialog.setContent(getString(R.string.card_removal_confirmation));
        dialog.setIcon(R.drawable.ic_trash);

        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.setPositiveButton(getString(R.string.remove), v -> {
            progressDialog.setMessage(getString(R.string.deleting_card));
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            requestState = CardsRequestState.DELETING_CARD;

            // The request depends on the card type: removeQiCard for every card that is not
            // MASTER_QI_CARD, and removeMasterCard for MASTER_QI_CARD.
            if (!card.getType().equals(CardType.MASTER_QI_CARD)) {
                cardsPresenter.removeQiCard(card.getNumber());
            } else {
                cardsPresenter.removeMasterCard(card.getNumber());
            }
        });

        dialog.show();
    }

    private void initViews() {

        // Called from onCreateView after rootView has been inflated, because every lookup below
        // reads from it.
        progressDialog = new ProgressDialog(getActivity());
        optionsSheet = new BottomSheetDialog(getContext());

        loadingContainer = (LinearLayout) rootView.findViewById(R.id.ll_loading);
        emptyStateContainer = (LinearLayout) rootView.findViewById(R.id.ll_no_cards_container);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.sr_refresh_cards);
        cardsRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_cards);
        cardsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Button addCardButton = (Button) rootView.findViewById(R.id.btn_add_card);

        // Starts in the loading state until showItems or showNoCards switches the visible
        // container.
        loadingContainer.setVisibility(View.VISIBLE);
        emptyStateContainer.setVisibility(View.GONE);
        cardsRecyclerView.setVisibility(View.GONE);

        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorAccent));

        // Without a registered listener, the add button does nothing.
        addCardButton.setOnClickListener(v -> {
            if(addCardListener != null) {
                addCardListener.onAddCardClicked();
            }
        });

        // A pull to refresh marks a full refresh. onBalanceRequestFinished and showInternetError
        // are the places that stop the spinner.
        refreshLayout.setOnRefreshListener(() -> {
            requestState =  CardsRequestState.UPDATE_ALL_CARDS;
            cardsPresenter.refreshCards();
        });
    }

    /**
     * Looks the card up with Card.equals. If no entry matches, the list does not scroll, but the
     * statement still opens.
     */
    private void scrollToCard(Card card) {
        int cardIndex = -1;

        for(int i = 0; i < cards.size(); i++) {
            if(cards.get(i).equals(card)) {
                cardIndex = i;
                break;
            }
        }

        if(cardIndex != -1) {
            cardsRecyclerView.smoothScrollToPosition(cardIndex);
        }

        openMiniStatement(card);
    }

    private void showOptionsSheet(Context context, Card card) {
        // The content view is set again each time the sheet opens, so the items are rebuilt for
        // the chosen card: balance first, then the statement for MASTER_QI_CARD only, then remove.
        optionsSheet.setContentView(R.layout.bottom_dialog_cards_layout);
        optionsSheet.setCancelable(true);

        TextView textView = (TextView) optionsSheet.findViewById(com.google.firebase.R.id.title);
        textView.setText(getString(R.string.pick_option));

        RecyclerView optionsList = (RecyclerView) optionsSheet.findViewById(R.id.options_rv);
        optionsList.setHasFixedSize(true);
        optionsList.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        optionsList.addItemDecoration(itemDecoration);

        optionsList.setDrawingCacheEnabled(true);
        optionsList.setLayoutManager(new LinearLayoutManager(context));

        List<CardMenuItem> items = new ArrayList<>();

        CardMenuItem refreshCardBalance = new CardMenuItem();
        refreshCardBalance.setTitle(getString(R.string.balance_inquiry));
        refreshCardBalance.setIcon(R.drawable.ic_rotate);
        refreshCardBalance.setType(CardMenuItem.CardMenuType.BALANCE_INQUERY);

        items.add(refreshCardBalance);

        if(card.getType() == CardType.MASTER_QI_CARD) {
            CardMenuItem viewMiniStatement = new CardMenuItem();
            viewMiniStatement.setTitle(getString(R.string.view_statement));
            viewMiniStatement.setIcon(R.drawable.ic_transactions);
            viewMiniStatement.setType(CardMenuItem.CardMenuType.MINI_STATEMENT);

            items.add(viewMiniStatement);
        }

        CardMenuItem removeCard = new CardMenuItem();
        removeCard.setTitle(getString(R.string.remove_card));
        removeCard.setIcon(R.drawable.ic_trash);
        removeCard.setType(CardMenuItem.CardMenuType.REMOVE_CARD);

        items.add(removeCard);

        // The adapter is given the card so that onOptionClick receives it along with the chosen
        // item.
        OptionsAdapter optionsAdapter = new OptionsAdapter(items, this, card);
        optionsList.setAdapter(optionsAdapter);
        optionsSheet.show();
    }

    private void openMiniStatement(Card card) {
        Intent miniStatementIntent = new Intent(getActivity(), MiniStatementActivity.class);
        // The card travels to MiniStatementActivity as Gson JSON under the "card_information" key,
        // which the activity must read back with the same key.
        miniStatementIntent.putExtra("card_information", new Gson().toJson(card));
        startActivity(miniStatementIntent);
    }

    private void refreshCardBalance(int selectedIndex) {
        // The state is set before the spinner and the request, so that a failure offers a retry
        // for the same index. The answer arrives through showDetails or one of the error
        // callbacks.
        requestState = CardsRequestState.UPDATE_ONE_CARD;

        progressDialog.setMessage(getString(R.string.updating_balance));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        cardsPresenter.selectCard(cards.get(selectedIndex));
    }

    /**
     * Implemented by whoever hosts the add-card flow and registered with setAddCardListener.
     */
    public interface OnAddCardListener {
        void onAddCardClicked();
    }

    /**
     * What the last request was, as recorded in requestState and read by the error callbacks.
     */
    enum CardsRequestState {
        UPDATE_ONE_CARD,
        UPDATE_ALL_CARDS,
        DELETING_CARD
    }

}
