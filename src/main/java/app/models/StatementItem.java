package app.models;

/**
 * A bulleted line of the new-features sheet; a colour of 0 means no bullet.
 */
public class StatementItem {
    /**
     * Has the same name as app.core.data.store.model.StatementItem, so check the import.
     */
    private String text;
    private int color;

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
