/*
 * Reminder receiver: on each broadcast it shows a toast, sends the user to the home screen and
 * adds a full-width overlay window whose cancel button removes it. The fields keep the overlay
 * most recently created by this instance. Adding overlay windows of these types needs the
 * draw-over-other-apps permission.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;

public class ScreenRemindBroadcastReceiver extends BroadcastReceiver {
    private TextView appBlockerTvDesc;
    private WindowManager windowManager;
    private View view;
    private WindowManager.LayoutParams params;
    private TextView appBlockerBtnCancel;
    private int LAYOUT_FLAG;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast inflates and adds a new overlay. Cancel hides it and removes it from the
        // window manager.
        this.context = context;
        Toast.makeText(context, "Take break for some time", Toast.LENGTH_LONG).show();
        Log.e("*", "onReciev");
        // initLayout must run first because showBlockerUi and the click handler use the view it
        // creates.
        initLayout();
        showBlockerUi();

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the cancel button hides the overlay; other clicks are ignored.
            if (v.getId() == R.id.cancel_Btn) {
                hideBlockerUi();
            }
        }
    };

    private void initLayout() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(context).inflate(R.layout.layout_screen_reminder, null);
        //Layout Type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY is the overlay type available to apps from Android O;
            // TYPE_PHONE serves older versions.
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //Layout Params
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // FLAG_NOT_FOCUSABLE keeps key input going to the window behind, while the overlay still
        // receives touches; the WRAP_CONTENT height makes it only as tall as its content.
        windowManager.addView(view, params);
        view.setVisibility(View.VISIBLE);

        appBlockerTvDesc = view.findViewById(R.id.TvDesc);
        appBlockerBtnCancel = view.findViewById(R.id.cancel_Btn);
        appBlockerBtnCancel.setOnClickListener(onClickListener);
        Log.e("*", "init layout");
    }

    private void showBlockerUi() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // The flags start the home screen in a fresh task, so the app the user was in is left.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(startMain);

        // Setting visibility is posted to the main looper so the view is changed on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);

            }
        });
    }


    private void hideBlockerUi() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                // The view is removed from the window manager, so a dismissed overlay does not
                // linger and each new broadcast adds a fresh one.
                windowManager.removeView(view);
            }
        });
    }

}
