/*
 * Summary row holding a name, ministry, department and four money figures, all as strings that the
 * getters return unchanged. Nothing here assigns the fields, so they stay null unless filled
 * reflectively.
 */
package payroll.model;

public class QiCardPayrollEntity {

    private String name;
    private String ministry;
    private String department;
    /**
     * The amounts are text, so any arithmetic needs parsing first; nothing here checks that
     * netSalary agrees with the other figures.
     */
    private String baseSalary;
    private String totalAllowances;
    private String totalDeductions;
    private String netSalary;

    public String getBaseSalary() {
        return baseSalary;
    }

    public String getDepartment() {
        return department;
    }

    public String getMinistry() {
        return ministry;
    }

    public String getName() {
        return name;
    }

    public String getNetSalary() {
        return netSalary;
    }

    public String getTotalAllowances() {
        return totalAllowances;
    }

    public String getTotalDeductions() {
        return totalDeductions;
    }

    /**
     * Logs show the label QiCardPayrollEntityModel rather than the class name.
     */
    @Override
    public String toString() {
        return "QiCardPayrollEntityModel{" +
                "name='" + name + '\'' +
                ", ministry='" + ministry + '\'' +
                ", department='" + department + '\'' +
                ", baseSalary='" + baseSalary + '\'' +
                ", totalAllowances='" + totalAllowances + '\'' +
                ", totalDeductions='" + totalDeductions + '\'' +
                ", netSalary='" + netSalary + '\'' +
                '}';
    }
}
