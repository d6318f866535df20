package app.auth.presenter;

import com.app.domain.common.model.CheckInRequest;
import com.app.domain.common.model.CustomerDetails;

import h.a.d.a.request.ResetPasswordRequest;

/**
 * The auth requests AuthPresenterImpl sends; each one reports back through the WalletView it was
 * built with.
 */
public interface ScreenView {

    void openItem(CustomerDetails customerDetails);

    void showEvent(ResetPasswordRequest request);

    void showTitle(String mobileNumber);

    void showSubtitle(String mobileNumber);

    /**
     * The OTP code comes before the mobile number, the reverse of how the values are asked for.
     */
    void showCredentials(String otpCode, String mobileNumber);

    void showLocation(double lat, double lng, double acc);

    void showLoading();

    void openService(CheckInRequest.CheckInData data);

    void openDetails(CustomerDetails user);

    void showEmpty();

    /**
     * The password comes last, after the OTP code and the mobile number.
     */
    void showAddress(String otpCode, String mobileNumber, String password);

    void showMessage(String mobileNumber);

    void showWarning(String newPassword);

    void dismiss();
}
