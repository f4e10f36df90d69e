/*
 * Drives ActivityWifiTimer through its time picker and done button and checks the alarm it sets,
 * then calls BroadcastReceiverWifiTimer directly. JUnit creates the fields anew for each test, so
 * every test gets a fresh activity and reads the alarms of the application's AlarmManager.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.ActivityWifiTimer;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess.BroadcastReceiverWifiTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiTimerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityWifiTimer screen = Robolectric.buildActivity(ActivityWifiTimer.class).setup().get();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /**
     * Taps the time row, takes the latest dialog as a TimePickerDialog, sets the time and confirms
     * with the positive button.
     */
    private void pickTime(int hour, int minute) {
        screen.findViewById(R.id.lay_t).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void doneNeedsAFutureTime() {
        screen.findViewById(R.id.doneBtn).performClick();
        assertEquals("Please select time first ", ShadowToast.getTextOfLatestToast());
        // Midnight of the current day has already passed, except at exactly 00:00, so done is
        // expected to refuse it and schedule nothing.
        pickTime(0, 0);
        screen.findViewById(R.id.doneBtn).performClick();
        assertEquals("Please Enter Valid time", ShadowToast.getTextOfLatestToast());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void futureTimeWithOnSchedulesTheReceiver() {
        Screens.save(screen, "wifi-timer");
        // 23:59 is expected to be accepted as a future time today; run during that last minute, it
        // would no longer be ahead.
        pickTime(23, 59);
        screen.findViewById(R.id.radioOn).performClick();
        screen.findViewById(R.id.doneBtn).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(23, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, at.get(Calendar.MINUTE));
        // The alarm must fall on today's date, not be moved to tomorrow.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        // The PendingIntent's saved intent names the receiver and carries ON under
        // KEY_INTENT_WIFI_TIMER.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(BroadcastReceiverWifiTimer.class.getName(), fired.getComponent().getClassName());
        assertEquals("ON", fired.getStringExtra(Constant.KEY_INTENT_WIFI_TIMER));
    }

    @Test
    public void receiverOpensTheConnectivityPanelForOnAndOffOnly() {
        BroadcastReceiverWifiTimer receiver = new BroadcastReceiverWifiTimer();
        for (String state : new String[]{"ON", "OFF"}) {
            receiver.onReceive(app, new Intent().putExtra(Constant.KEY_INTENT_WIFI_TIMER, state));
            // getNextStartedActivity removes the intent it returns, so each round checks only the
            // activity started for that state.
            assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(app).getNextStartedActivity().getAction());
        }
        receiver.onReceive(app, new Intent());
        // An intent without the extra is expected to start nothing, so the queue stays empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
