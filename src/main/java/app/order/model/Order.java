/*
 * Holds one customer order that OrderDaoImpl writes to user_orders and rebuilds from there. In
 * that table status is stored as 1 or 0 and createdAt goes through DateConverter, while orderDate
 * stays whatever string the caller set. toString returns the object as pretty-printed JSON.
 */
package app.order.model;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

public class Order implements Serializable {
    private int orderId;
    private String customerName;
    private String orderDetails;
    private String orderDate;
    private String phoneNumber;
    private String province;
    /**
     * When an Order is read back from user_orders, any nonzero stored value becomes true here.
     */
    private boolean status;
    private int countReplies;
    private Date createdAt;

    public Order() {
    }

    public int getCountReplies() {
        return countReplies;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderDetails() {
        return orderDetails;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public boolean getStatus() {
        return status;
    }

    public void setCountReplies(int countReplies) {
        this.countReplies = countReplies;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderDetails(String orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // A new Gson instance is built on every call. createdAt is written with DateFormat.FULL
        // for both date and time, whose text depends on the default locale.
        return new GsonBuilder()
                .setLenient()
                .setPrettyPrinting()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create().toJson(this);
    }
}
