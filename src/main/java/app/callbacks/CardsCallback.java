package app.callbacks;

/**
 * Implemented by the Aqsati host activity: a section (0 invoices, 1 orders, 2 merchants, 3 stores)
 * turns its menu item on or off.
 */
public interface CardsCallback {
    /**
     * section uses the numbering above, from 0 for invoices to 3 for stores.
     */
    void setSectionState(boolean enabled, int section);
}
