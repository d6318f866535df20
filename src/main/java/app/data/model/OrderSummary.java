package app.data.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * One page of the user's orders and the total number the server holds.
 */
public class OrderSummary {
    private List<CustomerOrder> orders;
    private int totalCount;

    public List<CustomerOrder> getOrders() {
        return orders;
    }

    public int getTotalCount() {
        // The total the server holds, which can be larger than the size of this page's orders.
        return totalCount;
    }

    @Override
    public String toString() {
        // Creates a new pretty-printing Gson on each call and prints the fields as indented JSON.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }
}
