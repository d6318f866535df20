/*
 * Shows a list of invoices for the card number kept in the user session, switching between a
 * shimmer placeholder, the list and a message panel. onCreate reads the stored cards from the
 * database on the disk executor and adds them to selectedCards on the main thread.
 * updateCardsState then stores a card number and loads, asks the user to pick a card through a
 * bottom sheet, or shows the empty message. The presenter is created with this fragment, and
 * onInstallmentsLoaded, onNoInvoices and showInternetError put each outcome on screen. Order
 * matters: onAttach sets the host callbacks that onCreate uses, and onViewCreated creates the
 * presenter before bindViews, which may start a load at once.
 */
package app.merchants;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.ui.adapters.InstallmentsAdapter;
import app.ui.adapters.PaymentOptionsAdapter;
import app.ui.error.ErrorFragment;
import app.callbacks.ActionBarHost;
import app.callbacks.CardsCallback;
import app.ui.views.MenuItemListener;
import app.callbacks.InvoicesActions;
import app.ui.views.RefreshHost;
import app.callbacks.ScrollTopListener;
import h.a.a.j.invoices.InvoicesPresenter;
import h.a.a.j.invoices.InvoicesPresenterImpl;
import app.cards.Card;
import app.cards.types.CardType;
import app.order.model.InvoiceEntity;
import app.session2.SharedPreferencesUserSession;
import app.session2.UserSession;
import app.core.AppExecutors;
import app.payroll.labels.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.aqsati.views.activities.AqsatiMain;
import tech.ralrofen.datamodule.app.database.core.AppRoom;

