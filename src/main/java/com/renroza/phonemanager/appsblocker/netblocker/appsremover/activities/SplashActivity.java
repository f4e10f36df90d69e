/*
 * The splash screen first sends a Stop command to ServiceAppBlocker when it was opened from the
 * app blocker's notification with "StopService". It then initialises Mobile Ads, loads a native ad
 * into nativeAdSplash, opens the "MyPref" preferences and preloads an interstitial. After a
 * six-second countdown it opens the first onboarding step PrefManager still marks as first-time,
 * in the order language, intro slides, privacy policy, otherwise HomeScreen, and finishes itself.
 * onDestroy cancels the timer so an early exit opens nothing.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.AdsManager;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.Constant;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.permissionActivity.ActivityPrivacyPolicy;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess.ServiceAppBlocker;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.ActivityBase;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.PrefManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SplashActivity extends ActivityBase {
    /**
     * Public static handles to the "MyPref" file, assigned in onCreate, so they hold null in this
     * class until a splash has been created.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    Context context;
    private PrefManager prefManager;
    boolean p1 = false, p2 = false;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        context = SplashActivity.this;
        // The app blocker's notification opens this screen to stop its service.
        if ("StopService".equals(getIntent().getStringExtra(Constant.KEY_INTENT_FROM_NOTIFICATION))) {
            // The command travels as an intent extra to the running service through startService;
            // the splash still goes on to its countdown afterwards.
            startService(new Intent(context, ServiceAppBlocker.class).putExtra(Constant.KEY_INTENT_EXTRA_COMMAND_BLOCK_SERVICE, "Stop"));
        }
        // Initialised before the native ad load below and the interstitial preload.
        MobileAds.initialize(this, getString(R.string.app_id));
        loadNativeAd2(SplashActivity.this, 1, getString(R.string.ad_native), 0,
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        inflateNativeAd2(unifiedNativeAd);
                    }
                });

        // The application context keeps these static preference handles from holding on to this
        // activity.
        preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = preferences.edit();
        prefManager = new PrefManager(this);
        // Preloads an interstitial through AdsManager during the countdown.
        AdsManager.LoadInterstitialAdAd(context);


        // Runs 6000 ms with 1000 ms ticks; onTick does nothing, so only onFinish matters.
        timer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                Intent i = null;
                // Check if user is first time
                if (prefManager.isFirstTimeLaunchLangScreen()) {
                    i = new Intent(SplashActivity.this, ActivityLanguage.class);
                } else if (prefManager.isFirstTimeLaunch()) {
                    i = new Intent(SplashActivity.this, ActivityIntroSlides.class);
                } else if (prefManager.isFirstTimeLaunchPrivscyScreen()) {
                    i = new Intent(SplashActivity.this, ActivityPrivacyPolicy.class);
                } else {
                    i = new Intent(SplashActivity.this, HomeScreen.class);
                }
                startActivity(i);
                // finish removes the splash from the back stack, so back from the next screen does
                // not return here.
                finish();

            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Left before the 6 s are up: the next screen is not opened.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * Marks the language screen as done and opens the intro slides, with CLEAR_TOP and SINGLE_TOP
     * so an existing intro instance on the stack is reused rather than stacked again.
     */
    private void launchNextScreen() {
        prefManager.setFirstTimeLaunchLangugeScreen(false);
        Intent mainIntent = new Intent(context, ActivityIntroSlides.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Same binding as in the main screen's ad code, but into the nativeAdSplash container: absent
     * body, icon or call-to-action assets hide their views, and the ad is attached last.
     */
    private void inflateNativeAd2(UnifiedNativeAd ad) {
        // Locate your native ad UI assets.
        UnifiedNativeAdView adView2 = findViewById(R.id.nativeAdSplash);
        TextView headline2 = findViewById(R.id.tvAdTitle2);
        CircleImageView icon2 = findViewById(R.id.adIcon2);
        TextView price2 = findViewById(R.id.tvAdPrice2);
        Button CTA2 = findViewById(R.id.ad_call_to_action2);
        MediaView mediaView2 = findViewById(R.id.ad_media2);

        headline2.setText(ad.getHeadline());
        adView2.setMediaView(mediaView2);

        mediaView2.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View view, View child) {

                if (child instanceof ImageView) {
                    ((ImageView) child).setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

            }

            @Override
            public void onChildViewRemoved(View view, View view1) {

            }
        });

        if (ad.getBody() == null) {
            price2.setVisibility(View.GONE);
        } else {
            price2.setText(ad.getBody());
        }
        if (ad.getIcon() == null) {
            icon2.setVisibility(View.GONE);
        } else {
            icon2.setVisibility(View.VISIBLE);
            icon2.setImageDrawable(ad.getIcon().getDrawable());
        }
        if (ad.getCallToAction() == null) {
            CTA2.setVisibility(View.GONE);
        } else {
            CTA2.setVisibility(View.VISIBLE);
            CTA2.setText(ad.getCallToAction());
            adView2.setCallToActionView(CTA2);
        }
        adView2.setNativeAd(ad);
        adView2.setVisibility(View.VISIBLE);
    }

    /**
     * loadnative ad
     */

    public void loadNativeAd2(Context context2, int number_of_ads, String ad_id, int adchoices, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        // Requests number_of_ads native ads with landscape images and the given AdChoices corner;
        // the listener receives each ad loaded.
        AdLoader.Builder builder = new AdLoader.Builder(context2, ad_id);
        builder.forUnifiedNativeAd(listener).withNativeAdOptions(new NativeAdOptions.Builder().setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE).setAdChoicesPlacement(adchoices).build()).build().loadAds(new AdRequest.Builder().build(), number_of_ads);

    }

}
