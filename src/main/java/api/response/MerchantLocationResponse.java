package api.response;

/**
 * Details/LocationOfMerchant answer.
 */
public class MerchantLocationResponse extends GenericResponse<Object> {
}
