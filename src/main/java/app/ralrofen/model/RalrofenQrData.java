/*
 * Builds the payload for a QR code: the constructor copies name, mobile number and smart id from
 * CustomerDetails and stores an account list and an OTP. Gson writes these fields under the short
 * keys D1 to D6.
 */
package app.ralrofen.model;

import com.google.gson.annotations.SerializedName;

import com.app.domain.common.model.CustomerDetails;

import java.util.ArrayList;

public class RalrofenQrData {
    @SerializedName("D1")
    private String firstName;
    @SerializedName("D2")
    private String lastName;
    @SerializedName("D3")
    private String mobileNumber;
    @SerializedName("D4")
    private String smartId;
    @SerializedName("D6")
    private ArrayList<String> qiCardAccounts;
    @SerializedName("D5")
    private String otp;

    /**
     * info must be non-null, since its getters are called straight away.
     */
    public RalrofenQrData(CustomerDetails info, ArrayList<String> qiCardAccounts, String otp) {
        this.firstName = info.getFirstName();
        this.lastName = info.getLastName();
        this.mobileNumber = info.getMobileNumber();
        this.smartId = info.getSmartId();
        // The list is stored by reference and not copied, so later changes to it appear in this
        // object.
        this.qiCardAccounts = qiCardAccounts;
        this.otp = otp;
    }

    /**
     * Replaces only the OTP; the customer fields and the account list stay as the constructor set
     * them.
     */
    public void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    public String toString() {
        return "RalrofenQrData{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", smartId='" + smartId + '\'' +
                ", otp='" + otp + '\'' +
                ", qiCardAccounts=" + qiCardAccounts +
                '}';
    }
}
