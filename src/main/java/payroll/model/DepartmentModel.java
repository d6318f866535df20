/*
 * Department entry that Gson fills from the department key of RalrofenPayrollInformationModel;
 * only the name is exposed, and toString shows every field.
 */
package payroll.model;

public class DepartmentModel {

    private String id;
    private String parentId;
    private String ownerId;
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "DepartmentModel{" +
                "id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
