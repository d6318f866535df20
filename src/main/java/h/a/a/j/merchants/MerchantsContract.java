package h.a.a.j.merchants;

/**
 * Merchant lookups by nearest location, name or province, plus updates to the user's stored
 * merchant location.
 */
public interface MerchantsContract {
    void updateUserMerchantLocation(int provinceId, double latitude, double longitude);
    void getMerchantsByNearestLocation(int pageNo, int requestCode, double latitude, double longitude);
    void getMerchantsByName(int pageNo, int requestCode, String query, int provinceId);
    void getMerchantsByProvince(int pageNo, int requestCode, int province);
}
