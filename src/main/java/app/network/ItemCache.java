/*
 * Holds one process-wide list of orders; getItems returns null until setItems is first called.
 */
package app.network;

import app.data.model.Order;

import java.util.List;

public class ItemCache {
    private static List<Order> items;

    public static List<Order> getItems() {
        return items;
    }

    public static void setItems(List<Order> items) {
        ItemCache.items = items;
    }
}
