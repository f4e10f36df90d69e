/*
 * Receives a broadcast whose extra holds "ON" or "OFF" and acts on Wi-Fi. From Android 10 (Q) on,
 * it opens the system internet-connectivity panel so the user can switch Wi-Fi there. On older
 * versions it switches Wi-Fi through WifiManager.setWifiEnabled. A missing state, or any other
 * value, is only logged.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.Constant;

public class BroadcastReceiverWifiTimer extends BroadcastReceiver {
    WifiManager wifiManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String state = intent.getStringExtra(Constant.KEY_INTENT_WIFI_TIMER);
            // The application context is used to get the WifiManager, not the receiver's
            // short-lived context.
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(state!=null){
                switch (state) {
                    case "ON":
                        // On Q and later both cases open the same panel, so "ON" and "OFF" behave
                        // the same and the user makes the change.
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                            Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                            // NEW_TASK is required because a receiver's context is not an
                            // activity.
                            panelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(panelIntent);
                        }else {
                            wifiManager.setWifiEnabled(true);
                        }
                        // Only the "ON" branch shows a toast.
                        Toast.makeText(context,"if: "+" ON",Toast.LENGTH_LONG).show();
                        Log.e("*","onReceive if condition: "+state);
                        break;
                    case "OFF" :
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                            Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                            panelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(panelIntent);
                        }else{
                            wifiManager.setWifiEnabled(false);
                        }
                        Log.e("*","onReceive else condition: "+state);
                        break;
                }
                // A state other than "ON" or "OFF" matches no case and reaches only this log.
                Log.e("*","onReceive : "+state);
            }
        }else{
            Log.e("*","onReceive intent NULL ");
        }
    }
}
