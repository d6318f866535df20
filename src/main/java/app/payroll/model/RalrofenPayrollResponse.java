/*
 * Body of the ralrofen payroll statement request, holding an error flag, a message and the payroll
 * information model.
 */
package app.payroll.model;

import com.google.gson.annotations.SerializedName;

import payroll.model.RalrofenPayrollInformationModel;

public class RalrofenPayrollResponse {

    private boolean error;
    private String message;

    /**
     * Gson maps the JSON key "data" onto this field, so renaming the Java field does not change
     * parsing.
     */
    @SerializedName(value = "data")
    private RalrofenPayrollInformationModel ralrofenPayrollInformationModel;

    public RalrofenPayrollInformationModel getRalrofenPayrollInformationModel() {
        return ralrofenPayrollInformationModel;
    }

    @Override
    public String toString() {
        return "RalrofenPayrollResponse{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", ralrofenPayrollInformationModel=" + ralrofenPayrollInformationModel +
                '}';
    }
}
