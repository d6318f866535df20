package app.auth.presenter2;

import android.location.Location;

import api.error.ErrorMessage;
import app.request.UrlRequest;
import com.app.domain.common.model.CheckInRequest;
import com.app.domain.common.model.Gender;

/**
 * Presenter contract for a location and payment flow; methods taking a result, ErrorMessage and
 * UrlRequest are callbacks reporting a finished request, while the rest start actions or update
 * the screen.
 */
public interface WalletView {
    void validateInput(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void requestPermission(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void checkPermission(boolean result, ErrorMessage error, UrlRequest urlRequest);

    /**
     * Coordinates arrive as strings and are passed on unchanged.
     */
    void saveLocation(String latitude, String longitude, String request);

    void openMap(String request);

    void setLocationText(String latitude, String longitude);


    void updateLocation(Location location);

    void setListener(CheckInRequest.CheckInData checkInData);

    void handleResponse(boolean result, ErrorMessage error, UrlRequest urlRequest);

    /**
     * Argument order matters, since several parameters are plain strings that the compiler cannot
     * tell apart.
     */
    void submitTransaction(String data, String factoryId, String data2, String optional, String provider, String data3, Gender gender, String token);

    void logEvent(String param, String req1, String req2);

    void handleError(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void setPhoneNumber(String phoneNumber, String transactionId);

    void handleSuccess(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void clearFields();

    void retryRequest(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void showMessage(String request);

    void showError(String req1);

    void cancelPayment(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void confirmPayment(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void resetState();

    /**
     * Keeps account number, verification id and provider together for later steps of the flow.
     */
    void saveCardDetails(String accountNumber, String verificationId, String accountProvider);

    void onResultReceived(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void processResponse(boolean result, ErrorMessage error, UrlRequest urlRequest);

    void hideLoading();
}
