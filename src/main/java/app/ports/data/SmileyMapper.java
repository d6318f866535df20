package app.ports.data;

import com.hsalf.smilerating.SmileRating;

/**
 * Maps a port's rating to the face SmileRating shows for it.
 */
public class SmileyMapper {

    /**
     * 1..5 give TERRIBLE..GREAT; 0 (not rated yet) gives NONE, no face.
     */
    public static int toSmiley(int rating) {
        // Assumes the faces are consecutive ints starting at TERRIBLE, e.g. rating 3 gives
        // TERRIBLE + 2. Ratings are not range-checked.
        return SmileRating.TERRIBLE + rating - 1;
    }
}
