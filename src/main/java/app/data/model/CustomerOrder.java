/*
 * Read-only record of a customer order: the customer name, phone and province, the order date and
 * details, a reply count and a boolean status. It exposes only getters, and toString renders the
 * object as indented JSON.
 */
package app.data.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class CustomerOrder {
    private int id;
    private int countReplies;
    private String customerName, orderDate, orderDetails, phoneNumber, province;
    private boolean status;


    public int getCountReplies() {
        return countReplies;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getId() {
        return id;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderDetails() {
        return orderDetails;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public boolean isStatus() {
        return status;
    }


    /**
     * Builds a new Gson on every call, and the JSON keys are the Java field names; null strings
     * are left out, as Gson skips nulls by default.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }
}
