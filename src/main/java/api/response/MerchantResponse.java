/*
 * Wraps the merchants answer: the payload's inner data list holds the merchants, each read into an
 * Order.
 */
package api.response;

import app.data.model.Order;

import java.util.List;

/**
 * Merchants answer (nearest, search, merchant info): data holds {"data":[merchant]}.
 */
public class MerchantResponse extends GenericResponse<MerchantResponse.Page> {

    public static class Page {
        private List<Order> data;

        public List<Order> getData() {
            return data;
        }

        @Override
        public String toString() {
            // Prints the list, or the text "null" when data was never set.
            return String.valueOf(data);
        }
    }
}
