/*
 * Shows the granted permissions of one app as labelled rows with icons, below that app's icon,
 * name and package name. The package and name come in as intent extras, and the icon is read from
 * HomeScreen.modelList at the index passed as "pos". onCreate fills listPermissions through
 * getPermissionsByPackageName before giving that same list to the adapter, so the rows exist when
 * the RecyclerView first draws. The button opens the system's app-details settings screen for that
 * package.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters.AdapterPermissionDetail;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelPermissions;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.ActivityBase;

import java.util.ArrayList;

public class ActivityPermissionDetails extends ActivityBase {

    RecyclerView recList;
    AdapterPermissionDetail adapter;
    /**
     * Holds one entry per recognised granted permission; the adapter gets this same list, and it
     * is filled once in onCreate.
     */
    ArrayList<ModelPermissions> listPermissions;
    String pakageName;
   public ImageView imageView;
    TextView tvName,tvPakageName,Btn,textView;
    String appName;
    Bitmap bitmap;
    FrameLayout bannerLayout;
    int pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_details);
        bannerLayout = findViewById(R.id.banner2);
        requestBanner(bannerLayout);

        listPermissions = new ArrayList<>();
        imageView= findViewById(R.id.icon_app);

        tvName=findViewById(R.id.appName);
        tvPakageName=findViewById(R.id.pakageName);
        Btn=findViewById(R.id.Btn_PM);
        Intent intent=getIntent();
        pakageName=intent.getStringExtra("pakageName");
        tvPakageName.setText(pakageName);
        appName=intent.getStringExtra("appName");
        tvName.setText(appName);
        // A missing "pos" extra defaults to 0; the value must be a valid index into
        // HomeScreen.modelList or the get below throws.
        pos=intent.getIntExtra("pos",0);
        imageView.setImageDrawable(HomeScreen.modelList.get(pos).getIcon());


        // Runs before the adapter is built; a failed lookup leaves the list empty rather than
        // stopping the screen.
        getPermissionsByPackageName(pakageName);
        recList = findViewById(R.id.recycler_permissions);
        recList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);
        adapter= new AdapterPermissionDetail( ActivityPermissionDetails.this, listPermissions);
        adapter.notifyDataSetChanged();
        recList.setAdapter(adapter);

        Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the system details page for the package, addressed as a "package:<name>"
                // URI, where the user can review or change its permissions.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", pakageName, null);
                intent.setData(uri);
                startActivity(intent);
            }
        });


    }

    /**
     * Reads the package's requested permissions and adds a ModelPermissions entry for each granted
     * one whose name matches a keyword. Matching is a case-insensitive substring test tried in
     * branch order, and the first hit wins; a granted permission matching no keyword is left out.
     * For example "android.permission.ACCESS_FINE_LOCATION" lowercases to text that contains
     * "location" and none of the earlier keywords, so it becomes a location row, while
     * "android.permission.WRITE_EXTERNAL_STORAGE" matches nothing and adds no row.
     */
    protected void getPermissionsByPackageName(String selectedPackageName) {
        try {
            // A package that is not installed makes this throw NameNotFoundException, which the
            // catch below absorbs.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(selectedPackageName, PackageManager.GET_PERMISSIONS);
            // PackageInfo.requestedPermissions is null for an app that requests none; the
            // resulting NullPointerException is also caught, leaving the list empty.
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                // The flags array runs parallel to requestedPermissions, so index i describes the
                // same permission in both.
                int j = packageInfo.requestedPermissionsFlags[i];
                // Only permissions with the GRANTED bit set are shown; requested but denied ones
                // are skipped.
                if ((j & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    String permission = packageInfo.requestedPermissions[i];
                    if (permission.toLowerCase().contains("internet")) {
                        listPermissions.add(new ModelPermissions(getString(R.string.internet), permission, R.drawable.ic_internet_icon));
                    } else if (permission.toLowerCase().contains("access_network_state")) {
                        // Network-state access reuses the internet icon but keeps its own label.
                        listPermissions.add(new ModelPermissions(getString(R.string.network), permission, R.drawable.ic_internet_icon));
                    } else if (permission.toLowerCase().contains("access_wifi_state")) {
                        listPermissions.add(new ModelPermissions(getString(R.string.wifi), permission, R.drawable.ic_wifi));
                    } else if (permission.toLowerCase().contains("camera")) {
                        listPermissions.add(new ModelPermissions(getString(R.string.camera), permission, R.drawable.ic_camera_icon));
                    } else if (permission.toLowerCase().contains("read_external_storage")) {
                        // Only the read permission matches here; other storage permission names
                        // fall through this branch.
                        listPermissions.add(new ModelPermissions(getString(R.string.storage), permission, R.drawable.ic_storage_icon));
                    }

                     else if (permission.toLowerCase().contains("audio"))
                    {
                        listPermissions.add( new ModelPermissions(getString(R.string.audio),permission, R.drawable.ic_audio));
                    }
                    else if (permission.toLowerCase().contains("profile"))
                    {
                        listPermissions.add( new ModelPermissions(getString(R.string.profile),permission, R.drawable.ic_profile));
                    }
                    else if (permission.toLowerCase().contains("message"))
                    {
                        listPermissions.add( new ModelPermissions(getString(R.string.message),permission, R.drawable.ic_message));
                    }
                    else if (permission.toLowerCase().contains("bluetooth"))
                    {
                        listPermissions.add( new ModelPermissions(getString(R.string.bluetooth),permission, R.drawable.ic_bluetooth_));
                    }
                    else if (permission.toLowerCase().contains("contacts"))
                    {
                        listPermissions.add( new ModelPermissions(getString(R.string.contacts),permission, R.drawable.ic_contacts));
                    }

                    else if (permission.toLowerCase().contains("location"))
                    {
                        listPermissions.add( new ModelPermissions(getString(R.string.location),permission, R.drawable.ic_location));
                    }
                    else if (permission.toLowerCase().contains("fingerprint"))
                    {
                        listPermissions.add( new ModelPermissions(getString(R.string.finger_print),permission, R.drawable.ic_finger_prints));
                    }
                    else if (permission.toLowerCase().contains("wake_lock"))
                    {
                        listPermissions.add( new ModelPermissions(getString(R.string.wake_lock),permission, R.drawable.ic_unlock));
                    }
                    else if (permission.toLowerCase().contains("vibrate"))
                    {
                        listPermissions.add( new ModelPermissions(getString(R.string.vibrate),permission, R.drawable.ic_vibration));
                    }
                    else if (permission.toLowerCase().contains("write_sync_settings"))
                    {
                        listPermissions.add( new ModelPermissions(getString(R.string.settings),permission, R.drawable.ic_setting));
                    }
                    else if (permission.toLowerCase().contains("billing"))
                    {
                        listPermissions.add( new ModelPermissions(getString(R.string.billing),permission, R.drawable.ic_billing));
                    }
                    else if (permission.toLowerCase().contains("battery"))
                    {
                        listPermissions.add( new ModelPermissions(getString(R.string.battery),permission, R.drawable.ic_battery));
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
