/*
 * Contract for session state: login details, one-time UI flags, merchant mode, flags for whether
 * invoices and orders have been fetched, the current location and the smart card number.
 */
package app.session2;

import android.location.Location;

public interface UserSession {
    String getToken();
    boolean areInvoicesFetched();

    boolean isMerchantUser();
    boolean isInitialViewShown();
    boolean isLocationPromptShown();
    boolean areOrdersFetched();

    void setMerchantUser(boolean isMerchant);
    void setInvoicesFetched(boolean state);


    void setInitialViewShown(boolean state);
    void setLocationPromptShown(boolean state);
    void setOrdersFetched(boolean state);

    String getUserName();
    String getDisplayName();
    String getUserRole();
    String getSmartCardNumber();

    /**
     * May be null when no location has been set.
     */
    Location getLocation();

    void setLocation(Location location);
    void setSmartCardNumber(String smartCardNumber);
}
