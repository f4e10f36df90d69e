/*
 * Foreground service that watches the foreground app and blocks the apps whose package names are
 * stored in the database. onCreate starts the foreground notification and adds a full-screen
 * overlay, which stays hidden. A "Start" command launches a Timer that checks usage stats every
 * second; when the most recently used package is a stored one not blocked just before, it sends
 * the user home and shows the overlay. The task then deactivates itself, and the overlay's cancel
 * button hides the overlay, clears previousApp and starts a fresh task. The static fields carry
 * the matching state between ticks.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.Constant;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class ServiceAppBlocker extends Service {
    ActivityManager activityManager;
    UsageStatsManager usageStatsManager;
    private TextView appBlockerTvDesc;
    private WindowManager windowManager;
    private View view;
    private WindowManager.LayoutParams params;
    private ImageView appBlockerBtnCancel;
    private int LAYOUT_FLAG;
    private static String TAG = "ServiceBlockAppsDetector";
    private Context context;
    ArrayList<String> packageNamesList;
    private YourTimerTask mTimerTask;
    private Timer timer;
    MyDatabaseHelper db;
    /**
     * Scratch value that passes a match from the cursor loop to the check after it; it is cleared
     * after a match.
     */
    public static String matchApp = "";
    public static String currentApp = "";
    /**
     * The package that was blocked last; it is empty when nothing is blocked, and hideBlockerUi
     * resets it.
     */
    public static String previousApp = "";

    @Override
    public void onCreate() {
        super.onCreate();
        db = new MyDatabaseHelper(this);
        Log.e("**", "onCreate");
        context = this;
        // Called before the rest of the setup so the service enters the foreground first.
        createNotification();
        // The overlay is added once here and afterwards only switched between GONE and VISIBLE,
        // until onDestroy removes it.
        initLayout();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Usage stats only give useful data once the user has granted usage access.
        usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String command = intent.getStringExtra(Constant.KEY_INTENT_EXTRA_COMMAND_BLOCK_SERVICE);
            if (command != null) {
                switch (command) {
                    // Each "Start" cancels the running Timer and starts a new Timer and task.
                    case "Start":
                        startDetectorTask();
                        break;
                    case "Stop":
                        // Stopping leads to onDestroy, which cancels the timer and removes the
                        // overlay.
                        stopSelf();
                        stopForeground(true);
                        break;
                }
            } else Log.i("**", "onStartCommand: Intent is null");
        }

        // With START_STICKY the system may restart the service with a null intent; that path skips
        // the switch, so no timer runs until a new "Start" arrives.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createNotification() {
        Intent notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);
        // Tapping the notification opens SplashActivity with the "StopService" extra.
        notificationIntent.putExtra(Constant.KEY_INTENT_FROM_NOTIFICATION, "StopService");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 instead of
        // reusing it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = new NotificationCompat.Builder(this, Constant.CHANNEL_ID)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("App Blocker Service is running, tap to stop.")
                .setSmallIcon(R.drawable.icon_notification)
                .setContentIntent(pendingIntent).build();
        // Notification id 1 is used for the foreground notification.
        startForeground(1, notification);
    }

    //init view
    private void initLayout() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(context).inflate(R.layout.layout_block_apps, null);
        //Layout Type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //Layout Params
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // The overlay fills the screen (MATCH_PARENT both ways) but starts GONE; showBlockerUi and
        // hideBlockerUi only change its visibility.
        windowManager.addView(view, params);
        view.setVisibility(View.GONE);

        appBlockerTvDesc = view.findViewById(R.id.TvDesc);
        appBlockerBtnCancel = view.findViewById(R.id.BtnCancel);
        appBlockerBtnCancel.setOnClickListener(onClickListener);
        Log.e("**", "init layout");
    }

    //initialize timer to detect current running app
    private void startDetectorTask() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        mTimerTask = new YourTimerTask();
        // The task first runs immediately and then every 1000 ms, on the Timer's own thread rather
        // than the main thread.
        timer.scheduleAtFixedRate(mTimerTask, 0, 1000);
    }

    //Running task
    public class YourTimerTask extends TimerTask {
        /**
         * Once false, the next tick cancels this task, so polling stops until a new task is
         * started.
         */
        private boolean mIsTimerActive = true;

        public YourTimerTask() {
            super();
        }

        public void deactivateTimer() {
            mIsTimerActive = false;
        }

        public boolean isTaskActive() {
            return mIsTimerActive;
        }

        @Override
        public void run() {
            if (!mIsTimerActive) {
                cancel();
            } else {
                if (isConcernedAppIsInForeground()) {
                    // String.matches treats previousApp as a regular expression; after a cancel
                    // previousApp is empty, so any non-empty currentApp differs and the overlay is
                    // shown.
                    if (!currentApp.matches(previousApp)) {
                        showBlockerUi();
                        previousApp = currentApp;
                        // Stops polling while the overlay is up; the cancel button starts a new
                        // task.
                        deactivateTimer();
                        Log.d(TAG, "isConcernedAppIsForeground CurrentApp" + currentApp);
                        Log.e("**", "Current app" + currentApp);
                    } else {
                        Log.d(TAG, "isConcernedAppIsForeground previous App" + previousApp);
                        Log.e("**", "previous app" + previousApp);
                    }
                } else {
                    Log.e("**", "Not Match App");
                }
                Log.d(TAG, "run: Timer Running");
                Log.e("**", "Timer Running");
            }
        }
    }

    //view layout click listener
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.BtnCancel) {
                hideBlockerUi();
                // A fresh timer and task are needed because the old task deactivated itself; since
                // previousApp is now empty, the same app is blocked again about a second later if
                // it is still in front.
                startDetectorTask();
            }
        }
    };

    //show blocker ui
    private void showBlockerUi() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(startMain);

        // The tick runs on the Timer thread, so the visibility change is posted to the main looper
        // where views may be touched.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);

            }
        });
    }

    //hide blocker ui
    private void hideBlockerUi() {
        // Cleared so the next tick treats even the same app as new.
        previousApp = "";
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public boolean isConcernedAppIsInForeground() {
        // The first running process is only a fallback; whenever usage stats are returned,
        // runningTask is replaced below.
        String runningTask = activityManager.getRunningAppProcesses().get(0).processName;
        long currentTime = System.currentTimeMillis();
        // Stats for the daily interval from epoch 0 to now are keyed by last-used time, so the
        // map's last key gives the most recently used package; stats with equal times keep the
        // later one.
        List<UsageStats> state = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, currentTime);
        if (state != null) {
            Log.e("**", "state not null");
            SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
            for (UsageStats usageStats : state) {
                mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (mySortedMap.isEmpty()) {
                Log.e("**", "runningTask empty");
                runningTask = "";
            } else {
                runningTask = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                Log.e("**", "runningTask not empty" + runningTask);
            }
        }
        Cursor data = db.getAppsPakageName(db);
        // Column 2 of each row holds a stored package name; when it equals the running package,
        // matchApp remembers it.
        while (data.moveToNext()) {
            String pakages;
            data.getString(1);
            pakages = data.getString(2);
            if (runningTask.equals(pakages)) {
                matchApp = pakages;
                Log.e("**", "match: ");
            }
        }
        // The cursor is closed after every scan, so each tick opens and releases its own cursor.
        data.close();
        // Example: if runningTask is "com.x" and a row stored "com.x", matchApp becomes "com.x",
        // currentApp is set to it and matchApp is cleared for the next tick.
        if (runningTask.equals(matchApp)) {
            currentApp = runningTask;
            matchApp = "";
            return true;
        }
        return false;
    }

    //destroy
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        stopForeground(true);
        // the timer only exists after a "Start" command
        if (mTimerTask != null) {
            // The task is deactivated and its Timer cancelled, so it runs no further tick.
            mTimerTask.deactivateTimer();
            timer.cancel();
        }
        // Removes the overlay that onCreate added, whether it was visible or hidden.
        windowManager.removeView(view);

    }
}
