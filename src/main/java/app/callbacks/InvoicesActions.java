package app.callbacks;

import android.view.MenuItem;

/**
 * A section's handler for the item picked from its options menu in the host activity.
 */
public interface InvoicesActions {
    /**
     * Gets the MenuItem the host activity received when the user picked it.
     */
    void onMenuItemSelected(MenuItem item);
}
