/*
 * Shows one entry of a string-array resource at a time in a single TextView, and slide is the
 * index of the entry shown. When Next moves past the last entry, the screen clears the
 * first-launch flag, opens the privacy-policy screen and finishes itself, so Back can't return
 * here.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.permissionActivity.ActivityPrivacyPolicy;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.ActivityBase;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.PrefManager;

/**
 * First-run slides on the app's features; Next after the last one opens the privacy policy.
 */
public class ActivityIntroSlides extends ActivityBase {
    private PrefManager prefManager;
    private String[] slides;
    private int slide = 0;
    TextView slideText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_slides);
        prefManager = new PrefManager(this);
        slides = getResources().getStringArray(R.array.intro_slides);
        slideText = findViewById(R.id.slideText);
        // Index 0 is shown at once, so the array needs at least one entry or this throws.
        slideText.setText(slides[slide]);
        findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three slides, the third tap makes slide 3, which fails the check and leaves
                // the screen.
                slide++;
                if (slide < slides.length) {
                    slideText.setText(slides[slide]);
                } else {
                    launchNextScreen();
                }
            }
        });
    }

    private void launchNextScreen() {
        // Cleared only here, so the flag stays true until the last slide has been passed.
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(this, ActivityPrivacyPolicy.class));
        finish();
    }
}
