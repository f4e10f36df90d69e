package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.ActivityPermissionDetails;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.HomeScreen;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.PermissionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Checks the permission screens against apps installed in Robolectric's package manager. The
 * details screen lists an app's granted permissions under a label, and its button opens the system
 * app settings. The manager screen's search narrows the app list, and a tap opens the details of
 * that row. Every test runs after installApps has installed two apps and set up HomeScreen, whose
 * static modelList the tests read by position.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionManagerTest {
    private static final int GRANTED = PackageInfo.REQUESTED_PERMISSION_GRANTED;

    @Before
    public void installApps() {
        PackageInfo camera = Apps.install("com.example.camera", "Camera app", 0);
        // Four requested permissions with matching flags: READ_CONTACTS has flag 0, so it is the
        // one not granted, and the test below expects exactly the other three as rows.
        camera.requestedPermissions = new String[]{"android.permission.CAMERA", "android.permission.INTERNET",
                "android.permission.READ_CONTACTS", "com.example.permission.CAMERA_AUDIO"};
        camera.requestedPermissionsFlags = new int[]{GRANTED, GRANTED, 0, GRANTED};
        // Passed to the shadow package manager's installPackage so the permission arrays set above
        // are part of the package it holds.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(camera);
        Apps.install("com.example.video", "Video", 0);
        // HomeScreen is set up after both apps are in place; the tests later read
        // HomeScreen.modelList at the index Apps.indexOf gives.
        Robolectric.buildActivity(HomeScreen.class).setup();
    }

    private ActivityPermissionDetails details(String packageName, int pos) {
        // The extras use the keys pakageName, appName and pos; pakageName is also the key the
        // tapped manager row is expected to send.
        Intent intent = new Intent().putExtra("pakageName", packageName).putExtra("appName", "App").putExtra("pos", pos);
        return Robolectric.buildActivity(ActivityPermissionDetails.class, intent).setup().get();
    }

    @Test
    public void grantedPermissionsAreGroupedFirstKeywordWinning() {
        ActivityPermissionDetails screen = details("com.example.camera", Apps.indexOf("com.example.camera"));
        RecyclerView list = screen.findViewById(R.id.recycler_permissions);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Camera", Rows.text(list, 0, R.id.name_tv));
        assertEquals("Internet", Rows.text(list, 1, R.id.name_tv));
        // The custom permission's name holds both CAMERA and AUDIO, and the expected label is
        // Camera; its raw name shows in permission_tv.
        assertEquals("Camera", Rows.text(list, 2, R.id.name_tv));
        assertEquals("com.example.permission.CAMERA_AUDIO", Rows.text(list, 2, R.id.permission_tv));
        Screens.save(screen, "permission-details");

        screen.findViewById(R.id.Btn_PM).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        // Btn_PM is expected to open the application details settings with a package: URI for this
        // app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.camera", settings.getDataString());
    }

    @Test
    public void unknownPackageHasNoRows() {
        RecyclerView list = details("com.example.none", 0).findViewById(R.id.recycler_permissions);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void searchNarrowsTheListAndTheTapOpensThatApp() {
        PermissionManager screen = Robolectric.buildActivity(PermissionManager.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_un_p);
        Screens.save(screen, "permission-manager");
        // Rows.search fails the test unless the adapter reaches exactly one row for vid while the
        // main looper is run.
        Rows.search(screen.findViewById(R.id.search_view_p), list, "vid", 1);
        assertEquals("Video", Rows.text(list, 0, R.id.app_name_p));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.video", open.getStringExtra("pakageName"));
        ActivityPermissionDetails details = Robolectric.buildActivity(ActivityPermissionDetails.class, open).setup().get();
        Drawable icon = ((ImageView) details.findViewById(R.id.icon_app)).getDrawable();
        // assertSame needs the details icon to be the same Drawable object as HomeScreen's model
        // for Video, not an equal copy.
        assertSame(HomeScreen.modelList.get(Apps.indexOf("com.example.video")).getIcon(), icon);
    }

    @Test
    public void aRowTappedAfterASearchOpensTheAppItShows() {
        PermissionManager screen = Robolectric.buildActivity(PermissionManager.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_un_p);
        SearchView search = screen.findViewById(R.id.search_view_p);
        // Narrowing to one row, widening to two and then narrowing to modelList item 1's name
        // moves rows away from their full-list positions before the tap.
        Rows.search(search, list, "de", 1);
        Rows.search(search, list, "e", 2);
        Rows.search(search, list, HomeScreen.modelList.get(1).getName(), 1);
        Rows.row(list, 0).performClick();
        assertEquals(HomeScreen.modelList.get(1).getPackages(), shadowOf(screen).getNextStartedActivity().getStringExtra("pakageName"));
        list.requestLayout(); // any later layout pass, such as coming back from the details
        String shown = Rows.text(list, 0, R.id.package_Name_p);
        Rows.row(list, 0).performClick();
        // After a fresh layout, the row at position 0 must still open the package it displays in
        // package_Name_p.
        assertEquals(shown, shadowOf(screen).getNextStartedActivity().getStringExtra("pakageName"));
    }
}
