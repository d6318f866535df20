/*
 * Shows a short fixed options list and, when asked through loadWithProgress, loads the user's
 * merchant info through the presenter behind a non-cancelable progress dialog. Success is passed
 * to the host through OptionsListener.onMerchantDataLoaded; a not-merchant result shows a warning
 * dialog. The retry/cancel dialog prepared in onCreate reloads on positive and dismisses on
 * negative. The host must implement ActionBarHost and OptionsListener.
 */
package app.merchants;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.aqsati.R;
import app.res.ids.StringResources;
import h.a.a.j.merchants.MerchantsPresenter;
import app.ui.adapters.OptionsAdapter;
import app.callbacks.ActionBarHost;
import app.core.aqsati.views.interfaces.OptionActions;
import app.core.aqsati.views.interfaces.OptionsListener;
import app.core.aqsati.views.interfaces.OptionsView;
import app.model.ProductType;
import app.ui.dialog.GeneralDialog;
import app.ui.error.ErrorFragment;
import app.order.model.Merchant;
import app.session2.SharedPreferencesUserSession;
import app.session2.UserSession;
import api.error.ErrorMessage;

import java.util.ArrayList;
import java.util.List;

public class OptionsFragment extends ErrorFragment implements
        OptionsView,
        OptionActions,
        GeneralDialog.PositiveButtonListener,
        GeneralDialog.NegativeButtonListener {

    /**
     * Host cast to OptionsListener, set in onAttach and again in onCreateView, and cleared in
     * onDestroyView.
     */
    private OptionsListener listener;
    private MerchantsPresenter presenter;
    private ActionBarHost host;
    /**
     * Created in onCreateView and dismissed by each presenter result callback.
     */
    private ProgressDialog progressDialog2;
    /**
     * Read by buildOptions to decide whether the merchant option appears.
     */
    private UserSession session = new SharedPreferencesUserSession();

    public OptionsFragment() {
    }

    /**
     * host is already set here because onAttach runs before onCreate. This fragment handles both
     * buttons of the retry/cancel dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDialog();
        prepareRetryCancelDialog(this, this);
        dialog.applyProductTheme(ProductType.AQSATI);
        presenter = new  MerchantsPresenter(this);
        host.updateActionBar(false, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_option_list, container, false);
        listener = (OptionsListener) getContext();

        progressDialog2 = new ProgressDialog(getContext());
        progressDialog2.setMessage(getString(StringResources.getting_info));
        progressDialog2.setCancelable(false);

        // The adapter is installed only when the inflated root is itself a RecyclerView.
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter gets this fragment as its OptionActions, alongside the built rows.
            recyclerView.setAdapter(new OptionsAdapter(buildOptions(), this));
        }
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        host = (ActionBarHost) context;
        listener = (OptionsListener) getContext();
    }

    @Override
    public void onDestroyView() {
        listener = null;
        host = null;
        super.onDestroyView();
    }

    /**
     * Two rows always appear; the third appears only when the session user is not a merchant. List
     * order is row order.
     */
    private List<OptionItem> buildOptions() {

        List<OptionItem> optionItems = new ArrayList<>();
        optionItems.add(new OptionItem (getString(StringResources.what_is_aqsati), R.drawable.ic_question_mark_more, R.drawable.ic_chevron_right_icon));
        optionItems.add(new OptionItem (getString(StringResources.help_and_support), R.drawable.ic_chat_more_icon, R.drawable.ic_chevron_right_icon));
        if (!(session.isMerchantUser())){
            optionItems.add(new OptionItem(getString(StringResources.continue_as_a_merchant), R.drawable.ic_user_more_icon, R.drawable.ic_chevron_right_icon));
        }
        return optionItems;
    }

    /**
     * Hides the progress dialog and shows a warning with only a cancel button.
     */
    @Override
    public void showNotMerchantDialog() {
        progressDialog2.dismiss();

        dialog.hideButtons();
        dialog.setTitle(getString(StringResources.not_merchant_dialog_title));
        dialog.setContent(getString(StringResources.not_merchant_dialog_content));
        dialog.setIcon(R.drawable.ic_warning_black_24dp);

        dialog.positiveButton.setVisibility(View.GONE);
        dialog.setNegativeButtonWithListener(getString(StringResources.cancel_option), view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void showErrorMessage(ErrorMessage errorMessage) {
        progressDialog2.dismiss();
    }

    @Override
    public void onMerchantsLoaded(List<Merchant> merchants) {
        progressDialog2.dismiss();
        listener.onMerchantDataLoaded();
    }

    /**
     * One row: a title plus two drawable resource ids for the leading icon and the chevron.
     */
    public class OptionItem{

        private String title;
        private int icon;
        private int chevron;

        OptionItem(String title, int icon, int chevron){
            this.title = title;
            this.icon = icon;
            this.chevron = chevron;
        }

        public int getChevronIcon() {
            return chevron;
        }

        public int getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    private void loadOptions(){
        presenter.loadUserMerchantInfo();
    }

    @Override
    public void onNegativeButtonClicked(View v) {
        dialog.dismiss();
    }

    /**
     * Retry reloads without showing the progress dialog again.
     */
    @Override
    public void onPositiveButtonClicked(View v) {
        loadOptions();
    }

    /**
     * The progress dialog is shown before the request so the result callbacks have something to
     * dismiss.
     */
    @Override
    public void loadWithProgress() {
        progressDialog2.show();
        loadOptions();
    }
}
