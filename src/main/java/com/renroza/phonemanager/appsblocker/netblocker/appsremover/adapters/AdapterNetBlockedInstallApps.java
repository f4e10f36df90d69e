/*
 * Lists installed apps with a checkbox showing whether each is in the net-blocked table, and a tap
 * toggles that membership. The checkbox state is read from MyDatabaseHelper on every bind, so the
 * table, not the holder, decides what shows and recycled rows stay correct. Adding an app stores
 * its name, its package and its icon turned into bytes through getBitmapFromDrawable and
 * DbBitmapUtility. For search, listcopy holds every app and list is what is shown. flag keeps a
 * non-empty filter in place until the next tap.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.DbBitmapUtility;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelApps;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class AdapterNetBlockedInstallApps extends RecyclerView.Adapter<AdapterNetBlockedInstallApps.MyViewHolder> implements Filterable {
    MyDatabaseHelper db;
    Context context;
    /**
     * Set true once a non-empty search runs. A tap sets it false, after which getItemCount resets
     * list to listcopy.
     */
    boolean flag = false;
    List<ModelApps> listcopy;
    private List<ModelApps> list;

    public AdapterNetBlockedInstallApps(Context context, List<ModelApps> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;
        listcopy = list;
        db = new MyDatabaseHelper(context);
    }

    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_net_block_apps, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, int position) {
        // Each bind makes one database lookup. The checkbox is set in both branches because a
        // recycled holder still carries the state of its previous app.
        if (db.isAppAdeddToNetBlocked(list.get(position).getPackages())) {
            holder.checkBoxApp.setChecked(true);
        } else {
            holder.checkBoxApp.setChecked(false);
        }
        holder.name_app.setText(list.get(position).getName());
        holder.pakage_name.setText(list.get(position).getPackages());
        holder.icon.setImageDrawable(list.get(position).getIcon());
    }

    @Override
    public int getItemCount() {
        if (flag == true) {
            return list.size();
        } else {
            // Reassigning here is what ends a search once flag is false. For example, with 3
            // matches of 40 apps, a tap followed by the next count gives 40.
            list = listcopy;
            return listcopy.size();
        }
    }

    @Override
    public Filter getFilter() {
        return examplefilter;
    }

    public void removeAt(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
    }

    private Filter examplefilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<ModelApps> filteredlist = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                filteredlist.clear();
                results.values = listcopy;
                results.count = listcopy.size();
            } else {
                flag = true;
                for (ModelApps item : listcopy) {
                    // Case-insensitive substring match on the app name only.
                    if (item.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredlist.add(item);
                    }
                }
                results.values = filteredlist;
                results.count = filteredlist.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filtering runs on a worker thread and this runs on the main thread, so the shown
            // list changes only here.
            list = (List<ModelApps>) results.values;
            notifyDataSetChanged();
        }
    };

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        byte[] image;
        TextView name_app, pakage_name;
        ImageView icon;
        CheckBox checkBoxApp;


        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            name_app = itemView.findViewById(R.id.app_name);
            pakage_name = itemView.findViewById(R.id.package_Name);
            icon = itemView.findViewById(R.id.app_icon);
            checkBoxApp = itemView.findViewById(R.id.checkApp);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // A tap during a layout change has no position and is ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            flag = false;
            String packageName = list.get(pos).getPackages();
            String appName = list.get(pos).getName();
            // The icon bytes are used only by the add branch below.
            image = DbBitmapUtility.getBytes(getBitmapFromDrawable(list.get(pos).getIcon()));
            // The table, not the checkbox, decides which way the toggle goes, so the view and the
            // stored state agree after the tap.
            if (db.isAppAdeddToNetBlocked(packageName)) {
                checkBoxApp.setChecked(false);
                db.deleteNetBlockedApp(packageName,db);

            } else {
                db.addAppsToNetBlockedApps(appName, packageName, image, db);
                checkBoxApp.setChecked(true);

            }
            // The full list is shown again, not only counted.
            notifyDataSetChanged();

        }

    }

    /**
     * Renders the drawable into a new ARGB_8888 bitmap at its intrinsic size, so a 96x96 icon
     * takes 96*96*4 = 36,864 bytes of pixels. A drawable with no intrinsic size reports -1, and
     * createBitmap throws IllegalArgumentException for a width or height of zero or less.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {

        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        // Bounds must be set before drawing, because a drawable draws into its current bounds,
        // which start empty.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

}
