/*
 * Adds one overlay view to the window manager in onCreate and removes it in onDestroy, so the
 * button lives exactly as long as the service. A touch listener moves the overlay by rewriting
 * params and updating the layout, and it turns a short press into a click. The click listener then
 * locks the screen through DevicePolicyManager. params is shared by both paths and is the only
 * record of the overlay's position.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess;

import android.annotation.SuppressLint;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DeviceAdmin;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.databinding.FloatingWidgetLayoutBinding;

/**
 * Floating lock button: an overlay that can be dragged around the screen; a tap on it locks the
 * screen while DeviceAdmin is active.
 */
public class ServiceFloatingBtn extends Service {
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private FloatingWidgetLayoutBinding binding;
    private int LAYOUT_FLAG;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because nothing binds to this service; it only runs when started.
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        binding = FloatingWidgetLayoutBinding.inflate(LayoutInflater.from(this));
        // From Android O, other apps' overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is
        // accepted only before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // WRAP_CONTENT keeps the window the size of the button, FLAG_NOT_FOCUSABLE leaves key
        // input to the app underneath, and TRANSLUCENT keeps the button's transparent parts
        // see-through.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // TOP|START makes x and y offsets from the top-left corner, which is what the drag
        // arithmetic adds to.
        params.gravity = Gravity.TOP | Gravity.START;
        // Adding the overlay needs the draw-over-other-apps permission; without it addView throws.
        windowManager.addView(binding.getRoot(), params);

        binding.mainFloater.setOnTouchListener(new View.OnTouchListener() {
            // The window position and the raw touch point are captured at ACTION_DOWN and used as
            // the base for every move.
            private int startX, startY;
            private float touchX, touchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = params.x;
                        startY = params.y;
                        // Raw coordinates are screen-based, so they don't shift as the window
                        // moves under the finger.
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // With the window at x 40 and the finger going down at 100, moving the
                        // finger to 130 puts the window at 40 + 30 = 70.
                        params.x = startX + (int) (event.getRawX() - touchX);
                        params.y = startY + (int) (event.getRawY() - touchY);
                        windowManager.updateViewLayout(binding.getRoot(), params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A release close to where the touch began is a tap, not a drag.
                        int slop = ViewConfiguration.get(ServiceFloatingBtn.this).getScaledTouchSlop();
                        // Both axes must stay under the slop. Because every handled case returns
                        // true and consumes the gesture, the click listener runs only through this
                        // performClick.
                        if (Math.abs(event.getRawX() - touchX) < slop && Math.abs(event.getRawY() - touchY) < slop) {
                            v.performClick();
                        }
                        return true;
                }
                // Other actions, such as ACTION_CANCEL, are not consumed.
                return false;
            }
        });
        binding.mainFloater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockScreen();
            }
        });
    }

    private void lockScreen() {
        DevicePolicyManager deviceManger = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        // lockNow needs an active admin holding the force-lock policy; checking first shows a hint
        // instead of raising a SecurityException.
        if (deviceManger.isAdminActive(new ComponentName(this, DeviceAdmin.class))) {
            deviceManger.lockNow();
        } else {
            Toast.makeText(this, R.string.enable_device_admin, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the overlay would stay on screen after the service is gone.
        windowManager.removeView(binding.getRoot());
    }
}
