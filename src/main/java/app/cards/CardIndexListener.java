package app.cards;

/**
 * Implementers get the new index of the card after it changes.
 */
public interface CardIndexListener {
        /**
         * listener for index changes
         * @param p_index index of the card
         */
        void onIndexChanged(int p_index);
}
