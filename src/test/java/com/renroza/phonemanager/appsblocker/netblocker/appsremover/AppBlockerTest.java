/*
 * Robolectric checks of the app-blocker screen and ServiceAppBlocker. Each case first installs
 * three apps, creates HomeScreen so its static app list is filled, and then opens
 * ActivityBlockedApps. Rows are tapped through helpers and the database is checked directly. The
 * service cases feed usage stats to decide which app is in front, then look for the overlay and
 * for a launch of the home screen.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.ActivityBlockedApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.HomeScreen;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.SplashActivity;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess.ServiceAppBlocker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowUsageStatsManager;

/**
 * Native graphics mode draws views for real instead of leaving them blank.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppBlockerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opened the same way as the screen's own helper, so rows the screen writes are visible to the
     * assertions.
     */
    private final MyDatabaseHelper db = new MyDatabaseHelper(app);
    private ActivityBlockedApps screen;
    private RecyclerView list;
    /**
     * Kept so the After hook can destroy a service a case left running; cases that destroy it
     * themselves set it to null.
     */
    private ServiceController<ServiceAppBlocker> service;
    /**
     * The same command the Start button sends.
     */
    private final Intent start = new Intent(app, ServiceAppBlocker.class).putExtra(Constant.KEY_INTENT_EXTRA_COMMAND_BLOCK_SERVICE, "Start");

    @Before
    public void openScreen() {
        Apps.install("com.example.game", "Game", 0);
        Apps.install("com.example.gallery", "Gallery", 0);
        Apps.install("com.example.mail", "Mail", 0);
        // HomeScreen must be created first, or the installed list the screen shows would be empty.
        Robolectric.buildActivity(HomeScreen.class).setup();
        screen = Robolectric.buildActivity(ActivityBlockedApps.class).setup().get();
        list = screen.findViewById(R.id.recycler_apps);
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * One daily record whose first, last and last-used times all equal time, marking the package
     * as used at that moment.
     */
    private void lastUsed(String packageName, long time) {
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(time).setLastTimeStamp(time).setLastTimeUsed(time).build());
    }

    private View overlay() {
        return Screens.overlayWith(R.id.BtnCancel);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees only later
     * starts.
     */
    private boolean homeStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null && next.hasCategory(Intent.CATEGORY_HOME);
    }

    private void startBlocker(Intent command) {
        // Creates the service, then delivers one start with start id 1, as a single system start
        // would.
        service = Robolectric.buildService(ServiceAppBlocker.class, command).create().startCommand(0, 1);
    }

    /**
     * Toggles Game on in the installed list and starts the service with the intent the Start
     * button actually sent. A usage record one second old puts Game in front, so the overlay must
     * appear and the home screen must be launched. A newer launcher record then stands in front
     * when Cancel is tapped, and the overlay must hide.
     */
    @Test
    public void blockedAppInFrontGetsTheOverlayUntilCancel() {
        screen.findViewById(R.id.installedAppsBtn).performClick();
        Rows.row(list, Apps.indexOf("com.example.game")).performClick();
        assertTrue(db.isAppAdedd("com.example.game"));
        Screens.save(screen, "app-blocker-installed");

        screen.findViewById(R.id.startBtn).performClick();
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals("Start", command.getStringExtra(Constant.KEY_INTENT_EXTRA_COMMAND_BLOCK_SERVICE));
        long now = System.currentTimeMillis();
        lastUsed("com.example.game", now - 1000);
        startBlocker(command);
        // The overlay appears asynchronously, so its visibility is polled rather than read once.
        assertTrue(Waits.until(() -> overlay().getVisibility() == View.VISIBLE));
        assertTrue(homeStarted());
        Screens.save(overlay(), "app-blocker-overlay");

        lastUsed("com.example.launcher", now);
        overlay().findViewById(R.id.BtnCancel).performClick();
        assertTrue(Waits.until(() -> overlay().getVisibility() == View.GONE));
    }

    /**
     * Mail is not in the table, so even after 1.5 seconds of running, neither the overlay nor a
     * home launch may appear.
     */
    @Test
    public void appNotInTheTableIsLeftAlone() throws InterruptedException {
        lastUsed("com.example.mail", System.currentTimeMillis());
        startBlocker(start);
        Thread.sleep(1500);
        // Runs any main-thread work posted meanwhile, so a pending overlay change would be visible
        // here.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, overlay().getVisibility());
        assertFalse(homeStarted());
    }

    /**
     * Two start commands and then destroy: a blocked app added and used afterwards must not
     * trigger a home launch, so no check may outlive the service.
     */
    @Test
    public void everyStartedCheckEndsWithTheService() throws InterruptedException {
        startBlocker(start);
        service.startCommand(0, 2);
        service.destroy();
        service = null;
        db.addAppsToBb("Gallery", "com.example.gallery", null, db);
        lastUsed("com.example.gallery", System.currentTimeMillis());
        Thread.sleep(1500);
        assertFalse(homeStarted());
    }

    /**
     * A second tap on the same installed row must toggle the entry back off.
     */
    @Test
    public void tappingAChosenAppAgainRemovesIt() {
        screen.findViewById(R.id.installedAppsBtn).performClick();
        Rows.row(list, Apps.indexOf("com.example.game")).performClick();
        Rows.row(list, Apps.indexOf("com.example.game")).performClick();
        assertFalse(db.isAppAdedd("com.example.game"));
    }

    @Test
    public void crossDeletesTheRowAndTheEntry() {
        screen.findViewById(R.id.installedAppsBtn).performClick();
        Rows.row(list, Apps.indexOf("com.example.game")).performClick();
        Rows.row(list, Apps.indexOf("com.example.mail")).performClick();
        screen.findViewById(R.id.blockedAppsBtn).performClick();
        Rows.row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        Screens.save(screen, "app-blocker-blocked");

        // Row 0 is Game, as the assertions below confirm: the cross removes it from both the list
        // and the table, while Mail stays.
        Rows.row(list, 0).findViewById(R.id.cross_btn).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(db.isAppAdedd("com.example.game"));
        assertTrue(db.isAppAdedd("com.example.mail"));
    }

    private void search(String query, int rows) {
        Rows.search(screen.findViewById(R.id.search_view_apps), list, query, rows);
    }

    /**
     * After a search, row positions refer to the filtered list. A tap must toggle the app shown in
     * the row, and this must still hold after a later layout pass.
     */
    @Test
    public void aRowTappedAfterASearchIsTheAppItShows() {
        screen.findViewById(R.id.installedAppsBtn).performClick();
        search("mai", 1);
        Rows.row(list, 0).performClick();
        assertTrue(db.isAppAdedd("com.example.mail"));
        list.requestLayout(); // any later layout pass, such as the keyboard closing
        String shown = Rows.text(list, 0, R.id.package_Name);
        boolean blocked = db.isAppAdedd(shown);
        Rows.row(list, 0).performClick();
        // Whatever package row 0 shows after the relayout, tapping it must flip that package's
        // entry.
        assertEquals(!blocked, db.isAppAdedd(shown));
    }

    /**
     * The query is narrowed, widened and narrowed again before the cross is tapped. The cross must
     * remove Mail from the table, and the list then settles on the whole remaining list, so Game
     * is the only row even though "mai" is still typed.
     */
    @Test
    public void crossAfterASearchTakesTheAppOutOfTheWholeList() {
        screen.findViewById(R.id.installedAppsBtn).performClick();
        Rows.row(list, Apps.indexOf("com.example.game")).performClick();
        Rows.row(list, Apps.indexOf("com.example.mail")).performClick();
        screen.findViewById(R.id.blockedAppsBtn).performClick();
        search("ga", 1);
        search("a", 2);
        search("mai", 1);
        Rows.row(list, 0).findViewById(R.id.cross_btn).performClick();
        assertFalse(db.isAppAdedd("com.example.mail"));
        assertTrue(Waits.until(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("com.example.game", Rows.text(list, 0, R.id.package_Name));
    }

    /**
     * Each filter must start from the full list: "gam" matches only Game, and "ga" matches Game
     * and Gallery again.
     */
    @Test
    public void shorterQueryShowsMoreRowsAgain() {
        screen.findViewById(R.id.installedAppsBtn).performClick();
        search("gam", 1);
        search("ga", 2);
    }

    /**
     * A start intent without a command still posts a foreground notification, and tapping it opens
     * SplashActivity, which sends Stop. After Stop, the service stops itself, nothing else is
     * started and the overlay is gone.
     */
    @Test
    public void notificationTapStopsTheService() {
        startBlocker(new Intent(app, ServiceAppBlocker.class));
        Intent tap = shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("Stop", stop.getStringExtra(Constant.KEY_INTENT_EXTRA_COMMAND_BLOCK_SERVICE));
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(shadowOf(app).getNextStartedService());
        service.destroy();
        service = null;
        // overlay() fails with AssertionError once no view holding BtnCancel remains.
        assertThrows(AssertionError.class, this::overlay);
    }
}
