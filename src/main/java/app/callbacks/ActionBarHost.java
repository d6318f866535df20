package app.callbacks;

/**
 * Implemented by the Aqsati host activity: a section asks it to show or hide its action bar menu.
 */
public interface ActionBarHost {
    /**
     * tag names the section asking; visible false hides that section's menu.
     */
    void updateActionBar(boolean visible, String tag);
}
