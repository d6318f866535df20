/*
 * Maps integer invoice status codes to named states and back. The codes are 0, 1, 2, 3 and 5, and
 * none of the constants uses 4.
 */
package app.data.model;

import app.payroll.labels.AppContext;
import app.main.common.firebase.FirebaseLogger;
import app.main.common.firebase.LogData;

public enum InvoiceStatus {
    UNPAID(0), PAID(1), PENDING(2), PAID_CASH(3), PAID_WITH_INSURANCE(5);

    /**
     * The numeric code for each constant; it matches the case labels in fromIntStatus.
     */
    private int status;

    InvoiceStatus(int status) {
        this.status = status;
    }


    public int getStatus() {
        return status;
    }


    /**
     * Switches on the raw code. Any other value, such as 4 or -1, logs an issue with the text
     * "Status : 4" and an empty mobile number, then returns UNPAID instead of throwing.
     */
    public static InvoiceStatus fromIntStatus(int status) {
        switch (status) {
            case 0: {
                return UNPAID;
            }

            case 1: {
                return PAID;
            }

            case 2: {
                return PENDING;
            }

            case 3: {
                return PAID_CASH;
            }

            case 5: {
                return PAID_WITH_INSURANCE;
            }

            default: {
                LogData.LogDataBuilder builder = new LogData.LogDataBuilder();

                builder.setRequestName("Invoice Status Not Found");
                builder.setMobileNumber("");
                builder.setResponseMessage("Status : " + status);

                FirebaseLogger.logIssue(new LogData(AppContext.getContext(), builder));
                return UNPAID;
            }
        }
    }

}
