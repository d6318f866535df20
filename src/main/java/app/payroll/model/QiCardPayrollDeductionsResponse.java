/*
 * Body of the deductions request, holding a code, message, success flag and the deduction details.
 * Only details has a getter; the other fields are visible only through toString.
 */
package app.payroll.model;

import payroll.model.QiCardDeductionsDetails;

public class QiCardPayrollDeductionsResponse{

    private int code;

    private String message;

    private QiCardDeductionsDetails details;

    public QiCardDeductionsDetails getDetails() {
        return details;
    }

    private boolean isSuccessful;

    @Override
    public String toString() {
        return "QiCardPayrollDeductionsResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", details=" + details +
                ", isSuccessful=" + isSuccessful +
                '}';
    }
}
