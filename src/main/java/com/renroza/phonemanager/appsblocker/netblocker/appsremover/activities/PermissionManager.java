/*
 * Shows the entries in HomeScreen.modelList in a searchable vertical list through
 * AdapterPermissions. Each change to the search text is passed to the adapter's filter, so the
 * list narrows as the user types. The adapter receives the static list itself, so it shows
 * whatever HomeScreen.modelList holds when this screen opens.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.AdsManager;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters.AdapterPermissions;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.ActivityBase;

public class PermissionManager extends ActivityBase {
    RecyclerView recList;
    AdapterPermissions adapter;
    SearchView editsearch;
    TextView textView;
    FrameLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_manager);
        bannerLayout = findViewById(R.id.banner1);
        // Banner and interstitial requests are made before the list is built.
        requestBanner(bannerLayout);
        AdsManager.displayInterstitialadmob();
        editsearch = findViewById(R.id.search_view_p);
        recList = findViewById(R.id.recycler_view_un_p);
        recList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PermissionManager.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recList.setLayoutManager(linearLayoutManager);
        // Passes the shared static list, not a copy, to the adapter.
        adapter = new AdapterPermissions(PermissionManager.this, HomeScreen.modelList);
        adapter.notifyDataSetChanged();
        recList.setAdapter(adapter);

        editsearch.isQueryRefinementEnabled();
        // Opens the search field expanded at once, so typing can start without tapping the icon
        // first.
        editsearch.onActionViewExpanded();
        editsearch.equals("");
        editsearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView; filtering already happens
                // on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter.filter runs the match off the main thread and publishes the results to
                // the adapter afterwards, so the list updates shortly after the keystroke.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }
}
