/*
 * Lists stored notifications: every row from MyDatabaseHelper.getNotificationData becomes a
 * ModelNotification, and the list is shown in a vertical RecyclerView through AdapterNotification.
 * The tv message shows only when no rows come back. All loading happens once, in onCreate, on the
 * main thread, alongside a banner and an interstitial request.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.AdsManager;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.DbBitmapUtility;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters.AdapterNotification;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelNotification;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.ActivityBase;

import java.util.ArrayList;

public class NotificationAssistantActivity extends ActivityBase {
    MyDatabaseHelper db;
    Context context;
    RecyclerView recList;
    TextView tv;
    AdapterNotification adapter;
    ArrayList<ModelNotification> modelList;
    String title, message, time,pakage;
    byte[] img;
    Bitmap bitmap;

    FrameLayout bannerLayout;


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_assistant);
        bannerLayout = findViewById(R.id.banner5);
        requestBanner(bannerLayout);
        AdsManager.displayInterstitialadmob();
        context = NotificationAssistantActivity.this;
        db = new MyDatabaseHelper(context);

        tv = findViewById(R.id.tv);
        modelList = new ArrayList<>();

        // Columns are read by position: 1 title, 2 message, 3 time, 4 image blob, 5 package;
        // column 0 is not read. Reordering the query's columns would put values into the wrong
        // fields.
        Cursor cursor = db.getNotificationData(db);
        while (cursor.moveToNext()) {
            title = cursor.getString(1);
            message = cursor.getString(2);
            time = cursor.getString(3);
            img = cursor.getBlob(4);
            // Reset on each row so a row with a null blob gets no image instead of the previous
            // row's bitmap.
            bitmap = null;
            if (img != null) {
                bitmap = DbBitmapUtility.getImage(img);
            }
             pakage = cursor.getString(5);
            ModelNotification modelNotification = new ModelNotification(title, message, time, pakage,bitmap);
            modelList.add(modelNotification);
        }
        // Closed once all rows are copied into modelList, which the adapter uses from then on.
        cursor.close();
        // INVISIBLE rather than GONE keeps the message's space in the layout when the list has
        // items.
        if(modelList.size()==0){
            tv.setVisibility(View.VISIBLE);
        }else {
            tv.setVisibility(View.INVISIBLE);
        }
       recList= findViewById(R.id.recycler_notification_inbox);
        recList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recList.setLayoutManager(linearLayoutManager);
        // The adapter holds the same list object that was filled above.
        adapter = new AdapterNotification(NotificationAssistantActivity.this, modelList);
        adapter.notifyDataSetChanged();
        recList.setAdapter(adapter);
    }
}
