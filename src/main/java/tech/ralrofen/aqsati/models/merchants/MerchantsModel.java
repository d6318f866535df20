/*
 * Declares the merchant operations a presenter can start: paged searches by name, governorate or
 * nearness, loading and clearing the user's own merchant record, rating, and moving a location.
 */
package tech.ralrofen.aqsati.models.merchants;

import api.request.RateRequest;

public interface MerchantsModel {

    void deleteStoredMerchantInfo();

    void getMerchantsByName(int start, int length, String name, int governorateId);

    void getMerchantsByNearestLocation(int start, int length, double latitude, double longitude);

    void getMerchantsByProvince(int start, int length, int governorateId);

    void getUserMerchantInfo();

    void rateMerchant(RateRequest request);

    void updateUserMerchantLocation(int merchantInfoId, double latitude, double longitude);
}
