/*
 * Read-only reply to an order, holding the merchant's name, phone and province, the reply date and
 * text, a price and coordinates. It renders itself as indented JSON.
 */
package app.data.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class OrderReply {
    private int id;
    private double latitude;
    private double longitude, orderPrice;
    private String merchantName, phoneNumber, province, replyDate, replyDetails;


    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public String getReplyDetails() {
        return replyDetails;
    }


    /**
     * No field is annotated, so the JSON keys match the Java names, for example orderPrice and
     * replyDate.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().setLenient().setPrettyPrinting().create();
        return gson.toJson(this);
    }
}
