/*
 * Runs once when the app process starts: registers three notification channels, then applies the
 * app's language through LanguageManager so later screens use that locale.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.LanguageManager;

public class App extends Application {
    public static final String CHANNEL_1_ID = "channel1";
    public static final String CHANNEL_2_ID = "channel2";

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannels();
        LanguageManager.setLocale(getApplicationContext());
    }

    private void createNotificationChannels() {
        // NotificationChannel exists only from Android 8.0 (API 26); on older versions the whole
        // block is skipped and no channels are created.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The ids come from Constant, not from CHANNEL_1_ID or CHANNEL_2_ID above, so
            // notifications must post with the Constant ids to land in these channels.
            NotificationChannel channel1 = new NotificationChannel(
                    Constant.CHANNEL_ID,
                    "Channel 1",
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel1.setDescription("This is Channel 1");

            NotificationChannel channel2 = new NotificationChannel(
                    Constant.CHANNEL2_ID,
                    "Channel 2",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel2.setDescription("This is Channel 2");

            NotificationChannel channel3 = new NotificationChannel(
                    Constant.CHANNEL3_ID,
                    "Channel 3",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel3.setDescription("This is Channel 3");

            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on each start keeps three channels, and the user's settings for them are kept.
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel1);
            manager.createNotificationChannel(channel2);
            manager.createNotificationChannel(channel3);
        }
    }
}
