package app.cards.presenter;

/**
 * Holder for one card menu entry. The type and title are null and the icon is 0 until they are
 * set.
 */
public class CardMenuItem {

    private CardMenuType type;
    private int icon;
    private String title;

    public CardMenuType getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setType(CardMenuType type) {
        this.type = type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public enum CardMenuType {
        BALANCE_INQUERY, MINI_STATEMENT, REMOVE_CARD
    }
}
