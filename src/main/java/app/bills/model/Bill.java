/*
 * Holds one bill's data, mostly as strings plus an int status, filled by the setters or by Gson,
 * whose field annotation marks this as a JSON model. The date getters do not return the stored
 * text: each one parses the raw string with DateUtils.parseDateWithFallback and reformats it with
 * DateUtils.DATE_FORMAT for the date part or DateUtils.TIME_FORMAT for the time part. Callers
 * therefore get display text, and the raw createDate, dueDate and payDate values are not readable
 * from outside. toString prints the bill as pretty-printed JSON.
 */
package app.bills.model;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import app.payroll.labels.DateUtils;

import java.io.Serializable;
import java.util.Date;

public class Bill implements Serializable {

	private String amount;
	private String createDate;
	private String customerId;
	private String customerName;
	private String dueDate;
	private String id;
	private String note;
	private String payDate;
	private String payId;
	private String paymentId;
	private String phoneNumber;
	private String providerImgUrl;
	private String providerName;
	/**
	 * The incoming JSON key is spelled serviceFrindlyId, and Gson maps that key onto this field,
	 * so editing the annotation changes which key is read and written.
	 */
	@SerializedName("serviceFrindlyId")
	private String serviceFriendlyId;

	private String serviceId;
	private String serviceName;
	private int status;
	/**
	 * Because it is transient, this field is left out of Java serialization and out of Gson's
	 * JSON, including the toString output, and only setStatusText sets it.
	 */
	private transient String statusText;

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public void setServiceFriendlyId(String serviceFriendlyId) {
		this.serviceFriendlyId = serviceFriendlyId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getAmount() {
		return amount;
	}

	public String getCreateDate() {
		// The same createDate string feeds getCreateTime, so the two getters show the date part
		// and the time part of one parsed value.
		return DateUtils.formatDate(DateUtils.parseDateWithFallback(createDate), DateUtils.DATE_FORMAT);
	}

	public String getCreateTime() {
		return DateUtils.formatDate(DateUtils.parseDateWithFallback(createDate), DateUtils.TIME_FORMAT);
	}

	public String getDueDate() {
		return DateUtils.formatDate(DateUtils.parseDateWithFallback(dueDate), DateUtils.DATE_FORMAT);
	}

	public String getDueTime() {
		return DateUtils.formatDate(DateUtils.parseDateWithFallback(dueDate), DateUtils.TIME_FORMAT);
	}

	public String getPayDate() {
		Date parse = DateUtils.parseDateWithFallback(payDate);
		// status 2 shows a placeholder instead of a pay date
		if (getStatus() != 2) {
			return DateUtils.formatDate(parse, DateUtils.DATE_FORMAT);
		} else {
			return " ... ";
		}
	}

	public String getPayId() {
		return payId;
	}

	public String getPayTime() {
		Date parse = DateUtils.parseDateWithFallback(payDate);
		// A parsed time of zero or less counts as having no pay time and shows the placeholder;
		// unlike getPayDate, this check ignores status.
		if (parse.getTime() > 0) {
			return DateUtils.formatDate(parse, DateUtils.TIME_FORMAT);
		} else {
			return " ... ";
		}
	}

	public String getProviderImgUrl() {
		return providerImgUrl;
	}

	public String getProviderName() {
		return providerName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// A new Gson instance is built on each call, and the output covers every non-transient
		// field, including fields that have no getter, such as note and phoneNumber.
		return new GsonBuilder().setPrettyPrinting().setLenient().create().toJson(this);
	}

	public void setIgnored(boolean b) {
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setProviderImgUrl(String providerImgUrl) {
		this.providerImgUrl = providerImgUrl;
	}
}
