/*
 * Tags a payroll item as either an allowance or a deduction.
 */
package payroll.model;

public enum PayrollItemType {
    ALLOWANCE,
    DEDUCTIONS
}
