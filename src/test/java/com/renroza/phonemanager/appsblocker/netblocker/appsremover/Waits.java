package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

/** Runs the main looper until work from other threads (filters, timers) has come back. */
public class Waits {
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }
}
