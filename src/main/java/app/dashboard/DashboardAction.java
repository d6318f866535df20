package app.dashboard;

import android.content.Intent;

import com.app.domain.common.model.CheckInRequest;

/**
 * One tile of the services dashboard: the screen it opens and the service it checks in.
 * getBackgroundIndex() is the name string and getTitle() the background drawable.
 */
public class DashboardAction {

    private final int backgroundIndex;
    private final int description;
    private final int title;
    private final Intent intent;
    private final CheckInRequest.CheckInData service;

    /**
     * Argument order: name string, description string, background drawable, then the start screen
     * and the service.
     */
    public DashboardAction(int backgroundIndex, int description, int title, Intent intent, CheckInRequest.CheckInData service) {
        this.backgroundIndex = backgroundIndex;
        this.description = description;
        this.title = title;
        this.intent = intent;
        this.service = service;
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    public int getDescription() {
        return description;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Returns the same Intent instance each time, so any change to it stays.
     */
    public Intent getIntent() {
        return intent;
    }

    public CheckInRequest.CheckInData getService() {
        return service;
    }

    @Override
    public String toString() {
        // Prints only the service and the intent; the resource ids are left out.
        return "DashboardAction{" +
                "service=" + service +
                ", intent=" + intent +
                '}';
    }
}
