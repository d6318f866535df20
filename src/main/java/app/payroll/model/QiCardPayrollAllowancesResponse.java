/*
 * Body of the allowances request, holding a code, message, success flag and the allowance details.
 * Only details has a getter; the other fields are visible only through toString.
 */
package app.payroll.model;

import payroll.model.QiCardAllowancesDetails;

public class QiCardPayrollAllowancesResponse{

    private int code;

    private String message;

    private QiCardAllowancesDetails details;

    public QiCardAllowancesDetails getDetails() {
        return details;
    }

    private boolean isSuccessful;


    @Override
    public String toString() {
        return "QiCardPayrollAllowancesResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", details=" + details +
                ", isSuccessful=" + isSuccessful +
                '}';
    }
}
