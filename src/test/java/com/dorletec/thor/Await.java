/*
 * Polls for work that finishes off the test thread, and fails the test once ten seconds have
 * passed.
 */
package com.dorletec.thor;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background tasks and Glide deliver on the main looper: idles it until the condition holds.
 */
public class Await {

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle before each check so results posted to the main looper are delivered before the
            // condition reads them; the short sleep below gives background threads time between
            // rounds.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
