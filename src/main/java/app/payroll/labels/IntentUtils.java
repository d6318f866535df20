package app.payroll.labels;

import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * A VIEW intent for the link, to be opened by a browser or the app that owns the link.
     */
    public static Intent createUrlIntent(String url) {
        // Carries no FLAG_ACTIVITY_NEW_TASK, so it must be started from an Activity context.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent createViewIntent(String url) {
        return createUrlIntent(url);
    }
}
