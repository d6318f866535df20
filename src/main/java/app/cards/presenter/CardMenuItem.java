package app.cards.presenter;

/**
 * Holder for one card menu entry. The type and title are null and the position is 0 until they are
 * set.
 */
public class CardMenuItem {

    private CardMenuType type;
    private int position;
    private String title;

    public CardMenuType getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setType(CardMenuType type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public enum CardMenuType {
        BALANCE_INQUERY, MINI_STATEMENT, REMOVE_CARD
    }
}
