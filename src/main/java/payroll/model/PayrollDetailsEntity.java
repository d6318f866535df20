/*
 * Title and amount pair, both kept as strings so the amount is shown exactly as supplied; they are
 * set once in the constructor, and there are no setters.
 */
package payroll.model;

public class PayrollDetailsEntity {

    private String title;
    private String amount;

    public PayrollDetailsEntity(String title, String amount) {
        this.title = title;
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "PayrollDetailsEntity{" +
                "title='" + title + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
