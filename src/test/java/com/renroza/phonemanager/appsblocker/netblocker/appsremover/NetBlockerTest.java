/*
 * Tests the per-app network blocker. Tapping rows on ActivityNetBlocker adds packages to the
 * MyDatabaseHelper table, and the start button goes through VPN consent before starting
 * ServiceNetBlocker, which builds a tunnel from that table. ShadowVpnBuilder replaces the
 * builder's system calls, so each establish records which packages were routed into the tunnel.
 * The tests compare that record with the apps that were chosen.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.ActivityNetBlocker;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.HomeScreen;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess.ServiceNetBlocker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NetBlockerTest.ShadowVpnBuilder.class)
public class NetBlockerTest {
    /** The system's side of the builder: checks apps and hands back a tunnel, recording which apps it takes. */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        /**
         * Apps taken by the latest establish call. It is reset to null before each test, so null
         * means no tunnel was built.
         */
        static List<String> allowed;
        @RealObject
        VpnService.Builder builder;

        @Implementation
        protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
            RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            allowed = new ArrayList<>(ReflectionHelpers.<List<String>>getField(ReflectionHelpers.getField(builder, "mConfig"), "allowedApplications"));
            return ParcelFileDescriptor.createPipe()[0];
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityNetBlocker screen;
    private RecyclerView list;

    @Before
    public void openScreen() {
        ShadowVpnBuilder.allowed = null;
        Apps.install("com.example.game", "Game", 0);
        Apps.install("com.example.video", "Video", 0);
        Robolectric.buildActivity(HomeScreen.class).setup();
        screen = Robolectric.buildActivity(ActivityNetBlocker.class).setup().get();
        list = screen.findViewById(R.id.recycler_apps);
        // A non-null prepare result means consent is still missing, so pressing start must first
        // ask the user.
        ShadowVpnService.setPrepareResult(new Intent("com.android.vpndialogs.CONFIRM"));
    }

    /**
     * Presses start and checks that the consent request uses REQUEST_CODE_PREPARE_VPN. Answers it
     * with the given result and returns the service started next, or null if none was.
     */
    private Intent startWithConsent(int result) {
        screen.findViewById(R.id.startBtn).performClick();
        ShadowActivity.IntentForResult consent = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Constant.REQUEST_CODE_PREPARE_VPN, consent.requestCode);
        shadowOf(screen).receiveResult(consent.intent, result, null);
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void chosenAppsAndOnlyThoseAreRoutedIntoTheTunnel() {
        screen.findViewById(R.id.installedAppsBtn).performClick();
        Rows.row(list, 0).performClick();
        Rows.row(list, 1).performClick();
        MyDatabaseHelper db = new MyDatabaseHelper(app);
        assertTrue(db.isAppAdeddToNetBlocked("com.example.game"));
        Screens.save(screen, "net-blocker-installed");

        Intent start = startWithConsent(Activity.RESULT_OK);
        assertEquals(ServiceNetBlocker.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra(Constant.KEY_INTENT_START, false));
        Robolectric.buildService(ServiceNetBlocker.class, start).create().startCommand(0, 1);
        assertEquals(Arrays.asList("com.example.game", "com.example.video"), ShadowVpnBuilder.allowed);

        screen.findViewById(R.id.blockedAppsBtn).performClick();
        Rows.row(list, 0);
        Screens.save(screen, "net-blocker-blocked");
        Rows.row(list, 0).findViewById(R.id.cross_btn).performClick();
        assertFalse(db.isAppAdeddToNetBlocked("com.example.game"));
        Robolectric.buildService(ServiceNetBlocker.class, start).create().startCommand(0, 1);
        assertEquals(Arrays.asList("com.example.video"), ShadowVpnBuilder.allowed);

        screen.findViewById(R.id.stopBtn).performClick();
        // With true as the default, a missing extra fails the check, so stop must send the flag
        // explicitly as false.
        assertFalse(shadowOf(app).getNextStartedService().getBooleanExtra(Constant.KEY_INTENT_START, true));
    }

    private void search(String query, int rows) {
        Rows.search(screen.findViewById(R.id.search_view_apps), list, query, rows);
    }

    @Test
    public void aRowTappedAfterASearchIsTheAppItShows() {
        screen.findViewById(R.id.installedAppsBtn).performClick();
        search("vid", 1);
        Rows.row(list, 0).performClick();
        MyDatabaseHelper db = new MyDatabaseHelper(app);
        assertTrue(db.isAppAdeddToNetBlocked("com.example.video"));
        list.requestLayout(); // any later layout pass, such as the keyboard closing
        String shown = Rows.text(list, 0, R.id.package_Name);
        boolean blocked = db.isAppAdeddToNetBlocked(shown);
        Rows.row(list, 0).performClick();
        assertEquals(!blocked, db.isAppAdeddToNetBlocked(shown));
    }

    @Test
    public void crossAfterASearchTakesTheAppOutOfTheWholeList() {
        screen.findViewById(R.id.installedAppsBtn).performClick();
        Rows.row(list, 0).performClick();
        Rows.row(list, 1).performClick();
        screen.findViewById(R.id.blockedAppsBtn).performClick();
        search("vid", 1);
        Rows.row(list, 0).findViewById(R.id.cross_btn).performClick();
        assertFalse(new MyDatabaseHelper(app).isAppAdeddToNetBlocked("com.example.video"));
        assertTrue(Waits.until(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("com.example.game", Rows.text(list, 0, R.id.package_Name));
    }

    @Test
    public void emptyTableEstablishesNothing() {
        ServiceNetBlocker service = Robolectric.buildService(ServiceNetBlocker.class,
                new Intent(app, ServiceNetBlocker.class).putExtra(Constant.KEY_INTENT_START, true)).create().startCommand(0, 1).get();
        assertNull(ShadowVpnBuilder.allowed);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void cancelledConsentStartsNothing() {
        assertNull(startWithConsent(Activity.RESULT_CANCELED));
    }
}
