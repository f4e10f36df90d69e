/*
 * Fills the shared static modelList with installed apps each time it is created, then lays out six
 * feature tiles in a two-column grid, plus a separate button that opens the Wi-Fi timer. Because
 * modelList is static and replaced on every load, screens opened later read the list from the most
 * recent HomeScreen creation. The feature screens never reload it themselves.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters.AdapterHomeButtons;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelMainIcon;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.ActivityBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Home: loads the installed user apps into modelList, which the feature screens read, and shows
 * the feature tiles in the order AdapterHomeButtons routes them.
 */
public class HomeScreen extends ActivityBase {
    /**
     * Replaced rather than cleared on each load, so an adapter already holding the old list keeps
     * its old contents.
     */
    public static List<ModelApps> modelList = new ArrayList<>();
    RecyclerView recList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        loadInstalledApps();

        // The tile positions here must match the routing in AdapterHomeButtons; inserting or
        // moving a tile changes which screen each one opens.
        ArrayList<ModelMainIcon> tiles = new ArrayList<>();
        tiles.add(new ModelMainIcon(getString(R.string.tile_permission_manager), R.drawable.ic_tile_permission_manager));
        tiles.add(new ModelMainIcon(getString(R.string.tile_app_blocker), R.drawable.ic_tile_app_blocker));
        tiles.add(new ModelMainIcon(getString(R.string.tile_floating_lock), R.drawable.ic_tile_floating_lock));
        tiles.add(new ModelMainIcon(getString(R.string.tile_notification_assistant), R.drawable.ic_tile_notification_assistant));
        tiles.add(new ModelMainIcon(getString(R.string.tile_net_blocker), R.drawable.ic_tile_net_blocker));
        tiles.add(new ModelMainIcon(getString(R.string.tile_app_remover), R.drawable.ic_tile_app_remover));
        recList = findViewById(R.id.recycler_home);
        // Two columns give three rows for the six tiles.
        recList.setLayoutManager(new GridLayoutManager(this, 2));
        recList.setAdapter(new AdapterHomeButtons(this, tiles));

        findViewById(R.id.wifiTimerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeScreen.this, ActivityWifiTimer.class));
            }
        });
    }

    /**
     * System apps and this app are left out: they can't be blocked or removed from here.
     */
    private void loadInstalledApps() {
        PackageManager packageManager = getPackageManager();
        // A fresh list per creation, so rerunning onCreate never adds duplicates.
        modelList = new ArrayList<>();
        // Flags 0 asks for no extra metadata with each ApplicationInfo.
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // FLAG_SYSTEM is tested bitwise, and updated system apps also carry it, so they stay
            // out as well.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(getPackageName())) {
                modelList.add(new ModelApps(info.loadLabel(packageManager).toString(), info.packageName, info.loadIcon(packageManager)));
            }
        }
    }
}
