/*
 * Loads the user's merchant stores through a presenter and lists them, with a shimmer while
 * loading. After the first successful load it shows a one-time prompt to update the store
 * location; later loads mark the session user as a merchant. The host activity supplies the
 * store-click, section-state and action-bar callbacks: they are taken in onAttach, cleared in
 * onDestroyView and taken again in onViewCreated. The retry/cancel dialog comes from ErrorFragment
 * and is wired in onCreate, so retry loads again and cancel dismisses it.
 */
package app.merchants;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.callbacks.ActionBarHost;
import app.callbacks.CardsCallback;
import app.callbacks.InvoicesActions;
import app.callbacks.ScrollTopListener;
import app.callbacks.StoreClickListener;
import app.callbacks.StoresActions;
import app.model.ProductType;
import app.order.model.Merchant;
import app.payroll.labels.LogUtils;
import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.session2.SharedPreferencesUserSession;
import app.session2.UserSession;
import h.a.a.j.merchants.MerchantsPresenter;
import app.ui.adapters.MerchantInfoAdapter;
import app.ui.dialog.GeneralDialog;
import app.ui.error.ErrorFragment;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.aqsati.views.activities.AqsatiMain;

public class StoresFragment extends ErrorFragment implements
        StoresActions,
        InvoicesActions,
        ScrollTopListener,
        GeneralDialog.PositiveButtonListener,
        GeneralDialog.NegativeButtonListener {

    /**
     * Only its v query parameter is used, to build the vnd.youtube URI opened from the location
     * prompt.
     */
    private final static String YOUTUBE_URL = "https://m.youtube.com/watch?v=X0J7OnIQ7Mw";

    /**
     * Session store read for the location-prompt flag and the merchant-user flag.
     */
    private UserSession         locationPrefs;

    private MerchantsPresenter presenter;

    private ShimmerFrameLayout  loadingLayout;

    private ProgressDialog      progressDialog3;

    private RecyclerView        storesList;

    private CardsCallback       mainListener;

    private ActionBarHost       callbacks;

    private MerchantInfoAdapter adapter;

    private StoreClickListener  storeClickListener;

    /**
     * Shared with the adapter; showStores replaces its contents in place so the adapter sees the
     * new data.
     */
    private List<Merchant> stores;

    public StoresFragment() {
        locationPrefs = new SharedPreferencesUserSession();
    }

    private void loadStores() {
        presenter.loadUserMerchantInfo();
    }

    /**
     * The shimmer is only made visible here once the location prompt has been shown before;
     * otherwise it keeps its layout visibility. The load is requested before setupStoresList
     * creates the list and adapter that showStores fills.
     */
    private void setupLoadingView(View view) {

        loadingLayout = (ShimmerFrameLayout) view.findViewById(ViewIds.shimmer_layout);

        if (locationPrefs.isLocationPromptShown()) {

            if (mainListener != null) {
                mainListener.setSectionState(true, 3);
            }

            loadingLayout.setVisibility(View.VISIBLE);
        }

        loadStores();
    }

    private void setupStoresList(View view) {

        stores  = new ArrayList<>();
        adapter = new MerchantInfoAdapter(getActivity(), stores, storeClickListener);
        storesList = (RecyclerView) view.findViewById(ViewIds.options_rv);
        storesList.setHasFixedSize(true);
        storesList.setItemAnimator(new DefaultItemAnimator());
        storesList.setLayoutManager(new LinearLayoutManager(getContext()));
        storesList.setAdapter(adapter);
    }

    /**
     * Hides the list and shows the shimmer again while the stores are reloaded.
     */
    @Override
    public void onMenuItemSelected(MenuItem item) {
        storesList.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadStores();
    }

    @Override
    public void scrollToTop() {
        storesList.smoothScrollToPosition(0);
    }

    /**
     * The progress dialog is built with the attaching context, and the casts throw
     * ClassCastException if the host lacks any of the three interfaces.
     */
    @Override
    public void onAttach(Context ctx) {

        super.onAttach(ctx);

        progressDialog3 = new ProgressDialog(ctx);
        progressDialog3.setMessage(getString(StringResources.getting_info));
        progressDialog3.setCancelable(false);

        storeClickListener  = (StoreClickListener) ctx;
        mainListener        = (CardsCallback) ctx;
        callbacks           = (ActionBarHost) ctx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before prepareRetryCancelDialog and the dialog use below, which need the dialog
        // the parent creates.
        super.initDialog();
        // Routes the retry and cancel buttons to onPositiveButtonClicked and
        // onNegativeButtonClicked on this fragment.
        super.prepareRetryCancelDialog(this, this);

        dialog.applyProductTheme(ProductType.AQSATI);

        // Created here so it already exists when onViewCreated starts the first load.
        presenter         = new MerchantsPresenter(this);

        // Uses the host captured in onAttach, which always runs before onCreate.
        callbacks.updateActionBar(false, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stores, container, false);
    }

    /**
     * Drops the host references and unregisters from the activity; the activity check keeps the
     * casts from running after detachment.
     */
    @Override
    public void onDestroyView() {

        storeClickListener = null;
        mainListener = null;
        callbacks = null;

        if(getActivity() != null){

            ((AqsatiMain) requireActivity()).removeMenuListener(this);
            ((AqsatiMain)requireActivity()).removeScrollTopListener(this);
        }
        super.onDestroyView();
    }

    /**
     * Cancel only closes the dialog; nothing is reloaded.
     */
    @Override
    public void onNegativeButtonClicked(View view) {
        dialog.dismiss();
    }

    /**
     * Retry repeats the same presenter request.
     */
    @Override
    public void onPositiveButtonClicked(View view) {
        loadStores();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // onDestroyView clears these, so they are taken again whenever the view is recreated.
        storeClickListener  = (StoreClickListener) requireActivity();
        mainListener        = (CardsCallback) requireActivity();
        callbacks           = (ActionBarHost) requireActivity();

        ((AqsatiMain)requireActivity()).addMenuListener(this);
        ((AqsatiMain)requireActivity()).addScrollTopListener(this);

        setupLoadingView(view);
        setupStoresList(view);
    }

    /**
     * Only logs: the loading and list views keep their current visibility.
     */
    @Override
    public void onNoStoresFound() {
        LogUtils.log("Stores (onNoStoresFound)");
    }

    /**
     * Clearing and refilling, instead of replacing the field, keeps the list instance the adapter
     * holds.
     */
    @Override
    public void showStores(List<Merchant> stores) {
        progressDialog3.dismiss();
        this.stores.clear();
        this.stores.addAll(stores);

        adapter.notifyDataSetChanged();

        loadingLayout.setVisibility(View.GONE);
        storesList.setVisibility(View.VISIBLE);

        // First load only: the default buttons are hidden, then a continue button and a video link
        // are added. Continue reports section 3 and closes the dialog only while the fragment is
        // still attached.
        if (!locationPrefs.isLocationPromptShown()) {

            dialog.hideButtons();
            dialog.setTitle(getString(StringResources.location_update));
            dialog.setContent(getString(StringResources.update_location_message));
            dialog.setIcon(R.drawable.ic_address);
            dialog.setPositiveButton(getString(StringResources.continue_message), v -> {

                if (getActivity() != null) {

                    mainListener.setSectionState(true, 3);

                    dialog.dismiss();
                }
            });
            dialog.setMoreInfoAction(getString(StringResources.watch_video), v -> {
                // Builds a vnd.youtube URI from the URL's v parameter and opens it with
                // ACTION_VIEW.
                Uri uri = Uri.parse("vnd.youtube:" + Uri.parse(YOUTUBE_URL).getQueryParameter("v"));
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
            });
            dialog.show();

            // Stored right after showing, so the prompt appears once until this flag is reset.
            locationPrefs.setLocationPromptShown(true);

        } else {

            // On later loads the merchant flag is written only when it is not already set.
            if (!locationPrefs.isMerchantUser()) {
                locationPrefs.setMerchantUser(true);
            }
        }
    }
}
