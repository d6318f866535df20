/*
 * Runs each merchant operation as a request through ApiClient with the session token and turns
 * every callback outcome into a call on the MerchantPresenter given at construction. Searches,
 * ratings and location updates go straight from the server response to the presenter. Only the
 * user's own merchant record is also kept on the device: server records are mapped into Merchant
 * objects, saved in MerchantRepository, then read back for display. Server errors are shown and
 * also reported through RequestSender with a label naming the operation, while lost connectivity
 * and empty results each get their own presenter call. No method returns a result; everything
 * comes back through the presenter.
 */
package tech.ralrofen.aqsati.models.merchants;

import app.network.RequestSender;
import lib.core.app.presenters.merchants.MerchantPresenter;
import app.cards.CardNumbersListener;
import app.cards.CardRepository;
import app.order.model.Merchant;
import app.data.repository.MerchantRepository;
import app.data.model.Order;
import app.session2.SharedPreferencesUserSession;
import app.session2.UserSession;
import h.a.d.b.callback.ApiCallback;
import h.a.d.b.api.ApiClient;
import api.request.GovernorateSearchRequest;
import api.request.MerchantInfoRequest;
import api.request.NearbyRequest;
import api.request.RateRequest;
import api.request.UserLocationRequest;
import api.response.GenericResponse;
import api.response.MerchantLocationResponse;
import api.response.MerchantResponse;
import api.error.ErrorMessage;
import app.request.UrlRequest;
import app.payroll.labels.AppContext;
import app.payroll.labels.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchantsModelImpl implements MerchantsModel {

    /**
     * Session store built in the constructor; its token is read again for every request, so a
     * token changed in the session applies from the next call on.
     */
    private UserSession mLocalStore;

    private MerchantPresenter merchantPresenter;

    /**
     * Every callback, success or failure, reports to this presenter without a null check, so it
     * must not be null.
     */
    public MerchantsModelImpl(MerchantPresenter merchantPresenter) {
        mLocalStore = new SharedPreferencesUserSession();
        this.merchantPresenter = merchantPresenter;
    }

    /**
     * Copies each server record field by field into a Merchant, keeping the server id as the info
     * id, and saves the whole list in one call, so an empty list still reaches saveMerchants.
     * Coordinates are stored as text through String.valueOf, so a latitude of 33.5 is saved as
     * "33.5".
     */
    private void insertMerchantInfoLocally(List<Order> results) {
        List<Merchant> merchants = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            Merchant merchant = new Merchant();
            merchant.setInfoId(results.get(i).getId());
            merchant.setName(results.get(i).getFullName());
            merchant.setNumber(results.get(i).getPhone());
            merchant.setProvince(results.get(i).getGovernorateName());
            merchant.setSmartNumber(results.get(i).getSmartCard());
            merchant.setLatitude(String.valueOf(results.get(i).getLatitude()));
            merchant.setLongitude(String.valueOf(results.get(i).getLongitude()));
            merchant.setCreateDate(results.get(i).getCreatedDate());

            merchants.add(merchant);
        }
        MerchantRepository.getInstance().saveMerchants(merchants);
        LogUtils.log("Merchant info inserted : " + merchants.toString());
    }

    @Override
    public void deleteStoredMerchantInfo() {
        LogUtils.log("Request (deleteStoredMerchantInfo)");
        // Clears every stored merchant; getUserMerchantInfo calls it just before saving a new
        // non-empty result.
        MerchantRepository.getInstance().deleteMerchants();
    }

    /**
     * Reads the stored merchants through a callback and passes them to the presenter as read, with
     * no empty check, so an empty store still reaches showStoredMerchants.
     */
    public void getLocalMerchantInfo() {
        MerchantRepository.getInstance().fetchMerchants(cursor -> {
            LogUtils.log("Response (getLocalMerchantInfo) : " + cursor.toString());
            merchantPresenter.showStoredMerchants(cursor);
        });
    }

    @Override
    public void getMerchantsByName(int start, int length, String name, int provinceId) {
        GovernorateSearchRequest governorateSearchRequest = new GovernorateSearchRequest();
        governorateSearchRequest.setFrom(start);
        governorateSearchRequest.setLength(length);
        governorateSearchRequest.setSearch(name);
        governorateSearchRequest.setGovernorateId(provinceId);

        LogUtils.log("Request (getMerchantsByName) : " + governorateSearchRequest.toString());

        // The same searchByName call serves getMerchantsByProvince; only the search text differs
        // between the two requests.
        ApiClient.create(mLocalStore.getToken()).searchByName(governorateSearchRequest, new ApiCallback<MerchantResponse>() {

            @Override
            public void onEmptyResultsFound() {
                LogUtils.log("onNoRepliesFound (getMerchantsByName)");
                merchantPresenter.showNoMerchants();
            }

            @Override
            public void onGenericError(ErrorMessage error, String api) {
                // The error goes to the presenter first and is then reported through
                // RequestSender, labelled with the operation name and built from the api value the
                // callback supplies.
                merchantPresenter.showError(error);

                //log request
                UrlRequest urlRequest = new UrlRequest(api, null);
                RequestSender.postRequest(AppContext.getContext(),
                                          "GET MERCHANTS BY NAME",
                                          error,
                                          urlRequest);
            }

            @Override
            public void onInternetConnectionFailure() {
                LogUtils.log("onInternetConnectionFailure (getMerchantsByName)");
                merchantPresenter.showNoInternet();
            }

            @Override
            public void onResponseResult(MerchantResponse response) {
                LogUtils.log("Response (getMerchantsByName) : " + response.toString());
                // Only the inner record list is passed on; nothing from a search is stored on the
                // device.
                merchantPresenter.showMerchants(response.getData().getData());
            }
        });
    }

    @Override
    public void getMerchantsByNearestLocation(int start, int length, double latitude, double longitude) {
        NearbyRequest nearbyRequest = new NearbyRequest();
        nearbyRequest.setFrom(start);
        nearbyRequest.setLength(length);
        nearbyRequest.setLatitude(latitude);
        nearbyRequest.setLongitude(longitude);

        LogUtils.log("Request (getMerchantsByNearestLocation) : " + nearbyRequest.toString());

        ApiClient.create(mLocalStore.getToken()).findNearestMerchant(nearbyRequest, new ApiCallback<MerchantResponse>() {

            @Override
            public void onEmptyResultsFound() {
                LogUtils.log("onNoRepliesFound (getMerchantsByNearestLocation)");
                merchantPresenter.showNoMerchants();
            }

            @Override
            public void onGenericError(ErrorMessage error, String api) {
                LogUtils.log("onGenericError (getMerchantsByNearestLocation) error : " + error);
                merchantPresenter.showError(error);

                //log request
                UrlRequest urlRequest = new UrlRequest(api, null);
                RequestSender.postRequest(AppContext.getContext(),
                                          "GET MERCHANTS BY NEAREST LOCATION",
                                          error,
                                          urlRequest);
            }

            @Override
            public void onInternetConnectionFailure() {
                LogUtils.log("onInternetConnectionFailure (getMerchantsByNearestLocation)");
                merchantPresenter.showNoInternet();
            }

            @Override
            public void onResponseResult(MerchantResponse response) {
                LogUtils.log("Response (getMerchantsByNearestLocation) : " + response.toString());
                merchantPresenter.showMerchants(response.getData().getData());
            }
        });
    }

    @Override
    public void getMerchantsByProvince(int start, int length, int governorateId) {
        GovernorateSearchRequest request = new GovernorateSearchRequest();
        request.setFrom(start);
        request.setLength(length);
        request.setSearch(null);
        request.setGovernorateId(governorateId);

        LogUtils.log("Request (getMerchantsByProvince) : " + request.toString());

        ApiClient.create(mLocalStore.getToken()).searchByName(request, new ApiCallback<MerchantResponse>() {

            @Override
            public void onEmptyResultsFound() {
                LogUtils.log("onNoRepliesFound (getMerchantsByProvince)");
                merchantPresenter.showNoMerchants();
            }

            @Override
            public void onGenericError(ErrorMessage error, String api) {
                LogUtils.log("onGenericError (getMerchantsByProvince) error : " + error.getMessage());
                merchantPresenter.showError(error);

                //log request
                UrlRequest urlRequest = new UrlRequest(api, null);
                RequestSender.postRequest(AppContext.getContext(),
                                          "GET MERCHANTS BY PROVINCE",
                                          error,
                                          urlRequest);
            }

            @Override
            public void onInternetConnectionFailure() {
                LogUtils.log("onInternetConnectionFailure (getMerchantsByProvince)");
                merchantPresenter.showNoInternet();
            }

            @Override
            public void onResponseResult(MerchantResponse response) {
                LogUtils.log("Response (getMerchantsByProvince) : " + response.toString());
                merchantPresenter.showMerchants(response.getData().getData());
            }
        });
    }

    @Override
    public void getUserMerchantInfo() {
        CardRepository.getInstance().loadCardList(new CardNumbersListener() {
            @Override
            public void onCardsLoaded(List<String> cardNumbers) {
                // All card numbers go into one request, so a single call covers every card.
                MerchantInfoRequest request = new MerchantInfoRequest(cardNumbers);

                LogUtils.log("Request (getUserMerchantInfo) : " + request.toString());

                ApiClient.create(mLocalStore.getToken()).getMerchantInfo(request, new ApiCallback<MerchantResponse>() {

                    @Override
                    public void onEmptyResultsFound() {
                        LogUtils.log("onEmptyResultsFound (getUserMerchantInfo)");
                        merchantPresenter.showNoMerchants();
                    }

                    @Override
                    public void onGenericError(ErrorMessage errorMessage, String api) {
                        LogUtils.log("onGenericError (getUserMerchantInfo) error : " + errorMessage.getCode());
                        merchantPresenter.showError(errorMessage);

                        //log request
                        UrlRequest urlRequest = new UrlRequest(api, null);
                        RequestSender.postRequest(AppContext.getContext(),
                                                  "GET MERCHANT INFO",
                                                  errorMessage,
                                                  urlRequest);
                    }

                    @Override
                    public void onInternetConnectionFailure() {
                        LogUtils.log("onInternetConnectionFailure (getUserMerchantInfo)");
                        merchantPresenter.showNoInternet();
                    }

                    @Override
                    public void onResponseResult(MerchantResponse response) {
                        LogUtils.log("Response (getUserMerchantInfo) : " + response.toString());
                        if (!response.getData().getData().isEmpty()) {
                            // The older copy is replaced only now, so an error, empty result or
                            // lost connection keeps it.
                            deleteStoredMerchantInfo();
                            // Deleting comes first so that the store ends up holding this
                            // response's records and not a mix with the earlier set.
                            insertMerchantInfoLocally(response.getData().getData());
                            // The presenter is fed from the store, not from the response list, so
                            // what it shows is the saved Merchant form of the records.
                            getLocalMerchantInfo();
                        } else {
                            merchantPresenter.showNoMerchants();
                        }
                    }
                });
            }

            @Override
            public void onNoCardsFound() {
                merchantPresenter.showNoMerchants();
            }
        });
    }

    @Override
    public void rateMerchant(RateRequest request) {
        LogUtils.log("Request (rateMerchant) : " + request.toString());

        ApiClient.create(mLocalStore.getToken()).rateMerchant(request, new ApiCallback<GenericResponse<Integer>>() {

            @Override
            public void onEmptyResultsFound() {
                LogUtils.log("onNoRepliesFound (rateMerchant)");
                // An empty result on a rating is shown with the same no-merchants state as an
                // empty search.
                merchantPresenter.showNoMerchants();
            }

            @Override
            public void onGenericError(ErrorMessage errorMessage, String api) {
                LogUtils.log("onGenericError (rateMerchant) error : " + errorMessage.getMessage());
                merchantPresenter.showError(errorMessage);

                //log request
                UrlRequest urlRequest = new UrlRequest(api, null);
                RequestSender.postRequest(AppContext.getContext(),
                                          "RATE MERCHANT",
                                          errorMessage,
                                          urlRequest);
            }

            @Override
            public void onInternetConnectionFailure() {
                LogUtils.log("onInternetConnectionFailure (rateMerchant)");
                merchantPresenter.showNoInternet();
            }

            @Override
            public void onResponseResult(GenericResponse<Integer> response) {
                LogUtils.log("Response (rateMerchant) : " + response.toString());
                merchantPresenter.onMerchantRated();
            }
        });
    }

    @Override
    public void updateUserMerchantLocation(int merchantInfoId, double latitude, double longitude) {
        UserLocationRequest request = new UserLocationRequest();
        request.setUserId(merchantInfoId);
        request.setLatitude(latitude);
        request.setLongitude(longitude);

        LogUtils.log("Request (updateUserMerchantLocation) : " + request.toString());

        ApiClient.create(mLocalStore.getToken()).updateMerchantLocation(request, new ApiCallback<MerchantLocationResponse>() {

            @Override
            public void onEmptyResultsFound() {
                LogUtils.log("onNoRepliesFound (updateUserMerchantLocation)");
                merchantPresenter.showNoMerchants();
            }

            @Override
            public void onGenericError(ErrorMessage errorMessage, String api) {
                LogUtils.log("onGenericError (updateUserMerchantLocation) error : " + errorMessage.getMessage());
                merchantPresenter.showError(errorMessage);

                //log request
                UrlRequest urlRequest = new UrlRequest(api, null);
                RequestSender.postRequest(AppContext.getContext(),
                                          "UPDATE MERCHANT LOCATION",
                                          errorMessage,
                                          urlRequest);
            }

            @Override
            public void onInternetConnectionFailure() {
                LogUtils.log("onInternetConnectionFailure (updateUserMerchantLocation)");
                merchantPresenter.showNoInternet();
            }

            @Override
            public void onResponseResult(MerchantLocationResponse response) {
                LogUtils.log("Response (updateUserMerchantLocation) : " + response.toString());
                merchantPresenter.onLocationUpdated();
            }
        });
    }
}
