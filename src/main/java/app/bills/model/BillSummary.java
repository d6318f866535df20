/*
 * Holds one provider's bill counts and unpaid amount; with no setters or constructor parameters,
 * its fields stay at null or zero unless reflection sets them, as Gson does.
 */
package app.bills.model;

import com.google.gson.GsonBuilder;

public class BillSummary {
    private String filePath;
    private String providerId;
    private String providerName;
    private int totalCount;
    private double unpaidAmount;
    private int unpaidCount;

    public String getFilePath() {
        return filePath;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public double getUnpaidAmount() {
        return unpaidAmount;
    }

    public int getUnpaidCount() {
        return unpaidCount;
    }

    @Override
    public String toString() {
        // Builds a new Gson instance on each call and prints every field as pretty-printed JSON.
        return new GsonBuilder().setPrettyPrinting().setLenient().create().toJson(this);
    }
}
