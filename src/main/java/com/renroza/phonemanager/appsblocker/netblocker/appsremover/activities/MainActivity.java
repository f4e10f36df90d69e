/*
 * The main screen loads one native ad into its layout, shows an interstitial through AdsManager
 * and checks whether the DeviceAdmin component is an active device administrator. If it is not, a
 * dialog that cannot be cancelled offers to open the system's add-device-admin screen.
 * onActivityResult shows the dialog again whenever that screen returns anything but RESULT_OK, so
 * the prompt comes back until admin is granted. Tapping btn starts ServiceFloatingBtn once per
 * process, guarded by the static flag.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.AdsManager;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DeviceAdmin;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess.ServiceFloatingBtn;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.ActivityBase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity extends ActivityBase {
    Context context;
    TextView btn;
    DevicePolicyManager deviceManger;
    boolean active;
    ComponentName compName;
    /**
     * Request code sent with the add-device-admin intent; onActivityResult matches on it to tell
     * that screen's result apart.
     */
    static final int RESULT_ENABLE = 1;
    /**
     * Static, so it survives recreation of this activity for as long as the process lives; this
     * class only ever sets it to true.
     */
    public static boolean flag = false;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Asks for one native ad with AdChoices placement 0; the listener fills the nativeAd3 view
        // later, once the ad arrives.
        loadNativeAd2(MainActivity.this, 1, getString(R.string.ad_native), 0,
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        inflateNativeAd2(unifiedNativeAd);
                    }
                });

        AdsManager.displayInterstitialadmob();
        context = MainActivity.this;

        btn = findViewById(R.id.btn);


        // compName names DeviceAdmin both for the isAdminActive check and for the
        // EXTRA_DEVICE_ADMIN extra in the dialog's intent.
        deviceManger = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        compName = new ComponentName(this, DeviceAdmin.class);
        active = deviceManger.isAdminActive(compName);
        // Checked once, at creation; a later grant is not re-read here, only the result path below
        // reacts to it.
        if (!active) {
            DeviceAdminDialog();
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The first tap starts the service; every later tap in the same process only shows
                // the toast, even from a new MainActivity.
                if(flag == true){
                    Toast.makeText(getApplicationContext(),"Aleady created", Toast.LENGTH_SHORT).show();
                }else {
                    flag = true;
                    startService(new Intent(MainActivity.this, ServiceFloatingBtn.class));
                }


            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_ENABLE is handled; any other request code falls through the switch
        // untouched.
        switch (requestCode) {
            case RESULT_ENABLE:
                // Ask again until device admin is granted
                if (resultCode != Activity.RESULT_OK) {
                    DeviceAdminDialog();
                }
                break;
        }
    }

    /**
     * Builds the admin prompt on each call, so each refusal in onActivityResult yields a fresh
     * dialog rather than reusing the dismissed one.
     */
    private void DeviceAdminDialog() {
        final Dialog notificationDialog = new Dialog(context);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setContentView(R.layout.layout_device_admin);
        // The window is sized after setContentView: full width, height wrapped to the layout, on a
        // transparent background so only the layout's own shape shows.
        notificationDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        notificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both turned off, neither back nor an outside touch closes it; only activiteBtn
        // does.
        notificationDialog.setCanceledOnTouchOutside(false);
        notificationDialog.setCancelable(false);
        Button activiteBtn = notificationDialog.findViewById(R.id.activiteBtn);

        activiteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, compName);
                intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "You should enable the app!");
                // The result comes back through onActivityResult with RESULT_ENABLE; the dialog is
                // dismissed right away so it is not left behind the system screen.
                startActivityForResult(intent, RESULT_ENABLE);
                notificationDialog.dismiss();
            }
        });
        notificationDialog.show();

    }


    /**
     * Fills the ad views from the loaded ad, hiding the body, icon or call-to-action view when the
     * ad lacks that asset, and hands the ad to adView2 last, after its media and call-to-action
     * views are registered.
     */
    private void inflateNativeAd2(UnifiedNativeAd ad) {
        // Locate your native ad UI assets.
        UnifiedNativeAdView adView2 = findViewById(R.id.nativeAd3);
        TextView headline2 = findViewById(R.id.tvAdTitle2);
        CircleImageView icon2 = findViewById(R.id.adIcon2);
        TextView price2 = findViewById(R.id.tvAdPrice2);
        Button CTA2 = findViewById(R.id.ad_call_to_action2);
        MediaView mediaView2 = findViewById(R.id.ad_media2);

        headline2.setText(ad.getHeadline());
        adView2.setMediaView(mediaView2);

        // The ad library adds its own child views to the MediaView; any ImageView among them is
        // switched to CENTER_CROP as it is added.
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

        // The ad body is shown in the price2 field, which is hidden when the ad has no body.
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
        // Builds a loader for unified native ads with landscape images and the given AdChoices
        // corner, then requests number_of_ads ads; each one loaded is passed to listener.
        AdLoader.Builder builder = new AdLoader.Builder(context2, ad_id);
        builder.forUnifiedNativeAd(listener).withNativeAdOptions(new NativeAdOptions.Builder().setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE).setAdChoicesPlacement(adchoices).build()).build().loadAds(new AdRequest.Builder().build(), number_of_ads);

    }
}
