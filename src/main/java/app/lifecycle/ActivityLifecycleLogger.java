/*
 * Writes an info log line for each activity lifecycle event in the app, made of the activity's
 * local class name and the event, such as "Login Paused" for an activity named Login. BaseActivity
 * registers a new instance with the Application in onCreate when pass-code protection is on, and
 * removes it in onPause.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks{

    public ActivityLifecycleLogger(Context context) {
        // Each BaseActivity onCreate with protection on makes a new instance, so this line appears
        // once for each such screen creation.
        ProtectionGuard.logLifecycle("Callback Class Launched" );
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ProtectionGuard.logLifecycle(activity.getLocalClassName() + " Created");

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ProtectionGuard.logLifecycle(activity.getLocalClassName() + " Destroyed");

    }

    @Override
    public void onActivityPaused(Activity activity) {
        ProtectionGuard.logLifecycle(activity.getLocalClassName() + " Paused");

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ProtectionGuard.logLifecycle(activity.getLocalClassName() + " Resumed");

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ProtectionGuard.logLifecycle(activity.getLocalClassName() + " Saved State");

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ProtectionGuard.logLifecycle(activity.getLocalClassName() + " Started");

    }

    @Override
    public void onActivityStopped(Activity activity) {
        ProtectionGuard.logLifecycle(activity.getLocalClassName() + " Stopped");

    }
}