public class InvoicesFragment extends ErrorFragment
        implements MenuItemListener, SwipeRefreshLayout.OnRefreshListener, InvoicesActions, RefreshHost, ScrollTopListener {

    private TextView noCardsTitle;
    private TextView noCardsMessage;
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayout noCardsContainer;

    /**
     * Static and not final, so every instance shares these values; each load asks for pages of 10,
     * starting at page 0.
     */
    private static int initialPage = 0;
    private static int pageSize = 10;

    private InstallmentsAdapter installmentsAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView installmentsList;
    private BottomSheetDialog optionsSheet;
    private CardsCallback callbacks;
    private ActionBarHost actionBarHost;

    private Button pickCardButton;

    /**
     * The same list instance is handed to the adapter in setupRecycler, so updateInstallments
     * refills it in place instead of replacing it.
     */
    private final List<InvoiceEntity> cards = new ArrayList<>();

    private InvoicesPresenter presenter;
    /**
     * Set on the first drag of the list and never reset, so scrollToTop does nothing until the
     * user has scrolled by hand.
     */
    private boolean hasScrolled = false;
    /**
     * Session store for the chosen card number and the invoices-fetched flag; every load reads the
     * card number from here.
     */
    private UserSession cardPrefs = new SharedPreferencesUserSession();
    /**
     * Filled by onCreate's main-thread callback; updateCardsState may remove MASTER_QI_CARD
     * entries from it in place.
     */
    private final ArrayList<Card> selectedCards = new ArrayList<>();

    /**
     * One card: store its number and load. Several: drop MASTER_QI_CARD entries; one left is
     * stored as above, several load the picked number. None: show the empty message.
     */
    private void updateCardsState() {
        // selectedCards is filled from the card store after onCreate, so it may still be empty when
        // this runs; it runs again once the cards arrive.
        if (selectedCards.size() == 1) {
            // Stored before loadInvoices runs, because loadInvoices reads the number back from
            // cardPrefs.
            cardPrefs.setSmartCardNumber(selectedCards.get(0).getNumber());
            if (callbacks != null)
                callbacks.setSectionState(false, 0);

            pickCardButton.setVisibility(View.GONE);
            loadInvoices(initialPage);
        } else if (selectedCards.size() > 1) {
            // Example: [MASTER_QI_CARD, A, B] becomes [A, B], so the user is asked to pick one if
            // no number is stored yet; [MASTER_QI_CARD, A] becomes [A], whose number is stored and
            // loaded.
            ArrayList<Card> filteredCards = new ArrayList<>();
            for (Card card: selectedCards) {
                if (card.getType() != CardType.MASTER_QI_CARD) {
                    filteredCards.add(card);
                }
            }
            // The filtered list replaces the contents, so later calls see the list without
            // MASTER_QI_CARD entries.
            selectedCards.clear();
            selectedCards.addAll(filteredCards);
            if (selectedCards.size() > 1) {
                callbacks.setSectionState(true, 0);
                // "0" is taken to mean no card number stored yet, so the user is asked to pick
                // one, and nothing loads until then.
                if (cardPrefs.getSmartCardNumber().equals("0")) {
                    noCardsTitle.setText(StringResources.pick_message_title);
                    noCardsMessage.setText(StringResources.pick_message_body);
                    return;
                }
            } else if (selectedCards.size() == 1) {
                cardPrefs.setSmartCardNumber(selectedCards.get(0).getNumber());
            }

            // Reached with one card left, with several cards and a number already stored, or with
            // none left after filtering; in that last case the number stored earlier is used.
            loadInvoices(initialPage);
        } else {
            callbacks.setSectionState(false, 0);
            noCardsTitle.setText(StringResources.installment_message_title);
            noCardsMessage.setText(StringResources.installment_message_body);
            pickCardButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list and the message panel and shows the shimmer until one of the result callbacks
     * swaps them back.
     */
    private void loadInvoices(int page) {
        noCardsContainer.setVisibility(View.GONE);
        installmentsList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        presenter.loadAllInvoices(page, pageSize, cardPrefs.getSmartCardNumber());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(View view) {
        pickCardButton = view.findViewById(ViewIds.pick_btn);
        pickCardButton.setVisibility(View.GONE);
        installmentsList = view.findViewById(ViewIds.installments_rv);
        noCardsTitle = view.findViewById(ViewIds.no_cards_title_tv);
        noCardsMessage = view.findViewById(ViewIds.no_cards_message_tv);
        noCardsContainer = view.findViewById(ViewIds.ll_no_cards_container);
        shimmerLayout = view.findViewById(ViewIds.shimmer_layout);
        swipeRefresh = view.findViewById(ViewIds.swipe_layout);
        // Gives press feedback only; returning false lets the click listener below still run.
        pickCardButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                AnimationHelper.shrinkFeedback(v);

            if (event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_UP)
                AnimationHelper.resetScale(v);

            return false;
        });
        pickCardButton.setOnClickListener(v -> {
            showOptionsSheet(getContext());
        });

        swipeRefresh.setOnRefreshListener(this);
        // The distance is in pixels and sets how far the user must pull before onRefresh fires.
        swipeRefresh.setDistanceToTriggerSync(300);

        // Runs last, because it touches the views found above and may call the presenter created
        // in onViewCreated.
        updateCardsState();
    }

    private void setupRecycler() {
        // The adapter holds the fragment's own cards list, which updateInstallments later refills.
        installmentsAdapter = new InstallmentsAdapter(cards);
        installmentsAdapter.updateInvoices(cards);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        installmentsList.setHasFixedSize(true);
        installmentsList.setDrawingCacheEnabled(true);
        // Keeps up to 20 off-screen rows built so they are not rebuilt when scrolled back into
        // view.
        installmentsList.setItemViewCacheSize(20);
        installmentsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        installmentsList.setLayoutManager(layoutManager);
        installmentsList.setAdapter(installmentsAdapter);
    }

    /**
     * Builds a new sheet on every call and keeps it in optionsSheet so onCardPicked can dismiss
     * it.
     */
    private void showOptionsSheet(Context context) {
        optionsSheet = new BottomSheetDialog(context);
        optionsSheet.setContentView(R.layout.bottom_dialog_cards_layout);
        optionsSheet.setCancelable(true);

        RecyclerView optionsRv = optionsSheet.findViewById(ViewIds.options_rv);
        if(optionsRv != null) {
            optionsRv.setHasFixedSize(true);
            optionsRv.setItemAnimator(new DefaultItemAnimator());
            optionsRv.setDrawingCacheEnabled(true);
            optionsRv.setLayoutManager(new LinearLayoutManager(context));

            // The adapter gets this fragment, whose onCardPicked closes the sheet and loads the
            // chosen card.
            PaymentOptionsAdapter adapter = new PaymentOptionsAdapter(this);

            // Offers the same numbers that updateCardsState keeps, skipping MASTER_QI_CARD cards.
            for (Card card : selectedCards) {
                if (card.getType() != CardType.MASTER_QI_CARD) {
                    adapter.addNumber(card.getNumber());
                }
            }
            optionsRv.setAdapter(adapter);

        }

        optionsSheet.show();
    }

    /**
     * Clears and refills the list the adapter holds, then redraws every row.
     */
    private void updateInstallments(List<InvoiceEntity> items) {
        cards.clear();
        cards.addAll(items);
        installmentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        // Any menu item routed here opens the card picker.
        showOptionsSheet(getContext());
    }

    @Override
    public void showInternetError() {
        // Ends refresh and shimmer and shows the same texts that onNoInvoices uses.
        swipeRefresh.setRefreshing(false);
        shimmerLayout.setVisibility(View.GONE);
        noCardsContainer.setVisibility(View.VISIBLE);
        noCardsTitle.setText(StringResources.no_installment_message_title);
        noCardsMessage.setText(StringResources.no_installment_message_body);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once; the shimmer shown by a load stands in for it.
        swipeRefresh.setRefreshing(false);

        // Cleared so the next load fetches again instead of using the rows already stored.
        cardPrefs.setInvoicesFetched(false);

        updateCardsState();
        // Requests page 0 in every case, including when updateCardsState has just shown the pick
        // message or started a load itself.
        presenter.loadAllInvoices(0, pageSize, cardPrefs.getSmartCardNumber());
    }

    @Override
    public void onInstallmentsLoaded(List<InvoiceEntity> items) {
        swipeRefresh.setRefreshing(false);
        shimmerLayout.setVisibility(View.GONE);
        noCardsContainer.setVisibility(View.GONE);
        installmentsList.setVisibility(View.VISIBLE);

        // Refills the list after the list view is made visible.
        updateInstallments(items);

        // Each successful load adds another scroll listener; all of them only set hasScrolled.
        installmentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hasScrolled = true;
                }
            }
        });
    }

    @Override
    public void onNoInvoices() {
        swipeRefresh.setRefreshing(false);
        shimmerLayout.setVisibility(View.GONE);
        noCardsContainer.setVisibility(View.VISIBLE);
        noCardsTitle.setText(StringResources.no_installment_message_title  );
        noCardsMessage.setText(StringResources.no_installment_message_body);
    }

    @Override
    public void scrollToTop() {
        if (hasScrolled)
            installmentsList.smoothScrollToPosition(0);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Both casts throw ClassCastException if the hosting context does not implement these
        // interfaces.
        callbacks = (CardsCallback) context;
        actionBarHost = (ActionBarHost) context;



    }

    @Override
    public void onCardPicked() {
        // Relies on the sheet created by showOptionsSheet, since a pick can only come from that
        // sheet.
        optionsSheet.dismiss();

        // The picked card's invoices come from the server, not the rows stored for another card.
        cardPrefs.setInvoicesFetched(false);
        installmentsList.setVisibility(View.GONE);
        noCardsContainer.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // Loads the first page for whatever card number cardPrefs holds when this runs.
        presenter.loadAllInvoices(initialPage, pageSize, cardPrefs.getSmartCardNumber());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses actionBarHost, which onAttach has set before onCreate runs.
        actionBarHost.updateActionBar(false, null);
        AppExecutors.getInstance().getDiskIoExecutor().execute(() -> {
           // Read off the main thread; the cards reach the list on the main thread, and the card
           // state is worked out again once the view exists.
           List<Card> storedCards = AppRoom.getInstance().cardDao().getAll();
           AppExecutors.getInstance().getMainThreadExecutor().execute(() -> {
               selectedCards.addAll(storedCards);
               // With no view yet, nothing is updated here; bindViews later runs updateCardsState
               // with the cards already added.
               if (getView() != null) {
                   updateCardsState();
               }
           });
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invoices_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners are removed here, so a destroyed view no longer receives menu or
        // scroll-to-top calls.
        if (getActivity() != null) {
            ((AqsatiMain) requireActivity()).removeMenuListener(this);
            ((AqsatiMain) requireActivity()).removeScrollTopListener(this);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared with the host, since onAttach sets them again when the fragment is attached.
        callbacks = null;
        actionBarHost = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is created each time the view is created, before bindViews can trigger a
        // load through it.
        presenter = new InvoicesPresenterImpl(this);
        ((AqsatiMain) requireActivity()).addMenuListener(this);
        ((AqsatiMain) requireActivity()).addScrollTopListener(this);
        bindViews(view);
        setupRecycler();

    }
}
