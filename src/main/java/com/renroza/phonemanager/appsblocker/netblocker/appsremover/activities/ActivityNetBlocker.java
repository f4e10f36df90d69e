/*
 * Keeps the parent's list, search and button wiring, but swaps in the net-blocker adapters and
 * table. Start and Stop become a boolean extra for ServiceNetBlocker. Start first calls
 * VpnService.prepare: a non-null intent means the user hasn't consented yet, so the consent screen
 * opens and the service is started only from onActivityResult if the user accepts.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities;

import android.content.Intent;
import android.net.VpnService;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.Constant;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters.AdapterNetBlockedApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters.AdapterNetBlockedInstallApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess.ServiceNetBlocker;

/**
 * Net blocker: the app blocker's screen over the WifiBlockedApps table; Start asks for the VPN
 * consent once and then starts ServiceNetBlocker, which cuts the chosen apps off the network.
 */
public class ActivityNetBlocker extends ActivityBlockedApps {

    @Override
    void showBlockedApps() {
        AdapterNetBlockedApps adapter = new AdapterNetBlockedApps(this, readApps(db.getNetBlockedAppsPakageName(db)));
        show(adapter, adapter.getFilter());
    }

    @Override
    void showInstalledApps() {
        AdapterNetBlockedInstallApps adapter = new AdapterNetBlockedInstallApps(this, HomeScreen.modelList);
        show(adapter, adapter.getFilter());
    }

    @Override
    void start() {
        // prepare returns null once consent has been given, so later Starts skip the dialog.
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            startActivityForResult(intent, Constant.REQUEST_CODE_PREPARE_VPN);
        } else {
            startVpn(true);
        }
    }

    @Override
    void stop() {
        // Stop also goes through onStartCommand, which closes any open tunnel and, seeing false,
        // stops the service.
        startVpn(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refusal or any other request code does nothing, so the service is not started.
        if (requestCode == Constant.REQUEST_CODE_PREPARE_VPN && resultCode == RESULT_OK) {
            startVpn(true);
        }
    }

    private void startVpn(boolean start) {
        // A missing extra reads as false on the service side, which also means stop.
        startService(new Intent(this, ServiceNetBlocker.class).putExtra(Constant.KEY_INTENT_START, start));
    }
}
