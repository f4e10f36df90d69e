/*
 * Binds the home-screen grid of feature tiles, each a name and an icon from ModelMainIcon. A tap
 * is routed by the tile's position, not by its data, so the order of the list passed in must match
 * the positions handled in MyViewHolder.onClick. Some features open only once a system permission
 * holds: tile 1 needs usage access and then overlay, tile 2 needs overlay, and tile 3 needs this
 * app enabled as a notification listener. A missing permission shows a dialog whose allow button
 * opens the matching system settings screen. After granting, the user must tap the tile again.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.ActivityBlockedApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.ActivityNetBlocker;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.ActivityUninstallApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.MainActivity;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.NotificationAssistantActivity;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.PermissionManager;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelMainIcon;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Set;

public class AdapterHomeButtons extends RecyclerView.Adapter<AdapterHomeButtons.MyViewHolder> {
    Context context;
    private ArrayList<ModelMainIcon> list;

    /**
     * Keeps a reference to the caller's list, not a copy, so changes the caller makes to it show
     * up after the adapter is notified.
     */
    public AdapterHomeButtons(Context context, ArrayList<ModelMainIcon> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;

    }

    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_home_buttons, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHomeButtons.MyViewHolder holder, int position) {
        holder.name_palce.setText(list.get(position).getName_icon());
        holder.image_place.setImageResource(list.get(position).getIcon());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every tile uses the same layout, so all positions share the base class's view type 0.
        return super.getItemViewType(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name_palce;
        ImageView image_place;

        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            name_palce = itemView.findViewById(R.id.name_icon);
            image_place = itemView.findViewById(R.id.icon_main);
            // Keeping the label on one line and selected lets a marquee-ellipsized label scroll
            // without focus, so long names stay readable.
            name_palce.setHorizontallyScrolling(true);
            name_palce.setSelected(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // When the holder has no position, for example while its item is being removed, this
            // is NO_POSITION (-1). That matches no branch, so the tap does nothing.
            int pos = getAdapterPosition();

            if (pos == 0) {
                Intent intent = new Intent(context, PermissionManager.class);
                context.startActivity(intent);
            } else if (pos == 1) {
                // Usage access is checked before overlay. A user missing both sees the usage
                // dialog first and the overlay dialog on the next tap.
                if (!isAccessGranted()) {
                    permissionDialogPhoneUsage();
                } else if (!Settings.canDrawOverlays(context)) {
                    permissionDialogOverlay();
                } else {
                    Intent intent = new Intent(context, ActivityBlockedApps.class);
                    context.startActivity(intent);
                }
            } else if (pos == 2) {
                if (!Settings.canDrawOverlays(context)) {

                    permissionDialogOverlay();
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                }

            } else if (pos == 3) {
                // The set of enabled listener packages is read again on each tap, so a grant made
                // in settings takes effect on the next tap without a restart.
                final Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context.getApplicationContext());
                final String packageName = context.getApplicationContext().getPackageName();
                if (!packageNames.contains(packageName)) {
                    notificationDialog();

                } else {
                    Intent intent = new Intent(context, NotificationAssistantActivity.class);
                    context.startActivity(intent);
                }

            } else if (pos == 4) {
                Intent intent = new Intent(context, ActivityNetBlocker.class);
                context.startActivity(intent);

            } else if (pos == 5) {
                Intent intent = new Intent(context, ActivityUninstallApps.class);
                context.startActivity(intent);
            }
        }
    }

    private void notificationDialog() {
        final Dialog notificationDialog = new Dialog(context);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setContentView(R.layout.permisson_dialog);
        notificationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        notificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notificationDialog.setCanceledOnTouchOutside(true);
        notificationDialog.setCancelable(true);

        Button getAllowBtn = notificationDialog.findViewById(R.id.allow_Btn);

        getAllowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is not an activity, so it needs FLAG_ACTIVITY_NEW_TASK
                // to start an activity. Without the flag, Android throws an
                // AndroidRuntimeException.
                context.getApplicationContext().startActivity(
                        new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                notificationDialog.dismiss();
            }
        });

        notificationDialog.show();
    }

    private void permissionDialogPhoneUsage() {
        final Dialog permissionDialogPhoneUsage = new Dialog(context);
        permissionDialogPhoneUsage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialogPhoneUsage.setContentView(R.layout.permisson_dialog_phone_usage);
        permissionDialogPhoneUsage.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        permissionDialogPhoneUsage.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permissionDialogPhoneUsage.setCanceledOnTouchOutside(true);
        permissionDialogPhoneUsage.setCancelable(true);

        Button getAllowBtn = permissionDialogPhoneUsage.findViewById(R.id.allow_Btn2);


        getAllowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No package is named in this intent, so the system shows its list of apps with
                // usage access and the user must find this app there.
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                context.startActivity(intent);
                permissionDialogPhoneUsage.dismiss();
            }
        });
        permissionDialogPhoneUsage.show();
    }

    private void permissionDialogOverlay() {
        final Dialog permissionDialogOverlay = new Dialog(context);
        permissionDialogOverlay.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialogOverlay.setContentView(R.layout.permisson_dialog_overlay);
        permissionDialogOverlay.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        permissionDialogOverlay.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permissionDialogOverlay.setCanceledOnTouchOutside(true);
        permissionDialogOverlay.setCancelable(true);

        Button getAllowBtn = permissionDialogOverlay.findViewById(R.id.allow_Btn3);


        getAllowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes right after the settings screen is started, whatever the user
                // then chooses there.
                askForSystemOverlayPermission();
                permissionDialogOverlay.dismiss();
            }
        });
        permissionDialogOverlay.show();
    }

    private void askForSystemOverlayPermission() {
        // Settings.canDrawOverlays and the per-app overlay screen exist from API 23. Below that,
        // nothing is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The package: URI opens the toggle for this app directly. If overlay is already
            // allowed, no screen opens.
            if (!Settings.canDrawOverlays(context))
                context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())));
        }
    }

    /**
     * Returns true only when the app-ops mode for usage stats on this app's own uid is
     * MODE_ALLOWED. Any other mode, such as MODE_DEFAULT or MODE_IGNORED, counts as not granted.
     */
    private boolean isAccessGranted() {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = AppOpsManager.MODE_ALLOWED;
            // At API 19 and below the check is skipped. mode stays MODE_ALLOWED, so access is
            // reported as granted.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                // checkOpNoThrow returns a mode instead of throwing a SecurityException, so only a
                // missing package can reach the catch.
                mode = appOpsManager.checkOpNoThrow("android:get_usage_stats",
                        applicationInfo.uid, applicationInfo.packageName);
            }
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached only when this app's own package cannot be found, in which case access is
        // reported as not granted.
        return false;
    }
}
