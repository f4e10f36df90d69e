/*
 * Walks the start-up flow: splash, language choice, intro slides, privacy policy and HomeScreen.
 * Each step takes the intent the previous activity started and opens the next activity with that
 * same intent. Splash routing is checked again once the flow ends, so the tests depend on
 * first-run progress being remembered across activities. The last test checks which apps the home
 * screen lists and where its tiles lead.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.ActivityIntroSlides;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.ActivityLanguage;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.HomeScreen;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.PermissionManager;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.SplashActivity;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.permissionActivity.ActivityPrivacyPolicy;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstRunAndHomeTest {

    /**
     * Builds the activity with the given intent (null for none) and takes it through setup so its
     * views can be clicked.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The splash waits on the main looper; six seconds of idle time let its timer fire. Returns
     * the intent the splash started, or null if it started none.
     */
    private static Intent splashNext() {
        SplashActivity splash = open(SplashActivity.class, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughLanguageSlidesAndPolicyToHome() {
        Intent next = splashNext();
        assertEquals(ActivityLanguage.class.getName(), next.getComponent().getClassName());

        ActivityLanguage language = open(ActivityLanguage.class, next);
        language.findViewById(R.id.btnSpanish).performClick();
        next = shadowOf(language).getNextStartedActivity();
        assertEquals(ActivityIntroSlides.class.getName(), next.getComponent().getClassName());
        assertTrue(language.isFinishing());

        ActivityIntroSlides intro = open(ActivityIntroSlides.class, next);
        assertEquals("Siguiente", ((TextView) intro.findViewById(R.id.nextBtn)).getText().toString());
        String[] slides = intro.getResources().getStringArray(R.array.intro_slides);
        // With n slides the button is pressed n - 1 times to reach the last slide; three slides
        // take two presses. No activity starts until the press after that, which opens the policy
        // screen.
        for (int i = 1; i < slides.length; i++) {
            intro.findViewById(R.id.nextBtn).performClick();
        }
        assertEquals(slides[slides.length - 1], ((TextView) intro.findViewById(R.id.slideText)).getText().toString());
        assertNull(shadowOf(intro).getNextStartedActivity());
        intro.findViewById(R.id.nextBtn).performClick();
        next = shadowOf(intro).getNextStartedActivity();
        assertEquals(ActivityPrivacyPolicy.class.getName(), next.getComponent().getClassName());

        ActivityPrivacyPolicy policy = open(ActivityPrivacyPolicy.class, next);
        assertEquals("Aceptar", ((TextView) policy.findViewById(R.id.accetBtn)).getText().toString());
        policy.findViewById(R.id.accetBtn).performClick();
        assertEquals(HomeScreen.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());

        // Once the policy is accepted, a new splash goes straight to HomeScreen and skips the
        // language and slide screens.
        assertEquals(HomeScreen.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void splashLeavesOnceItsTimerEndsOrTheUserGoesBack() {
        SplashActivity splash = open(SplashActivity.class, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void declineClosesTheAppAndThePolicyShowsAgain() {
        ActivityPrivacyPolicy policy = open(ActivityPrivacyPolicy.class, null);
        policy.findViewById(R.id.declineBtn).performClick();
        assertTrue(policy.isFinishing());
        assertNull(shadowOf(policy).getNextStartedActivity());
        assertEquals(ActivityLanguage.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void homeListsUserAppsAndRoutesTiles() {
        Apps.install("com.example.notes", "Notes", 0);
        Apps.install("com.android.systemthing", "System thing", ApplicationInfo.FLAG_SYSTEM);
        HomeScreen home = open(HomeScreen.class, null);

        List<String> packages = new ArrayList<>();
        for (ModelApps app : HomeScreen.modelList) {
            packages.add(app.getPackages());
        }
        assertTrue(packages.contains("com.example.notes"));
        assertFalse(packages.contains("com.android.systemthing"));
        assertFalse(packages.contains(home.getPackageName()));

        RecyclerView tiles = home.findViewById(R.id.recycler_home);
        assertEquals(6, tiles.getAdapter().getItemCount());
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PermissionManager.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // no usage access: the App blocker tile explains and opens nothing
        AppOpsManager appOps = home.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, home.getApplicationInfo().uid, home.getPackageName(), AppOpsManager.MODE_IGNORED);
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.allow_Btn2));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
