/*
 * Drives the uninstall screen under Robolectric. Each test installs fake apps and builds
 * HomeScreen, which fills its static modelList, then opens ActivityUninstallApps and works its
 * rows, search box and delete button. Uninstalls are followed through the ACTION_DELETE prompts
 * the screen starts for result and the answers fed back with receiveResult. Results are judged by
 * reading two static lists, HomeScreen.modelList and the selection
 * ActivityUninstallApps.arrayList.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.ActivityUninstallApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.HomeScreen;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelUnintsallApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRemoverTest {
    private ActivityUninstallApps screen;
    private RecyclerView list;

    /**
     * The tests below treat rows 0, 1 and 2 as Camera, Game and Video. HomeScreen is built before
     * the uninstall screen because installed() reads HomeScreen.modelList.
     */
    @Before
    public void openScreen() {
        Apps.install("com.example.camera", "Camera", 0);
        Apps.install("com.example.game", "Game", 0);
        Apps.install("com.example.video", "Video", 0);
        Robolectric.buildActivity(HomeScreen.class).setup();
        screen = Robolectric.buildActivity(ActivityUninstallApps.class).setup().get();
        list = screen.findViewById(R.id.recycler_view_un_installapps);
    }

    /**
     * Package names of HomeScreen.modelList in list order; an accepted uninstall is expected to
     * shrink this list.
     */
    private static List<String> installed() {
        List<String> packages = new ArrayList<>();
        for (ModelApps app : HomeScreen.modelList) {
            packages.add(app.getPackages());
        }
        return packages;
    }

    /**
     * Takes the next prompt started for result and checks that it is a delete request for exactly
     * "package:" plus the name, under the given request code. Each call moves on to the following
     * prompt, so the order of calls fixes the order in which the prompts must appear.
     */
    private ShadowActivity.IntentForResult prompt(int requestCode, String packageName) {
        ShadowActivity.IntentForResult prompt = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, prompt.intent.getAction());
        assertEquals("package:" + packageName, prompt.intent.getDataString());
        assertEquals(requestCode, prompt.requestCode);
        return prompt;
    }

    @Test
    public void nothingSelectedAsksForApps() {
        screen.findViewById(R.id.deleteBtn).performClick();
        assertEquals("Please Select apps", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void tickedAppsAreUninstalledAndTheirRowsGo() {
        Rows.row(list, 0).findViewById(R.id.cb_uninstall).performClick();
        Rows.row(list, 1).findViewById(R.id.cb_uninstall).performClick();
        Rows.row(list, 0).findViewById(R.id.cb_uninstall).performClick();
        SearchView search = screen.findViewById(R.id.search_view_uninstallapps);
        Rows.search(search, list, "vid", 1);
        Rows.row(list, 0).findViewById(R.id.cb_uninstall).performClick();
        Rows.search(search, list, "", 3);
        Screens.save(screen, "app-remover");

        // Request code 12 marks prompts from the delete button; the row dialog below uses 123.
        screen.findViewById(R.id.deleteBtn).performClick();
        ShadowActivity.IntentForResult video = prompt(12, "com.example.video");
        ShadowActivity.IntentForResult game = prompt(12, "com.example.game");
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // An OK answer removes only Video. A cancelled answer keeps Game, shows a toast and leaves
        // the count at 2.
        shadowOf(screen).receiveResult(video.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("com.example.camera", "com.example.game"), installed());
        shadowOf(screen).receiveResult(game.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Faild to Uninstall", ShadowToast.getTextOfLatestToast());
        assertEquals(2, installed().size());
    }

    @Test
    public void eachPromptAnswersForItsOwnApp() {
        Rows.row(list, 2).findViewById(R.id.cb_uninstall).performClick();
        Rows.row(list, 1).findViewById(R.id.cb_uninstall).performClick();
        Rows.row(list, 0).findViewById(R.id.cb_uninstall).performClick();
        screen.findViewById(R.id.deleteBtn).performClick();
        ShadowActivity.IntentForResult camera = prompt(12, "com.example.camera");
        ShadowActivity.IntentForResult game = prompt(12, "com.example.game");
        ShadowActivity.IntentForResult video = prompt(12, "com.example.video");

        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        shadowOf(screen).receiveResult(game.intent, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(video.intent, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("com.example.camera"), installed());
        assertEquals("com.example.camera", ActivityUninstallApps.arrayList.get(0).getPakegName());
        assertEquals(1, ActivityUninstallApps.arrayList.size());
    }

    private boolean selected(String packageName) {
        for (ModelUnintsallApps app : ActivityUninstallApps.arrayList) {
            if (app.getPakegName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRowTickedAfterASearchIsTheAppItShows() {
        SearchView search = screen.findViewById(R.id.search_view_uninstallapps);
        Rows.search(search, list, "ca", 1);
        Rows.search(search, list, "a", 2);
        Rows.search(search, list, "vid", 1);
        Rows.row(list, 0).findViewById(R.id.cb_uninstall).performClick();
        assertTrue(selected("com.example.video"));
        list.requestLayout(); // any later layout pass, such as the keyboard closing
        String shown = Rows.text(list, 0, R.id.package_Name);
        boolean ticked = selected(shown);
        Rows.row(list, 0).findViewById(R.id.cb_uninstall).performClick();
        assertEquals(!ticked, selected(shown));
    }

    /**
     * Adapter positions of the attached rows whose checkbox is checked. Only rows on screen are
     * seen, which is where a tick carried onto a reused row would show.
     */
    private List<Integer> tickedRows() {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((CheckBox) row.findViewById(R.id.cb_uninstall)).isChecked()) {
                rows.add(list.getChildAdapterPosition(row));
            }
        }
        return rows;
    }

    @Test
    public void aTickStaysWithItsAppWhenRowsAreReused() {
        for (int i = 0; i < 30; i++) {
            Apps.install("com.example.app" + i, "App " + i, 0);
        }
        openScreen();
        int last = list.getAdapter().getItemCount() - 1;
        Rows.row(list, 0).findViewById(R.id.cb_uninstall).performClick();
        list.scrollToPosition(last);
        Rows.row(list, last);
        assertEquals(Collections.emptyList(), tickedRows());
        list.scrollToPosition(0);
        Rows.row(list, 0);
        assertEquals(Collections.singletonList(0), tickedRows());
        assertEquals(1, ActivityUninstallApps.arrayList.size());
    }

    @Test
    public void rowDialogOpenDoesNothingForAnAppWithNoLauncher() {
        Rows.row(list, 1).findViewById(R.id.itemBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.open_Btn).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rowDialogUninstallsThatRow() {
        Rows.row(list, 1).findViewById(R.id.itemBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.save(dialog.getWindow().getDecorView(), "app-remover-dialog");
        dialog.findViewById(R.id.uninstall_Btn).performClick();
        shadowOf(screen).receiveResult(prompt(123, "com.example.game").intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("com.example.camera", "com.example.video"), installed());
    }
}
