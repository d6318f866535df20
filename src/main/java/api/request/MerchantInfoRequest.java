package api.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of Details/MerchantInfo: the user's card numbers, sent as a JSON array.
 */
public class MerchantInfoRequest extends ArrayList<String> {

    /**
     * The numbers are copied in, so later edits to cardNumbers are not sent; a null list throws
     * NullPointerException.
     */
    public MerchantInfoRequest(List<String> cardNumbers) {
        super(cardNumbers);
    }
}
