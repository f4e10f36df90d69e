package com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.Constant;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Net blocker: a VPN that only the apps in WifiBlockedApps are routed into. Its interface is kept
 * open and never read, so their traffic goes nowhere while every other app keeps its network.
 */
public class ServiceNetBlocker extends VpnService {
    private static final String TAG = "ServiceNetBlocker";
    /** A private address for the tunnel's end on this phone. */
    private static final byte[] TUNNEL_ADDRESS = {10, 111, (byte) 222, 1};
    private ParcelFileDescriptor vpnInterface;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        closeTunnel();
        if (intent != null && intent.getBooleanExtra(Constant.KEY_INTENT_START, false)) {
            try {
                vpnInterface = establishTunnel();
            } catch (UnknownHostException e) {
                Log.e(TAG, "tunnel address", e);
            }
        }
        if (vpnInterface == null) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /**
     * Null when no stored app is installed: a tunnel that allows no app would take every app's
     * traffic.
     */
    private ParcelFileDescriptor establishTunnel() throws UnknownHostException {
        Builder builder = new Builder()
                .setSession(getString(R.string.app_name))
                .addAddress(InetAddress.getByAddress(TUNNEL_ADDRESS), 32)
                .addRoute(InetAddress.getByAddress(new byte[4]), 0);
        int allowed = 0;
        MyDatabaseHelper db = new MyDatabaseHelper(this);
        Cursor data = db.getNetBlockedAppsPakageName(db);
        while (data.moveToNext()) {
            try {
                builder.addAllowedApplication(data.getString(2));
                allowed++;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "not installed: " + data.getString(2));
            }
        }
        data.close();
        db.close();
        return allowed == 0 ? null : builder.establish();
    }

    private void closeTunnel() {
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
            vpnInterface = null;
        }
    }

    @Override
    public void onDestroy() {
        closeTunnel();
        super.onDestroy();
    }
}
