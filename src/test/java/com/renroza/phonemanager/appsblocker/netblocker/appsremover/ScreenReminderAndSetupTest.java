/*
 * Calls the screen reminder receiver by hand and checks its toast, its home-screen launch, and the
 * overlay it adds through WindowManager, which hides once its cancel button is tapped. It also
 * checks the notification channels the app has created.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess.ScreenRemindBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenReminderAndSetupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void reminderSendsHomeAndShowsItsOverlayUntilCancel() {
        // onReceive is called directly with an empty intent, with no broadcast or alarm involved.
        new ScreenRemindBroadcastReceiver().onReceive(app, new Intent());
        assertEquals("Take break for some time", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        View overlay = Screens.overlayWith(R.id.cancel_Btn);
        Screens.save(overlay, "screen-reminder");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.findViewById(R.id.cancel_Btn).performClick();
        // The overlay is expected to reach GONE within Waits.until, which runs the main looper for
        // up to 100 rounds, 50 ms apart.
        assertTrue(Waits.until(() -> overlay.getVisibility() == View.GONE));
    }

    @Test
    public void appCreatesItsNotificationChannels() {
        Set<String> ids = new HashSet<>();
        for (NotificationChannel channel : app.getSystemService(NotificationManager.class).getNotificationChannels()) {
            ids.add(channel.getId());
        }
        // Exactly these three channel ids, no more and no fewer.
        assertEquals(Set.of(Constant.CHANNEL_ID, Constant.CHANNEL2_ID, Constant.CHANNEL3_ID), ids);
    }
}
