/*
 * Allowance type read from payroll data; only the name is exposed, and toString prints every
 * field. Nothing here assigns the fields, so Gson fills them when this is nested in
 * RalrofenAllowancesModel.
 */
package payroll.model;

public class AllowanceTypeModel {

    private String id;
    private String name;
    private long amount;
    private int type;
    private int status;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "AllowanceTypeModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", amount=" + amount +
                ", type=" + type +
                ", status=" + status +
                '}';
    }
}
