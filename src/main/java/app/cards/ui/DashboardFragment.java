/*
 * Shows the dashboard actions in a grid, one column when the stored layout preference is
 * HORIZONTAL and three otherwise, and rebuilds that grid whenever MainActivity calls refresh.
 * Tapping an action that has an intent first loads the user's cards from CardRepository. The
 * callback then adds the card numbers to the intent when there are cards, starts it, and checks in
 * the action's service through an AuthPresenter. onAttach registers this fragment as the
 * activity's refresh listener, so the host must be MainActivity.
 */
package app.cards.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.presenter2.AuthPresenter;
import app.auth.presenter2.WalletView;
import app.cards.Card;
import app.cards.CardRepository;
import app.cards.CardsListener;
import app.dashboard.DashboardAction;
import app.dashboard.DashboardActions;
import app.home.adapters.DashboardAdapter;
import app.user.prefs.SharedUserPrefs;
import app.user.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.views.activities.MainActivity;

public class DashboardFragment extends Fragment implements MainActivity.RefreshListener, DashboardAdapter.OnCardClickListener {

    private RecyclerView actionsRecyclerView;
    private WalletView actionTracker;
    /**
     * Read each time the grid is built, so a changed preference takes effect on the next refresh.
     */
    private UserPrefs layoutPreference = new SharedUserPrefs();

    @Override
    public void refresh() {
        // Rebuilds the layout manager and the adapter exactly as onCreateView does. It needs
        // onCreateView to have run first, because it uses actionsRecyclerView.
        if(layoutPreference.getDashboardLayout() == UserPrefs.DashboardLayout.HORIZONTAL) {
            actionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        } else {
            actionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        actionsRecyclerView.setAdapter(new DashboardAdapter(getActivity(), DashboardActions.buildActions(), this::onCardClick));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainActivity; any other host makes it throw
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.setRefreshListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        actionsRecyclerView = rootView.findViewById(R.id.rv_actions);

        // The check-in presenter is created together with the view and used only after a launched
        // action.
        actionTracker = new AuthPresenter();

        if(layoutPreference.getDashboardLayout() == UserPrefs.DashboardLayout.HORIZONTAL) {
            actionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        } else {
            actionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        actionsRecyclerView.setAdapter(new DashboardAdapter(getActivity(), DashboardActions.buildActions(), this::onCardClick));

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Actions without an intent do nothing. The launch waits for the cards to load, so it happens
     * asynchronously, and it goes ahead even when no cards are found, unless the screen has been
     * left by then.
     */
    @Override
    public void onCardClick(DashboardAction action) {
        if(action.getIntent() != null) {
            CardRepository.getInstance().loadCards(new CardsListener() {
                @Override
                public void onCardsLoaded(List<Card> cards) {
                    if(!isAdded()) {
                        return;
                    }
                    // The numbers are collected in the order the repository returns the cards and
                    // attached under the "ralrofen_app_cards" key.
                    ArrayList<String> cardNumbers = new ArrayList<>();
                    for (Card card : cards) {
                        cardNumbers.add(card.getNumber());
                    }
                    // The flag and the extra are added to the action's own intent object before it
                    // is started.
                    action.getIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    action.getIntent().putStringArrayListExtra("ralrofen_app_cards", cardNumbers);
                    startActivity(action.getIntent());
                    // A check-in is recorded only for actions that name a service.
                    if(action.getService() != null) {
                        actionTracker.checkIn(action.getService());
                    }
                }

                @Override
                public void onNoCardsFound() {
                    if(!isAdded()) {
                        return;
                    }
                    // With no cards, the same intent is launched without the card-number extra.
                    action.getIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(action.getIntent());

                    if(action.getService() != null) {
                        actionTracker.checkIn(action.getService());
                    }
                }
            });
        }
    }
}
