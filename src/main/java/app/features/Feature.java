package app.features;

import app.models.StatementItem;

/**
 * One entry of the new-features sheet: a feature with title, description and icon, or a line
 * carrying an optional feature.
 */
public class Feature {
    private String title;
    private String description;
    private int icon;
    /**
     * Set on line entries; plain feature entries leave it null.
     */
    private StatementItem optionalFeature;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }

    public StatementItem getOptionalFeature() {
        return optionalFeature;
    }
}
