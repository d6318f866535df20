/*
 * Holds a customer's id, name and image path with no accessors; its only behaviour is toString,
 * which prints all three fields and shows null fields as the text null.
 */
package app.bills.model;

public class CustomerInfo {
    private String id;
    private String imagePath;
    private String name;

    @Override
    public String toString() {
        return "CustomerInformationModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
