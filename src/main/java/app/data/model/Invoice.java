/*
 * Read-only invoice record holding payment counters, paid and unpaid tallies, totals, the card
 * number, holder name and insurance data. Gson maps it to and from JSON, and two fields use
 * @SerializedName keys that differ from their Java names. toString renders the whole object as
 * indented JSON.
 */
package app.data.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class Invoice {
    /**
     * Gson reads and writes this field under the key groupID, not groupId.
     */
    @SerializedName("groupID")
    private String groupId;

    private int id;
    private int accountType, itemCount, paid, unPaid;
    private int paidCash, pending;
    private String cardNumber, createDate, fullName;
    private double remainingAmount, totalAmount;
    private boolean isInsured;

    /**
     * The JSON key is paiedInsurance, spelled exactly as written here; the getter exposes it as
     * getPaidInsurance.
     */
    @SerializedName("paiedInsurance")
    private int paidInsurance;


    public int getAccountType() {
        return accountType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getPaid() {
        return paid;
    }

    public int getPaidCash() {
        return paidCash;
    }

    public int getPaidInsurance() {
        return paidInsurance;
    }

    public int getPending() {
        return pending;
    }

    /**
     * The declared return type is double, and the fraction is kept; for example 12.75 comes back as
     * 12.75.
     */
    public double getRemainingAmount() {
        // Keeps the fractional part of the remaining amount
        return remainingAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * The getter is spelled Unpaid, but the field and its JSON key remain unPaid because no
     * annotation renames it.
     */
    public int getUnpaid() {
        return unPaid;
    }

    public boolean isInsured() {
        return isInsured;
    }


    /**
     * Each call creates a new pretty-printing Gson; paidInsurance appears as paiedInsurance and
     * groupId as groupID.
     */
    @Override
    public String toString() {

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

}
