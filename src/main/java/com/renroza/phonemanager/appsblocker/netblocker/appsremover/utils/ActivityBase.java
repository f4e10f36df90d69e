package com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;

/**
 * Base of the app's screens: applies the saved language before the screen's views are made.
 */
public class ActivityBase extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LanguageManager.setLocale(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Puts a banner into the frame and requests an ad for it.
     */
    public void requestBanner(FrameLayout bannerLayout) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.ad_banner));
        bannerLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
