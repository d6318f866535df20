/*
 * Declares storage for customer information text, bills summary text, a Zalviza token and a
 * last-updated time, each with a getter and setter, plus read-only access to the user token.
 */
package app.customer.store;

public interface CustomerStore {

	String getCustomerInformation();

	void setCustomerInformation(String data);

	boolean hasZalvizaToken();

	String getUserToken();

	void setBillsSummaryInformation(String results);

	String getZalvizaToken();

	long getLastUpdatedTime();

	void setZalvizaToken(String token);

	void setLastUpdatedTime(long time);

	String getBillsSummaryInformation();

}
