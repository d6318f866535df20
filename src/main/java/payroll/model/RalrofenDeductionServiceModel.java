/*
 * Deduction service that Gson fills from the service key of RalrofenDeductionsModel; only the name
 * is read out, while priority, kind, type and status appear only in toString.
 */
package payroll.model;

public class RalrofenDeductionServiceModel {

    private String id;
    private String parentId;
    private String name;
    private int priority;

    private int kind;

    private int type;

    private int status;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "RalrofenDeductionServiceModel{" +
                "id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", name='" + name + '\'' +
                ", priority=" + priority +
                ", kind=" + kind +
                ", type=" + type +
                ", status=" + status +
                '}';
    }
}
