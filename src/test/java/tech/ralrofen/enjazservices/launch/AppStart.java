/*
 * Walks the launch flow screen by screen. Each round lets the main looper run for two seconds of
 * simulated time, takes the activity the current screen asked to start, and builds it from that
 * same intent. The walk ends when no further start is requested or after five hops. It then
 * collects the final screen's visible text and prints it, and the stub server is stopped even if a
 * step throws.
 */
package tech.ralrofen.enjazservices.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.backend.StubServer;
import tech.ralrofen.enjazservices.views.activities.SplashScreen;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): boots RalrofenApp in Robolectric against the stub backend, launches
 * SplashScreen, follows the screens it opens and prints the one it reaches with its visible text.
 * Not a test (its name doesn't match surefire's patterns); run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // Capped at five hops, so two screens that keep opening each other cannot loop
            // forever.
            for (int step = 0; step < 5; step++) {
                // Two seconds of looper time lets delayed posted work run before the next started
                // activity is read.
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                Intent next = shadowOf(screen).getNextStartedActivity();
                // A null intent means the screen stayed put. An intent without a component cannot
                // be mapped to an activity class. Either case ends the walk.
                if (next == null || next.getComponent() == null) break;
                System.out.println("[start] " + screen.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            List<String> texts = new ArrayList<>();
            collect(screen.getWindow().getDecorView(), texts);
            System.out.println("[start] screen reached: " + screen.getClass().getName());
            for (String text : texts) System.out.println("[start]   " + text);
        } finally {
            server.stop();
        }
    }

    /**
     * Traverses the tree depth-first and returns early for any view that is not shown, which also
     * skips everything beneath it. When a TextView's text is empty its hint is used instead, so an
     * empty input still reports its placeholder.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
