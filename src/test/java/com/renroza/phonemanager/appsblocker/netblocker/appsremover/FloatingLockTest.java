/*
 * Tests the floating lock: MainActivity's device-admin dialog and start button, and the overlay
 * that ServiceFloatingBtn adds, driven by raw touch events. The lock state is read from
 * KeyguardManager. Whether a tap locks depends on DeviceAdmin being active in the shadow
 * DevicePolicyManager.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.MainActivity;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.databinding.FloatingWidgetLayoutBinding;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess.ServiceFloatingBtn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatingLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The component the admin prompt must name; making it active is what allows a tap to lock.
     */
    private final ComponentName admin = new ComponentName(app, DeviceAdmin.class);

    /**
     * MainActivity.flag is static, so it is set to false here to make the start button act as if
     * the service had never been started.
     */
    @Before
    public void freshProcess() {
        MainActivity.flag = false;
    }

    /**
     * Creating the service adds the overlay; returns the root view holding R.id.mainFloater.
     */
    private View overlay() {
        Robolectric.buildService(ServiceFloatingBtn.class).create();
        return Screens.overlayWith(R.id.mainFloater);
    }

    /**
     * A single-pointer event with equal down and event times and no meta state.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private boolean locked() {
        return app.getSystemService(KeyguardManager.class).isKeyguardLocked();
    }

    @Test
    public void adminDialogAsksForDeviceAdminAndButtonStartsTheServiceOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.save(dialog.getWindow().getDecorView(), "floating-lock-admin-dialog");
        dialog.findViewById(R.id.activiteBtn).performClick();
        ShadowActivity.IntentForResult prompt = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, prompt.intent.getAction());
        assertEquals(admin, prompt.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(1, prompt.requestCode);
        assertFalse(dialog.isShowing());

        Screens.save(main, "floating-lock-main");
        main.findViewById(R.id.btn).performClick();
        assertEquals(ServiceFloatingBtn.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        main.findViewById(R.id.btn).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Aleady created", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedAdminPromptShowsTheDialogAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.activiteBtn).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void overlayIsTheBoundLayoutAndATapLocksOnlyWithAdmin() {
        View root = overlay();
        FloatingWidgetLayoutBinding binding = DataBindingUtil.getBinding(root);
        assertEquals(root.findViewById(R.id.mainFloater), binding.mainFloater);
        assertEquals(root.findViewById(R.id.btn1), binding.btn1);
        assertEquals(root.findViewById(R.id.screenShotFloater), binding.screenShotFloater);
        Screens.save(root, "floating-lock-overlay");

        // With no active admin, a tap only shows a toast and the screen stays unlocked.
        touch(binding.mainFloater, MotionEvent.ACTION_DOWN, 10, 10);
        touch(binding.mainFloater, MotionEvent.ACTION_UP, 10, 10);
        assertFalse(locked());
        assertNotNull(ShadowToast.getLatestToast());

        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        // A drag from (10,10) to (110,60) moves the overlay by the finger's travel, to x 100 and y
        // 50. The drag must not count as a tap, so nothing locks; only the plain tap after it
        // locks.
        touch(binding.mainFloater, MotionEvent.ACTION_DOWN, 10, 10);
        touch(binding.mainFloater, MotionEvent.ACTION_MOVE, 110, 60);
        touch(binding.mainFloater, MotionEvent.ACTION_UP, 110, 60);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        assertEquals(100, params.x);
        assertEquals(50, params.y);
        assertFalse(locked());

        touch(binding.mainFloater, MotionEvent.ACTION_DOWN, 10, 10);
        touch(binding.mainFloater, MotionEvent.ACTION_UP, 10, 10);
        assertTrue(locked());
    }
}
