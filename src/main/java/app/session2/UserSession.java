package app.session2;

import android.location.Location;

/**
 * Session state: flags and the card number are kept across restarts, while the location lives only
 * in memory.
 */
public interface UserSession {
    String getUserType();
    boolean areInvoicesFetched();

    boolean isMerchantUser();
    boolean isInitialViewShown();
    boolean isLocationUpdateRequired();
    boolean areOrdersFetched();

    void setMerchantUser(boolean isMerchant);
    void setInvoicesFetched(boolean state);


    void setInitialViewShown(boolean state);
    void setLocationUpdateRequired(boolean state);
    void setOrdersFetched(boolean state);

    String getUserName();
    String getDisplayName();
    String getUserRole();
    String getSmartCardNumber();

    /**
     * Held in memory only, so this is null until setLocation is called in this process.
     */
    Location getLocation();

    void setLocation(Location location);
    void setSmartCardNumber(String smartCardNumber);
}
