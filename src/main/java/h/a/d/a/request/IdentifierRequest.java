/*
 * Wraps a single identifier string fixed at construction, with no setter or getter.
 */
package h.a.d.a.request;

public class IdentifierRequest {
    private String identifier;

    public IdentifierRequest(String identifier) {
        this.identifier = identifier;
    }
}
