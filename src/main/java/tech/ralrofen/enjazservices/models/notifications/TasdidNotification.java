/*
 * Builds notifications for Tasdid bills that have been created or paid. The content text is chosen
 * by notification type and fills in the service name, the amount and the localized currency. There
 * are no actions, the small icon comes from the provider's image URL, and there is no large image.
 * Tapping rebuilds a Bill from this object's fields, converting dates, ids and amount to strings,
 * and opens the bill details screen with it.
 */
package tech.ralrofen.enjazservices.models.notifications;

import android.annotation.SuppressLint;
import android.content.Intent;

import app.constants.NotificationType;
import shared.core.services.notifications.sources.NotificationSourceNames;
import app.bills.model.Bill;
import notification.model.BaseNotification;
import app.payroll.labels.DateUtils;

import java.util.Locale;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.RalrofenApp;
import tech.ralrofen.zalviza.views.activities.ZalvizaBillsDetailsActivity;

public class TasdidNotification extends BaseNotification {
    /**
     * These string fields are copied one-to-one into the Bill when the destination intent is
     * built.
     */
    private String id, payId, customerId, customerName, phoneNumber, serviceId, serviceName, serviceFriendlyId, note, providerName, providerImgUrl;
    /**
     * Epoch milliseconds. A value of 0 means the date is unset.
     */
    private long createDate, dueDate, payDate;
    private boolean isDeleted;
    /**
     * Stored as float. It is printed with %f in the content text and with String.valueOf in the
     * Bill, so the two formats differ.
     */
    private float amount;
    private int paymentId, status;



    @Override public void setNotificationTitle() { setTitle(getServiceName()); }


    @Override public void setNotificationContent() {

        // Only BILL_CREATED and BILL_PAID produce text. Any other type leaves the content unset by
        // this hook.
        if(getType() == NotificationType.BILL_CREATED){
            // %f always prints six decimals, e.g. 25000.0f prints as "25000.000000". The default
            // locale can swap the decimal separator, e.g. to a comma. Only the currency comes from
            // resources; the sentence itself is fixed English.
            @SuppressLint("DefaultLocale") String contentLine1 = String.format(
                    Locale.getDefault(),
                    "A new Tasdid bill has been created for you with amount of %f %s for %s",
                    getAmount(),
                    RalrofenApp.getInstance().getString(R.string.currency),
                    getServiceName());

            setContent(contentLine1);
        }else if(getType() == NotificationType.BILL_PAID){

            // The argument order differs from the created case: service name first, then amount
            // and currency, matching this template's placeholders.
            @SuppressLint("DefaultLocale") String contentLine1 = String.format(
                    Locale.getDefault(),
                    "You have paid a new Tasdid bill for %s with amount of %f %s",
                    getServiceName(),
                    getAmount(),
                    RalrofenApp.getInstance().getString(R.string.currency));

            setContent(contentLine1);
        }
    }

    @Override public void setNotificationActions() {
        // Actions are set to null explicitly, so no buttons appear.
        setActions(null);
    }


    /**
     * A null or empty provider URL is passed through unchanged.
     */
    @Override public void setNotificationSmallIcon() { setSmallIconUrl(getProviderImgUrl()); }

    @Override public void setNotificationLargeIcon() { setLargeIconUrl(null); }

    @Override public void setNotificationSupportLargeImage() { setSupportLargeImage(false); }

    @Override public void setNotificationSourceName() { setSourceName(NotificationSourceNames.resolveSourceName(getSource())); }


    @Override public void setNotificationDestinationIntent() {

        Bill bill = new Bill();
        bill.setId(getId());
        bill.setPayId(getPayId());
        bill.setCustomerId(getCustomerId());
        bill.setCustomerName(getCustomerName());
        bill.setPhoneNumber(getPhoneNumber());
        bill.setServiceId(getServiceId());
        bill.setServiceFriendlyId(getServiceFriendlyId());
        bill.setServiceName(getServiceName());

        // The three dates are epoch millis and are formatted with ZALVIZA_FORMAT_V2. An unset date
        // is 0 and is formatted as the epoch instant.
        bill.setCreateDate(DateUtils.formatMillis(getCreateDate(), DateUtils.ZALVIZA_FORMAT_V2));
        bill.setDueDate(DateUtils.formatMillis(getDueDate(), DateUtils.ZALVIZA_FORMAT_V2));
        bill.setPayDate(DateUtils.formatMillis(getPayDate(), DateUtils.ZALVIZA_FORMAT_V2));

        bill.setStatus(getStatus());
        // The int paymentId becomes its decimal string, e.g. 0 becomes "0", so an unset id still
        // arrives as "0".
        bill.setPaymentId(String.valueOf(getPaymentId()));
        // The deleted flag is carried into the Bill's ignored flag.
        bill.setIgnored(isDeleted());
        // String.valueOf on a float gives the shortest round-trip form, e.g. 25000.0f becomes
        // "25000.0", not the six-decimal text used in the notification body.
        bill.setAmount(String.valueOf(getAmount()));
        bill.setProviderName(getProviderName());
        bill.setNote(getNote());
        bill.setProviderImgUrl(getProviderImgUrl());

        Intent opinionsDetailsIntent = new Intent(RalrofenApp.getInstance(), ZalvizaBillsDetailsActivity.class);
        // The whole Bill travels as the bill_model extra, so the details screen needs no further
        // lookup.
        opinionsDetailsIntent.putExtra("bill_model", bill);

        // The same intent is used both as the handler and as the destination.
        setHandlerIntent(opinionsDetailsIntent);
        setDestinationIntent(opinionsDetailsIntent);
    }

    @Override public void setNotificationLedColor() { setLedColor(R.color.colorZalvizaPrimary); }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceFriendlyId() {
        return serviceFriendlyId;
    }

    public void setServiceFriendlyId(String serviceFriendlyId) {
        this.serviceFriendlyId = serviceFriendlyId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public long getPayDate() {
        return payDate;
    }

    public void setPayDate(long payDate) {
        this.payDate = payDate;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderImgUrl() {
        return providerImgUrl;
    }

    public void setProviderImgUrl(String providerImgUrl) {
        this.providerImgUrl = providerImgUrl;
    }
}
