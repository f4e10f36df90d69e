/*
 * The selection is kept in the static ActivityUninstallApps.arrayList rather than in the adapter,
 * so it outlives rebinds and searches; each entry pairs a package name with that app's index in
 * listcopy. The dialog's uninstall path also stores that index in
 * ActivityUninstallApps.dialogPosition. Search follows a shared scheme: listcopy holds every app,
 * list holds the rows shown, and flag keeps a filtered list until a tap clears it.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.ActivityUninstallApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelUnintsallApps;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists installed apps for uninstalling: the checkbox adds the app to, or removes it from,
 * ActivityUninstallApps.arrayList, and the row button opens an open/uninstall dialog.
 */
public class AdapterSearchUnInstallApps extends RecyclerView.Adapter<AdapterSearchUnInstallApps.MyViewHolder> implements Filterable {


    Context context;

    //initializing List
    private List<ModelApps> list;
    List<ModelApps> listcopy;
    MyDatabaseHelper db;
    boolean flag = false;
    ArrayList<String> arrayList;

    public AdapterSearchUnInstallApps(Context context, List<ModelApps> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;
        listcopy = list;
        db = new MyDatabaseHelper(context);
        arrayList = new ArrayList<>();

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.name_app.setText(list.get(position).getName());
        holder.pakage_name.setText(list.get(position).getPackages());
        holder.icon.setImageDrawable(list.get(position).getIcon());
        // Rows are reused, so the tick is set on every bind from the selection.
        boolean selected = false;
        for (ModelUnintsallApps app : ActivityUninstallApps.arrayList) {
            // The |= keeps selected true once any entry matches; example: with entries for two
            // packages, a row whose package equals the second one is ticked.
            selected |= app.getPakegName().equals(list.get(position).getPackages());
        }
        holder.checkBoxApp.setChecked(selected);
    }


    @Override
    public int getItemCount() {
        // While flag is false each call sets list back to listcopy, which is how a tap that clears
        // flag brings every app back on the following notifyDataSetChanged.
        if (flag) {
            return list.size();
        } else {
            list = listcopy;
            return list.size();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_uninstallapps, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return examplefilter;
    }


    private Filter examplefilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            List<ModelApps> filtercontent = new ArrayList<>();
            // An empty query returns listcopy and leaves flag unchanged; otherwise flag is set and
            // only apps whose name contains the query, ignoring case, are returned.
            if (charSequence == null || charSequence.length() <= 0) {
                filtercontent.clear();
                filterResults.values = listcopy;
                filterResults.count = listcopy.size();
            } else {
                flag = true;
                for (ModelApps item : listcopy) {
                    if (item.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filtercontent.add(item);
                    }
                }
                filterResults.values = filtercontent;
                filterResults.count = filtercontent.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread after performFiltering; the cast holds because both branches
            // store a List<ModelApps>.
            list = (List<ModelApps>) filterResults.values;
            notifyDataSetChanged();
        }
    };


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView name_app;
        TextView pakage_name;
        ImageView icon;
        CheckBox checkBoxApp;
        RelativeLayout itemBtn;

        byte[] image;

        public MyViewHolder(View itemView) {
            super(itemView);

            name_app = itemView.findViewById(R.id.app_name);

            pakage_name = itemView.findViewById(R.id.package_Name);
            icon = itemView.findViewById(R.id.app_ic);
            checkBoxApp = itemView.findViewById(R.id.cb_uninstall);
            itemBtn = itemView.findViewById(R.id.itemBtn);
            // The row button, the checkbox and the whole row all report here; onClick branches on
            // which view was clicked.
            itemBtn.setOnClickListener(this);
            checkBoxApp.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            int pos = getAdapterPosition();
            // A tap during a layout change has no position and is ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // Every accepted tap, including one on the row outside the button and checkbox, clears
            // flag so the search ends on the refresh below.
            flag = false;
            String packageName = list.get(pos).getPackages();
            String appName = list.get(pos).getName();



            // removeAt works on the full list, so the position kept is the one in listcopy, not
            // the row shown after a search.
            int fullPos = listcopy.indexOf(list.get(pos));
            // A tick adds the app to the selection, an untick removes it.
            if (v.equals(checkBoxApp)) {
                // A CheckBox flips its own state before its click listener runs, so isChecked
                // already shows the new tick.
                if (checkBoxApp.isChecked()) {
                    ActivityUninstallApps.arrayList.add(new ModelUnintsallApps(packageName,fullPos));
                } else {
                    // The loop runs backwards so removing an entry does not shift the indexes
                    // still to be checked, and it drops every entry with this package.
                    for (int i = ActivityUninstallApps.arrayList.size() - 1; i >= 0; i--) {
                        if (ActivityUninstallApps.arrayList.get(i).getPakegName().equals(packageName)) {
                            ActivityUninstallApps.arrayList.remove(i);
                        }
                    }
                }

            } else if (v.equals(itemBtn)) {
                appDialog(packageName,fullPos);
            }
            // The full list is shown again, not only counted.
            notifyDataSetChanged();


        }

        @Override
        public boolean onLongClick(View view) {
            Toast.makeText(context, "long click", Toast.LENGTH_SHORT).show();
            return true;
        }

    }

    /**
     * Builds a titleless, full-width dialog with a transparent window background so only
     * app_dialog's own layout shows; tapping outside or pressing back closes it.
     */
    private void appDialog(String pakage,int position) {


        final Dialog notificationDialog = new Dialog(context);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setContentView(R.layout.app_dialog);
        notificationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        notificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notificationDialog.setCanceledOnTouchOutside(true);
        notificationDialog.setCancelable(true);

        // Both buttons are looked up in the dialog's content, so app_dialog must contain open_Btn
        // and uninstall_Btn or these are null.
        Button open = notificationDialog.findViewById(R.id.open_Btn);
        Button un_install = notificationDialog.findViewById(R.id.uninstall_Btn);


        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLaunchIntentForPackage returns null for a package with no launcher activity;
                // then Open only closes the dialog.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(pakage);
                if (intent != null) {
                    context.startActivity(intent);
                }
                notificationDialog.dismiss();

            }
        });


        un_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DELETE with a package: URI asks the system to uninstall that app and
                // EXTRA_RETURN_RESULT asks it to send back a result; the cast below requires
                // context to be an Activity, whose onActivityResult gets request code 123.
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" +pakage));
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                ((Activity) context).startActivityForResult(intent, 123);
                notificationDialog.dismiss();
                // dialogPosition is set after the request starts, which is early enough because
                // the result is delivered later on the main thread.
                ActivityUninstallApps.dialogPosition=position;

            }
        });


        notificationDialog.show();


    }

    /**
     * Removes the row at position from list only and notifies the removal plus a rebind from that
     * position on; example: removing row 2 of 5 leaves 4 rows and rebinds from row 2.
     */
    public void removeAt(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
    }
}
