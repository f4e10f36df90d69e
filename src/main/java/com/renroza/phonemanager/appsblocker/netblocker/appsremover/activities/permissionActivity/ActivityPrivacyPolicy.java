/*
 * Shows the privacy policy with a tappable link and two buttons. Accepting stores in PrefManager
 * that the policy screen is done, opens HomeScreen and closes this screen. Declining closes every
 * activity of this task's affinity, so the app exits without that flag being stored.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.permissionActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.HomeScreen;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.ActivityBase;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.PrefManager;

public class ActivityPrivacyPolicy extends ActivityBase {
    Context context;
    TextView btn, btn2;
    TextView privacy_link;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);
        context = this;
        prefManager = new PrefManager(this);
        btn = findViewById(R.id.accetBtn);
        btn2 = findViewById(R.id.declineBtn);
        privacy_link = findViewById(R.id.btn_link);
        // Without this movement method, links in the text would show but would not respond to
        // taps.
        privacy_link.setMovementMethod(LinkMovementMethod.getInstance());


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchNextScreen();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAffinity(ActivityPrivacyPolicy.this);
            }
        });

    }

    private void launchNextScreen() {
        prefManager.setFirstTimeLaunchPolicyScreen(false);
        Intent intent = new Intent(this, HomeScreen.class);
        // With both flags, a HomeScreen already in the task is brought forward and given this
        // intent, and the activities above it are removed. This avoids stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing here keeps Back from returning to the policy screen.
        finish();
    }

}
