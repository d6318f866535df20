package app.core.data.account.model;

import app.core.data.store.model.StatementItem;

import java.util.List;

/**
 * A Master card's mini statement as the server sends it.
 */
public class Statement {
    private List<StatementItem> items;

    /**
     * Null when the statement carries no items.
     */
    public List<StatementItem> getItems() {
        return items;
    }
}
