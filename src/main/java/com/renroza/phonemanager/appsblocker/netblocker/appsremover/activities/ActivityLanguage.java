/*
 * Each button saves a language code, clears the language-screen flag and opens the intro slides,
 * then finishes this screen. The code is only stored here, and ActivityBase applies it when the
 * next screen is created. That is why the new screen shows the language while this one does not
 * change.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.ActivityBase;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.LanguageManager;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.PrefManager;

/**
 * First-run language choice; the screens after it show the chosen language.
 */
public class ActivityLanguage extends ActivityBase {
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        prefManager = new PrefManager(this);
        findViewById(R.id.btnEnglish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LanguageManager builds a Locale straight from this code.
                chooseLanguage("en");
            }
        });
        findViewById(R.id.btnSpanish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage("es");
            }
        });
    }

    private void chooseLanguage(String language) {
        LanguageManager.setLanguage(this, language);
        prefManager.setFirstTimeLaunchLangugeScreen(false);
        Intent mainIntent = new Intent(this, ActivityIntroSlides.class);
        // CLEAR_TOP with SINGLE_TOP reuses an ActivityIntroSlides already in the task and drops
        // anything above it, rather than stacking a second copy.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainIntent);
        finish();
    }
}
