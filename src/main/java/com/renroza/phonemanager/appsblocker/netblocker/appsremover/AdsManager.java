/*
 * Keeps one interstitial ad in a static field and shows it on demand. LoadInterstitialAdAd builds
 * a fresh ad for the given context, sets its unit id and requests an ad. It also installs a
 * listener that requests another ad after a failed load or after the user closes the ad. That way
 * an ad is normally ready for the next displayInterstitialadmob call, which shows it only once it
 * has loaded.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsManager {


    /**
     * Null until LoadInterstitialAdAd first runs; each later call replaces it with a new, unloaded
     * instance.
     */
    private static InterstitialAd interstitialadmob;


    public static   void LoadInterstitialAdAd(Context context){
        try{

            interstitialadmob = new InterstitialAd(context);
            String addId ="ca-app-pub-0000000000000000/0000000000";
            interstitialadmob.setAdUnitId(addId);



            if (!interstitialadmob.isLoading() && !interstitialadmob.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialadmob.loadAd(adRequest);
            }



            interstitialadmob .setAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    if (!interstitialadmob.isLoading() && !interstitialadmob.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialadmob.loadAd(adRequest);
                    }

                }
                @Override
                public void onAdClosed()
                {

                    if (!interstitialadmob.isLoading() && !interstitialadmob.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialadmob.loadAd(adRequest);
                    }

                }
            });


        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public static  void displayInterstitialadmob(){

        // Does nothing before loading has been started, or while the request is still in flight.
        if(interstitialadmob !=null){
            if (interstitialadmob.isLoaded()) {
                interstitialadmob.show();
            }
        }


    }

}
