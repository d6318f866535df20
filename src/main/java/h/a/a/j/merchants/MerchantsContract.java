/*
 * Requests that a presenter forwards to the merchant model: paged merchant lists by name, province
 * or nearest location, and updating a merchant's stored location.
 */
package h.a.a.j.merchants;

public interface MerchantsContract {
    void updateUserMerchantLocation(int merchantInfoId, double latitude, double longitude);
    void getMerchantsByNearestLocation(int start, int length, double latitude, double longitude);
    void getMerchantsByName(int start, int length, String query, int provinceId);
    void getMerchantsByProvince(int start, int length, int province);
}
