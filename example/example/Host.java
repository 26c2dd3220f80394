/*
 * Gives every example one loop for waiting on callbacks that are posted to the main looper.
 */
package example;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/**
 * The host's part: runs the main looper, as an app's would, until a condition holds.
 */
public final class Host {
    private Host() {
    }

    public static void await(BooleanSupplier done) {
        // The 10 s deadline is checked before each pass, so a condition that never holds fails
        // with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Yielding lets other threads, such as request threads, make progress between passes.
            Thread.yield();
        }
    }
}
