/*
 * An immutable value built once per tile; the services dashboard reads its resources and intent to
 * draw the tile and start the screen.
 */
package app.dashboard;

import android.content.Intent;

import com.app.domain.common.model.CheckInRequest;

/**
 * One tile of the services dashboard: the screen it opens and the service it checks in.
 */
public class DashboardAction {

    /**
     * A string resource id, as DashboardActions passes it; the same holds for description.
     */
    private final int title;
    private final int description;
    /**
     * A drawable resource id used as the tile's background.
     */
    private final int background;
    private final Intent intent;
    /**
     * Names the service sent with a check-in when this tile is used.
     */
    private final CheckInRequest.CheckInData service;

    public DashboardAction(int title, int description, int background, Intent intent, CheckInRequest.CheckInData service) {
        this.title = title;
        this.description = description;
        this.background = background;
        this.intent = intent;
        this.service = service;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public int getBackground() {
        return background;
    }

    public Intent getIntent() {
        return intent;
    }

    public CheckInRequest.CheckInData getService() {
        return service;
    }

    @Override
    public String toString() {
        // Prints only the service and the intent, not the resource ids.
        return "DashboardAction{" +
                "service=" + service +
                ", intent=" + intent +
                '}';
    }
}
