package h.a.a.j.merchants;

import api.error.ErrorMessage;

import app.data.model.MerchantItem;
import app.order.model.Merchant;
import app.ui.views.MerchantDetailsView;
import app.ui.views.MerchantsMapView;
import app.ui.views.MerchantsView;
import app.ui.views.NearbyMerchantsView;

import java.util.List;

import tech.ralrofen.aqsati.models.merchants.MerchantsModelImpl;

/**
 * Each constructor sets exactly one of the four views and leaves the others null. Callbacks that
 * reach an unset view must check for null first.
 */
public class MerchantsPresenter implements MerchantsContract {

    private MerchantsView view;
    private MerchantsMapView mapView;
    private MerchantDetailsView detailsView;
    private NearbyMerchantsView nearbyView;
    private MerchantsModelImpl model;

    public MerchantsPresenter(MerchantsView view) {
        this.view = view;
        // The model calls back into this presenter, so each constructor builds its own model bound
        // to that presenter.
        model = new MerchantsModelImpl(this);
    }

    public MerchantsPresenter(MerchantsMapView mapView) {
        this.mapView = mapView;
        model = new MerchantsModelImpl(this);
    }

    public MerchantsPresenter(MerchantDetailsView detailsView) {
        this.detailsView = detailsView;
        model = new MerchantsModelImpl(this);
    }

    public MerchantsPresenter(NearbyMerchantsView nearbyView) {
        this.nearbyView = nearbyView;
        model = new MerchantsModelImpl(this);
    }

    public void reset() {
    }

    @Override
    public void updateUserMerchantLocation(int provinceId, double latitude, double longitude) {
        model.updateUserMerchantLocation(provinceId, latitude, longitude);
    }

    @Override
    public void getMerchantsByNearestLocation(int pageNo, int requestCode, double latitude, double longitude) {
        // requestCode is passed through to the model unchanged. pageNo picks the page of results.
        model.getMerchantsByNearestLocation(pageNo, requestCode, latitude, longitude);
    }

    @Override
    public void getMerchantsByName(int pageNo, int requestCode, String query, int provinceId) {
        model.getMerchantsByName(pageNo, requestCode, query, provinceId);
    }

    @Override
    public void getMerchantsByProvince(int pageNo, int requestCode, int province) {
        model.getMerchantsByProvince(pageNo, requestCode, province);
    }

    public void loadUserMerchantInfo() {
        model.getUserMerchantInfo();
    }

    public void releaseViews() {
        if (view != null) {
            view.clear();
        }

        if (mapView != null) {
            mapView.showInternetError();
        }

        if (detailsView != null) {
            detailsView.showInternetError();
        }
    }


    public void setListener(ErrorMessage errorMessage) {
        if (view != null) {
            view.setListener(errorMessage);
        }

        if (mapView != null) {
            mapView.setListener(errorMessage);
        }

        if (detailsView != null) {
            detailsView.reset();
        }
    }

    public void showMerchants(List<MerchantItem> merchants) {
        // Only the MerchantsView constructor sets view; any other instance throws
        // NullPointerException here.
        view.showMerchants(merchants);
    }

    public void hideLoading() {
        // The model may call this from any screen, so every view that can show loading is checked.
        if (view != null) {
            view.hideLoading();
        }

        if (mapView != null) {
            mapView.hideLoading();
        }

        if (nearbyView != null) {
            nearbyView.hideLoading();
        }
    }

    public void updateMerchants(List<Merchant> merchants) {
        // Only the nearby and map views take Merchant lists; the list view gets MerchantItem
        // through showMerchants instead.
        if (nearbyView != null) {
            nearbyView.updateMerchants(merchants);
        }

        if (mapView != null) {
            mapView.updateMerchants(merchants);
        }
    }

    public void closeMerchantDetails() {
        // Requires the MerchantDetailsView constructor.
        detailsView.close();
    }
}
