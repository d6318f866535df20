package app.callbacks;

/**
 * Implemented by the host of the stores list.
 */
public interface StoreClickListener {
}
