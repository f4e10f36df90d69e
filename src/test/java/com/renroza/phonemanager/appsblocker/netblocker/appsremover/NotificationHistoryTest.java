/*
 * Posts hand-built status bar notifications straight to NotificationService, then opens
 * NotificationAssistantActivity and checks which posts its inbox list shows, in what order, and
 * the title, message, time and icon of each row. Each test posts before it opens the screen, and a
 * second test opens it with nothing posted to check the empty-state text.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.NotificationAssistantActivity;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationHistoryTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own service that has
     * been through onCreate.
     */
    private final NotificationService service = Robolectric.buildService(NotificationService.class).create().get();

    /**
     * Builds a notification on CHANNEL_ID and sets its largeIcon field directly. It then hands it
     * to onNotificationPosted as a StatusBarNotification with id 1, no tag, uid and pid 0, this
     * process's user, and time as its post time.
     */
    private void post(String packageName, String title, String text, long time, Bitmap largeIcon) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), Constant.CHANNEL_ID)
                .setContentTitle(title).setContentText(text).build();
        notification.largeIcon = largeIcon;
        service.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0,
                notification, Process.myUserHandle(), null, time));
    }

    /**
     * The one-element array hands the built activity back to the caller along with the inbox list.
     */
    private static RecyclerView open(NotificationAssistantActivity[] screen) {
        screen[0] = Robolectric.buildActivity(NotificationAssistantActivity.class).setup().get();
        return screen[0].findViewById(R.id.recycler_notification_inbox);
    }

    @Test
    public void postsAreStoredByTheRulesAndListedWithTheirTime() {
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Of the seven posts, the asserts below expect only this one and the Invoice post to be
        // listed, in that order; the five in between are expected to be left out.
        post("com.whatsapp", "Alice", "See you at six", 1_700_000_000_000L, icon);
        post("com.whatsapp", "WhatsApp Web", "Active", 2, null);
        post("com.whatsapp", "Bob", "Calling...", 3, null);
        post("com.example.tools", "Screen OnOff service", "Running", 4, null);
        post("com.example.mail", "No text", null, 5, null);
        post("com.example.mail", "Skipped", null, 6, icon);
        post("com.example.mail", "Invoice", "Your invoice is ready", 1_700_000_100_000L, null);

        NotificationAssistantActivity[] screen = new NotificationAssistantActivity[1];
        RecyclerView list = open(screen);
        Screens.save(screen[0], "notification-assistant");
        // The tv empty-state text is expected to be hidden once rows exist.
        assertEquals(View.INVISIBLE, screen[0].findViewById(R.id.tv).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Alice", Rows.text(list, 0, R.id.title_notification));
        assertEquals("See you at six", Rows.text(list, 0, R.id.message_notification));
        // The time column is expected to match DateUtils with time, year, date and numeric-date
        // flags for the post time, here 1_700_000_000_000 ms.
        assertEquals(DateUtils.formatDateTime(screen[0], 1_700_000_000_000L, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE), Rows.text(list, 0, R.id.time_notifation));
        assertEquals("Invoice", Rows.text(list, 1, R.id.title_notification));
        ImageView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon_notifation);
        ImageView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_notifation);
        // Alice was posted with the 4x4 icon, so its row's drawable holds a bitmap; Invoice had
        // none, and its drawable is expected to hold no bitmap.
        assertNotNull(((BitmapDrawable) first.getDrawable()).getBitmap());
        assertNull(((BitmapDrawable) second.getDrawable()).getBitmap());
    }

    @Test
    public void withNoneTheEmptyTextShows() {
        NotificationAssistantActivity[] screen = new NotificationAssistantActivity[1];
        assertEquals(0, open(screen).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen[0].findViewById(R.id.tv).getVisibility());
    }
}
