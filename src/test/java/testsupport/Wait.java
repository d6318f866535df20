/*
 * Blocks a test for up to ten seconds until a condition holds.
 */
package testsupport;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Polls a condition while idling the main looper (where Retrofit posts its callbacks). */
public final class Wait {

    private Wait() {
    }

    /**
     * Each turn first runs what is queued on the main looper, then tests the condition, so posted
     * callbacks count.
     */
    public static void until(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after a failed test, so the condition gets a last look.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing the test.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
