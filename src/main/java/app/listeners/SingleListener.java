/*
 * Single callback that receives a loaded `CustomerInfo`.
 */
package app.listeners;

import app.bills.model.CustomerInfo;

public interface SingleListener {

    public void onCustomerInfoLoaded(CustomerInfo item);
}
