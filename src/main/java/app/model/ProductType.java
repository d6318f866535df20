/*
 * Product whose colours GeneralDialog.applyProductTheme applies to the dialog.
 */
package app.model;

public enum ProductType {
    APP, AQSATI, PAYROLL, QIGUIDE

}
