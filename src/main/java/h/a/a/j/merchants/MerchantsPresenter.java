/*
 * Forwards merchant queries, ratings and location updates to a MerchantsModelImpl built with this
 * presenter, then routes the model's callbacks to the view it was constructed with. Request
 * methods only delegate to the model. Result methods go to the one view that handles them, while
 * failure methods notify every non-null view through the failure callback that view understands.
 * Because failures fan out this way, a new view field has to be added to each failure method to
 * hear about errors.
 */
package h.a.a.j.merchants;

import api.error.ErrorMessage;
import api.request.RateRequest;

import app.callbacks.StoresActions;
import app.core.aqsati.views.interfaces.MerchantsView;
import app.core.aqsati.views.interfaces.OptionsView;
import app.core.store.ui.views.MerchantLocationView;
import app.data.model.Order;
import app.order.model.Merchant;
import app.ui.views.MerchantRateView;
import lib.core.app.presenters.merchants.MerchantPresenter;

import java.util.List;

import tech.ralrofen.aqsati.models.merchants.MerchantsModelImpl;

/**
 * Each constructor sets exactly one of the views and leaves the others null. Callbacks that
 * reach an unset view must check for null first.
 */
public class MerchantsPresenter implements MerchantsContract, MerchantPresenter {

    private MerchantsView view;
    private OptionsView optionsView;
    private StoresActions storesView;
    private MerchantLocationView locationView;
    private MerchantRateView rateView;
    private MerchantsModelImpl model;

    public MerchantsPresenter(MerchantsView view) {
        this.view = view;
        model = new MerchantsModelImpl(this);
    }

    public MerchantsPresenter(OptionsView optionsView) {
        this.optionsView = optionsView;
        model = new MerchantsModelImpl(this);
    }

    public MerchantsPresenter(StoresActions storesView) {
        this.storesView = storesView;
        model = new MerchantsModelImpl(this);
    }

    public MerchantsPresenter(MerchantLocationView locationView) {
        this.locationView = locationView;
        model = new MerchantsModelImpl(this);
    }

    public MerchantsPresenter(MerchantRateView rateView) {
        this.rateView = rateView;
        model = new MerchantsModelImpl(this);
    }

    public void reset() {
    }

    @Override
    public void updateUserMerchantLocation(int merchantInfoId, double latitude, double longitude) {
        model.updateUserMerchantLocation(merchantInfoId, latitude, longitude);
    }

    @Override
    public void getMerchantsByNearestLocation(int start, int length, double latitude, double longitude) {
        model.getMerchantsByNearestLocation(start, length, latitude, longitude);
    }

    @Override
    public void getMerchantsByName(int start, int length, String query, int provinceId) {
        model.getMerchantsByName(start, length, query, provinceId);
    }

    @Override
    public void getMerchantsByProvince(int start, int length, int province) {
        model.getMerchantsByProvince(start, length, province);
    }

    public void loadUserMerchantInfo() {
        model.getUserMerchantInfo();
    }

    public void rateMerchant(RateRequest request) {
        model.rateMerchant(request);
    }

    /**
     * Uses view without a null check, so it needs the MerchantsView constructor.
     */
    @Override
    public void showMerchants(List<Order> merchants) {
        view.showMerchants(merchants);
    }

    /**
     * Stored merchants go only to the options or stores view; the other views are not told.
     */
    @Override
    public void showStoredMerchants(List<Merchant> merchants) {
        if (optionsView != null) {
            optionsView.onMerchantsLoaded(merchants);
        }

        if (storesView != null) {
            storesView.showStores(merchants);
        }
    }

    @Override
    public void showNoMerchants() {
        if (view != null) {
            view.showNoMerchants();
        }

        if (optionsView != null) {
            optionsView.showNotMerchantDialog();
        }

        if (storesView != null) {
            storesView.onNoStoresFound();
        }

        if (locationView != null) {
            locationView.onUpdateFailure();
        }

        if (rateView != null) {
            rateView.onRateFailed();
        }
    }

    /**
     * The stores, location and rate views get the same callbacks as for no merchants. Only the
     * list and options views receive the error message itself.
     */
    @Override
    public void showError(ErrorMessage errorMessage) {
        if (view != null) {
            view.showErrorMessage(errorMessage);
        }

        if (optionsView != null) {
            optionsView.showErrorMessage(errorMessage);
        }

        if (storesView != null) {
            storesView.onNoStoresFound();
        }

        if (locationView != null) {
            locationView.onUpdateFailure();
        }

        if (rateView != null) {
            rateView.onRateFailed();
        }
    }

    /**
     * The options view is given a null ErrorMessage here. The other views get the same callbacks
     * as in showError, except the list view, which shows an internet error.
     */
    @Override
    public void showNoInternet() {
        if (view != null) {
            view.showInternetError();
        }

        if (optionsView != null) {
            optionsView.showErrorMessage(null);
        }

        if (storesView != null) {
            storesView.onNoStoresFound();
        }

        if (locationView != null) {
            locationView.onUpdateFailure();
        }

        if (rateView != null) {
            rateView.onRateFailed();
        }
    }

    /**
     * Only the rate and location views have success callbacks.
     */
    @Override
    public void onMerchantRated() {
        if (rateView != null) {
            rateView.onMerchantRated();
        }
    }

    @Override
    public void onLocationUpdated() {
        if (locationView != null) {
            locationView.onUpdateSuccess();
        }
    }
}
