/*
 * One payment record parsed by Gson, with its allowance and deduction lists and its salary amounts
 * held as doubles. The int getters truncate those doubles for display. The list getters hand back
 * the very lists Gson filled, or null when the key was absent.
 */
package payroll.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentModel {

    private String id;

    /**
     * The JSON key is spelled createrId and the annotation maps it onto creatorId, so the key
     * string has to stay exactly as written.
     */
    @SerializedName("createrId")
    private String creatorId;


    @SerializedName("deductions")
    private List<RalrofenDeductionsModel> deductionsModel;
    @SerializedName("allowances")
    private List<RalrofenAllowancesModel> allowancesModel;

    private double basicSalary;
    private double totalSalary;
    private double netSalary;
    private String payDate;
    private int status;

    public PaymentModel() {
    }

    public List<RalrofenAllowancesModel> getAllowancesModel() {
        return allowancesModel;
    }

    /**
     * The cast truncates toward zero, so 1250.75 becomes 1250; values past the int range clamp to
     * Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    public int getBasicSalaryInt() {
        return (int) basicSalary;
    }

    public List<RalrofenDeductionsModel> getDeductionsModel() {
        return deductionsModel;
    }

    public int getNetSalaryInt() {
        return (int) netSalary;
    }

    public int getTotalSalaryInt() {
        return (int) totalSalary;
    }

    @Override
    public String toString() {
        return "PaymentModel{" +
                "id='" + id + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", deductionsModel=" + deductionsModel +
                ", allowancesModel=" + allowancesModel +
                ", basicSalary=" + basicSalary +
                ", totalSalary=" + totalSalary +
                ", netSalary=" + netSalary +
                ", payDate='" + payDate + '\'' +
                ", status=" + status +
                '}';
    }
}
