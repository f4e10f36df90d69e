/*
 * Schedules a one-shot broadcast to BroadcastReceiverWifiTimer at a time picked for today,
 * carrying "ON" or "OFF" from the radio group under Constant.KEY_INTENT_WIFI_TIMER. The time
 * picker stores its result in milis, which stays 0 until a time is picked. The done button checks
 * milis against the current time, sets the alarm and then shows a confirmation dialog whose button
 * closes the activity. On start the activity also calls AdsManager.displayInterstitialadmob and
 * loads one native ad, which inflateNativeAd2 binds into the layout once it arrives.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.AdsManager;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.Constant;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess.BroadcastReceiverWifiTimer;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.ActivityBase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

public class ActivityWifiTimer extends ActivityBase {
    RadioGroup radioGroup;
    TimePickerDialog picker;
    RadioButton radioButton;
    TextView btn,donBtn;
    RelativeLayout timeBtn;
    /**
     * Alarm time in epoch milliseconds; 0 means no time has been picked yet.
     */
    long milis=0;
    Context context;
    ConnectivityManager connectivityManager;

    WifiManager wifiManager ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_timer);
        AdsManager.displayInterstitialadmob();
        context=this;

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        wifiManager =(WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Requests one native ad with AdChoices placement 0; the listener binds it to the layout
        // once it is loaded.
        loadNativeAd2(ActivityWifiTimer.this, 1, getString(R.string.ad_native), 0, new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                inflateNativeAd2(nativeAd);
            }
        });

        radioGroup = findViewById(R.id.radioGroup);
        btn=findViewById(R.id.timeTv);
        timeBtn=findViewById(R.id.lay_t);
        donBtn=findViewById(R.id.doneBtn);
        // The label starts at the current time, but milis stays 0, so the done button still asks
        // for a pick.
        btn.setText(DateUtils.formatDateTime(context,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME));

        timeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar cldr = Calendar.getInstance();
                // The picker opens at the current hour and minute.
                int hour = cldr.get(Calendar.HOUR_OF_DAY);
                int minutes = cldr.get(Calendar.MINUTE);
                // time picker dialog
                picker = new TimePickerDialog( ActivityWifiTimer.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker tp, int sHour, int sMinute) {

                                // Starts from now, so the date is today and the seconds and
                                // milliseconds stay as they are now.
                                Calendar calendar = Calendar.getInstance();


                                calendar.get(Calendar.YEAR);
                                calendar.get(Calendar.MONTH);

                                calendar.get(Calendar.DAY_OF_MONTH);

                                // Only hour and minute change, and no day is added for a time
                                // already past. At 14:30, a pick of 9:15 gives 09:15 today, which
                                // the done button rejects.
                                calendar.set(Calendar.HOUR_OF_DAY, sHour);
                                calendar.set(Calendar.MINUTE, sMinute);

                                milis=calendar.getTimeInMillis();
                                btn.setText(sHour + ":" + sMinute);
                                // Shows the chosen time together with the year.
                                btn.setText(DateUtils.formatDateTime(ActivityWifiTimer.this,milis,DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR));
                                Log.e("time","milis time : "+milis);
                            }
                        }, hour, minutes, false);
                picker.show();
            }
        });

        donBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A milis of 0 means no pick yet and leads to the prompt in the else branch.
                if (milis!=0)
                {
                    // A past time is rejected, not moved to the next day.
                    if (milis<System.currentTimeMillis())
                    {
                        Toast.makeText(context, "Please Enter Valid time", Toast.LENGTH_LONG).show();

                    }
                    else
                    {


                    // Explicit intent to the receiver; the extra added below tells it which state
                    // to apply.
                    Intent intent =new Intent(context,BroadcastReceiverWifiTimer.class);

                     int selectId = radioGroup.getCheckedRadioButtonId();

                     radioButton = findViewById(selectId);
                     // The checked button's label picks the branch; a label other than "ON" or
                     // "OFF" schedules nothing but still shows the dialog.
                     if (radioButton.getText().equals("ON"))
                     {
                         intent.putExtra(Constant.KEY_INTENT_WIFI_TIMER,"ON");
                         // Request codes 3021 and 3022 keep the ON and OFF alarms apart.
                         // Scheduling the same kind again yields the same PendingIntent, so
                         // AlarmManager replaces the earlier alarm of that kind rather than adding
                         // a second one.
                         PendingIntent pendingIntent = PendingIntent.getBroadcast(context,3021,intent,0);

                         AlarmManager  alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                         // RTC_WAKEUP wakes the device at wall-clock time milis; on newer Android
                         // versions set() may deliver somewhat later than that.
                         alarmManager.set(AlarmManager.RTC_WAKEUP,milis,pendingIntent);

                     }
                     else if(radioButton.getText().equals("OFF"))
                     {
                         intent.putExtra(Constant.KEY_INTENT_WIFI_TIMER,"OFF");
                         PendingIntent pendingIntent = PendingIntent.getBroadcast(context,3022,intent,0);
                         AlarmManager  alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                         alarmManager.set(AlarmManager.RTC_WAKEUP,milis,pendingIntent);
                     }
                     // Shown after the alarm is set, as confirmation.
                     timeSetDialog();
                    }


                }

                else
                {
                    Toast.makeText(context, "Please select time first ", Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    /**
     * Shows a full-screen confirmation dialog with a transparent background. Touching outside it
     * or pressing back only dismisses it; its allow button dismisses it and also finishes the
     * activity.
     */
    private void timeSetDialog(){

        final Dialog notificationDialog = new Dialog(context);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        notificationDialog.setContentView(R.layout.time_selected_dialog);
        notificationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        notificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));


        notificationDialog.setCanceledOnTouchOutside(true);
        notificationDialog.setCancelable(true);
        notificationDialog.findViewById(R.id.allow_Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationDialog.dismiss();
                ActivityWifiTimer.this.finish();
            }
        });
        notificationDialog.show();
    }



    /**
     * Fills the layout's native ad view from a loaded ad: headline, media, optional body, icon and
     * call-to-action, hiding any part the ad lacks. setNativeAd registers the ad with the view
     * after those parts are set up, and only then is the container made visible.
     */
    private void inflateNativeAd2(UnifiedNativeAd nativeAd) {
        UnifiedNativeAdView adView = findViewById(R.id.nativeAd2);

        TextView tvAdTitle = findViewById(R.id.tvAdTitle2);
        CircleImageView adIcon = findViewById(R.id.adIcon2);
        TextView tvAdPrice = findViewById(R.id.tvAdPrice2);
        Button btnAdCallToAction = findViewById(R.id.ad_call_to_action2);
        MediaView mediaView = findViewById(R.id.ad_media2);

        tvAdTitle.setText(nativeAd.getHeadline());
        adView.setMediaView(mediaView);
        // Images the media view adds later are center-cropped to fill it.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });

        // Some Body Ad is Available, if yes then show
        if (nativeAd.getBody() != null) {
            // The body text goes into the view with the price id.
            tvAdPrice.setText(nativeAd.getBody());
        } else {
            tvAdPrice.setVisibility(View.GONE);
        }

        // If Icon is Available, show image
        if (nativeAd.getIcon() == null) {
            adIcon.setVisibility(View.GONE);
        } else {
            adIcon.setVisibility(View.VISIBLE);
            adIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        // Call To Action Button
        if (nativeAd.getCallToAction() == null) {
            btnAdCallToAction.setVisibility(View.GONE);
        } else {
            btnAdCallToAction.setVisibility(View.VISIBLE);
            btnAdCallToAction.setText(nativeAd.getCallToAction());
            // Registering the button lets the SDK treat its taps as ad clicks.
            adView.setCallToActionView(btnAdCallToAction);
        }

        // Assign native ad object to the native view
        adView.setNativeAd(nativeAd);

        findViewById(R.id.nativeAd2).setVisibility(View.VISIBLE);
    }

    /**
     * Builds an AdLoader for the ad unit that asks for landscape images and places the AdChoices
     * icon by adChoicesPlacement, then requests numAds ads; each loaded ad is passed to the given
     * listener.
     */
    public void loadNativeAd2(Context context, int numAds, String adUnitId, int adChoicesPlacement, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onUnifiedNativeAdLoadedListener) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forUnifiedNativeAd(onUnifiedNativeAdLoadedListener);
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                .setAdChoicesPlacement(adChoicesPlacement)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.build();
        adLoader.loadAds(new AdRequest.Builder().build(), numAds);
    }
}
