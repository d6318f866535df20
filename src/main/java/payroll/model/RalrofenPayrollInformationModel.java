/*
 * Employee payroll record parsed by Gson: identity and contact strings, a department nested under
 * the department key, a list of PaymentModel entries under payment, and two int totals. Getters
 * expose only the first, middle and last names, the department, the payments and the totals. The
 * other fields surface only through toString.
 */
package payroll.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RalrofenPayrollInformationModel {

    private String id;
    private String qiCardNumber;
    private String publicEmployerId;
    private String firstName;
    private String middleName;
    private String lastName;
    private String surName;
    @SerializedName("department")
    private DepartmentModel departmentModel;
    private String mobileNo;
    private String email;
    private int gender;
    /**
     * Each PaymentModel nests its own allowance and deduction lists; this list is null when the
     * payment key is absent.
     */
    @SerializedName("payment")
    private List<PaymentModel> paymentModel;
    /**
     * Both totals are taken from the input as ints; nothing here recomputes them from the payment
     * list.
     */
    private int totalEmployeeAllowances;
    private int totalEmployeeDeductions;

    public DepartmentModel getDepartmentModel() {
        return departmentModel;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public List<PaymentModel> getPaymentModel() {
        return paymentModel;
    }

    public int getTotalEmployeeAllowances() {
        return totalEmployeeAllowances;
    }

    public int getTotalEmployeeDeductions() {
        return totalEmployeeDeductions;
    }

    /**
     * The output includes the contact details and every nested payment with its allowances and
     * deductions, so it can be long.
     */
    @Override
    public String toString() {
        return "RalrofenPayrollInformationModel{" +
                "id='" + id + '\'' +
                ", qiCardNumber='" + qiCardNumber + '\'' +
                ", publicEmployerId='" + publicEmployerId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", surName='" + surName + '\'' +
                ", departmentModel=" + departmentModel +
                ", mobileNo='" + mobileNo + '\'' +
                ", email='" + email + '\'' +
                ", gender=" + gender +
                ", paymentModel=" + paymentModel +
                ", totalEmployeeAllowances=" + totalEmployeeAllowances +
                ", totalEmployeeDeductions=" + totalEmployeeDeductions +
                '}';
    }
}
