/*
 * Holds one reply to an order, linked to it by orderId, with merchant name, a reply date string, a
 * price, details, contact fields, coordinates and a creation date. OrderDaoImpl stores it in
 * order_replies, where orderPrice lives in the reply_price column. getOrderReplies returns the
 * replies for one order sorted by replyId. toString renders the fields as pretty-printed JSON.
 */
package app.order.model;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;

public class OrderReply implements Serializable {
    private int replyId;
    /**
     * Matches an Order's orderId by value only; nothing in this class checks that such an order
     * exists.
     */
    private int orderId;
    private String merchantName;
    private String replyDate;
    /**
     * This is a double, so prices can carry fractions and binary rounding, unlike the int amounts
     * of the invoice classes.
     */
    private double orderPrice;
    private String replyDetails;
    private String province;
    private String phoneNumber;
    private double latitude;
    private double longitude;
    private Date createdAt;

    public Date getCreatedAt() {
        return createdAt;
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

    public int getOrderId() {
        return orderId;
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

    public int getReplyId() {
        return replyId;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    @Override
    public String toString() {
        // Unlike Order.toString, no date format is set here, so createdAt is written in Gson's
        // default date form.
        return new GsonBuilder()
                .setLenient()
                .setPrettyPrinting()
                .create().toJson(this);
    }

    public void setReplyDetails(String replyDetails) {
        this.replyDetails = replyDetails;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }
}
