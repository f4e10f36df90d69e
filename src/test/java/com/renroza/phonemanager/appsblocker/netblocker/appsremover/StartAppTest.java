package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The app's start (README): launches SplashActivity as Android would, lets its timer run, follows
 * each screen that opens through the first run to Home, printing each one's name and writing a
 * PNG of it under target/screens. Not part of the default test run: mvn -B test -Pstart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {
    private int screen = 0;

    private Activity show(Activity activity) {
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen " + (++screen) + ": " + name);
        Screens.save(activity, "start-" + screen + "-" + name);
        return activity;
    }

    private Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return show(Robolectric.buildActivity(type, next).setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void start() {
        Activity activity = show(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        activity = follow(activity);
        activity.findViewById(R.id.btnEnglish).performClick();
        activity = follow(activity);
        int slides = activity.getResources().getStringArray(R.array.intro_slides).length;
        for (int i = 0; i < slides; i++) {
            activity.findViewById(R.id.nextBtn).performClick();
        }
        activity = follow(activity);
        activity.findViewById(R.id.accetBtn).performClick();
        follow(activity);
    }
}
