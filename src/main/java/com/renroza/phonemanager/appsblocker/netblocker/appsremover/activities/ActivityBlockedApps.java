/*
 * Swaps one RecyclerView between two adapters: the rows read from the database and the
 * installed-app list that HomeScreen loaded. It also turns Start and Stop into command strings for
 * the blocker service. The filter field always belongs to whichever adapter is attached, so the
 * search box stays in step only because show sets both together and reapplies the current query.
 * ActivityNetBlocker reuses this whole flow by overriding the two list methods and start and stop.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.Constant;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.DbBitmapUtility;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters.AdapterSearchApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters.AdapterSearchInstallApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelBlockedApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.servicess.ServiceAppBlocker;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.ActivityBase;

import java.util.ArrayList;

/**
 * App blocker: one list switched between the blocked apps and the installed apps (a tap there
 * toggles an app in the Apps table), a search over the list shown, and Start and Stop for
 * ServiceAppBlocker. ActivityNetBlocker is the same screen over the net blocker's table.
 */
public class ActivityBlockedApps extends ActivityBase {
    /**
     * Opened once in onCreate; the subclass reads its own table through the same helper.
     */
    MyDatabaseHelper db;
    RecyclerView recList;
    SearchView editsearch;
    /**
     * Set only by show, which onCreate reaches through showBlockedApps as its last step; the
     * search listener filters whatever adapter this belongs to.
     */
    Filter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_apps);
        db = new MyDatabaseHelper(this);
        editsearch = findViewById(R.id.search_view_apps);
        recList = findViewById(R.id.recycler_apps);
        recList.setLayoutManager(new LinearLayoutManager(this));
        // Every keystroke refilters the current adapter; returning false leaves the SearchView's
        // own handling in place.
        editsearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter.filter(newText);
                return false;
            }
        });
        // One listener serves all four buttons, so the final else is reached only by stopBtn.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.blockedAppsBtn) {
                    showBlockedApps();
                } else if (v.getId() == R.id.installedAppsBtn) {
                    showInstalledApps();
                } else if (v.getId() == R.id.startBtn) {
                    start();
                } else {
                    stop();
                }
            }
        };
        findViewById(R.id.blockedAppsBtn).setOnClickListener(onClickListener);
        findViewById(R.id.installedAppsBtn).setOnClickListener(onClickListener);
        findViewById(R.id.startBtn).setOnClickListener(onClickListener);
        findViewById(R.id.stopBtn).setOnClickListener(onClickListener);
        // The blocked list is the first view, and this call gives filter its first value.
        showBlockedApps();
    }

    /**
     * Rows of the Apps or WifiBlockedApps table: column 1 name, 2 package, 3 icon.
     */
    ArrayList<ModelBlockedApps> readApps(Cursor data) {
        // An empty table or cursor yields an empty list.
        ArrayList<ModelBlockedApps> apps = new ArrayList<>();
        // Column positions are fixed, so the query must return name, package and icon at 1, 2 and
        // 3; each icon blob is decoded back into a Bitmap.
        while (data.moveToNext()) {
            apps.add(new ModelBlockedApps(data.getString(1), data.getString(2), DbBitmapUtility.getImage(data.getBlob(3))));
        }
        // The cursor is closed here, so callers must not read it again.
        data.close();
        return apps;
    }

    /**
     * Shows a list and applies the query already typed to it.
     */
    void show(RecyclerView.Adapter<?> adapter, Filter adapterFilter) {
        // The filter is replaced together with the adapter, so later keystrokes never reach the
        // list that was just detached.
        filter = adapterFilter;
        recList.setAdapter(adapter);
        // Reapplying the query keeps a search across a switch: typing "ma" and then tapping
        // Installed shows only the matching installed apps.
        filter.filter(editsearch.getQuery());
    }

    void showBlockedApps() {
        // The table is reread on every switch, so rows toggled in the installed list appear here.
        AdapterSearchApps adapter = new AdapterSearchApps(this, readApps(db.getAppsPakageName(db)));
        show(adapter, adapter.getFilter());
    }

    void showInstalledApps() {
        // Reads the static list HomeScreen fills; if no HomeScreen was created in this process,
        // the list is empty.
        AdapterSearchInstallApps adapter = new AdapterSearchInstallApps(this, HomeScreen.modelList);
        show(adapter, adapter.getFilter());
    }

    void start() {
        // The command string alone tells the service to start or stop; Start and Stop are the
        // exact values the service is sent.
        sendCommand("Start");
    }

    void stop() {
        sendCommand("Stop");
    }

    private void sendCommand(String command) {
        Intent intent = new Intent(this, ServiceAppBlocker.class);
        intent.putExtra(Constant.KEY_INTENT_EXTRA_COMMAND_BLOCK_SERVICE, command);
        // startForegroundService requires the started service to call startForeground soon after,
        // on versions that restrict background starts.
        ContextCompat.startForegroundService(this, intent);
    }
}
