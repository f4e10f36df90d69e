/*
 * Lists installed apps with a checkbox that shows whether each package is stored in
 * MyDatabaseHelper, and a tap on a row toggles that: a stored package is deleted, a new one is
 * saved with its name and icon bytes. The database holds the choice; every bind asks isAppAdedd
 * again, so the tick follows the stored state after notifyDataSetChanged. Search uses listcopy for
 * all apps, list for the shown rows and flag to keep a filtered list until the next tap.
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

import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.DbBitmapUtility;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelApps;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearchInstallApps extends RecyclerView.Adapter<AdapterSearchInstallApps.MyViewHolder> implements Filterable {


    Context context;

    //initializing List
    private List<ModelApps> list;
    List<ModelApps> listcopy;
    MyDatabaseHelper db;
    boolean flag = false;

    public AdapterSearchInstallApps(Context context, List<ModelApps> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;
        listcopy = list;
        db = new MyDatabaseHelper(context);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The checkbox is set in both branches because holders are reused and would otherwise keep
        // the tick of an earlier row; this costs one database lookup per bound row.
        if (db.isAppAdedd(list.get(position).getPackages())){
            holder.checkBoxApp.setChecked(true);
        }else {
            holder.checkBoxApp.setChecked(false);
        }
        holder.name_app.setText(list.get(position).getName());
        holder.pakage_name.setText(list.get(position).getPackages());
        holder.icon.setImageDrawable(list.get(position).getIcon());



    }


    @Override
    public int getItemCount() {
        // With flag false this puts the full listcopy back, so the list set by publishResults is
        // kept only during a search.
        if (flag) {
            return list.size();
        } else {
            list = listcopy;
            return list.size();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_apps, parent, false);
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
            if (charSequence == null || charSequence.length() <= 0) {
                filtercontent.clear();
                filterResults.values = listcopy;
                filterResults.count = listcopy.size();
            } else {
                flag = true;
                // Each item in listcopy is kept when its lower-cased name contains the lower-cased
                // query; an app named "Maps" matches "AP".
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
            list = (List<ModelApps>) filterResults.values;
            notifyDataSetChanged();
        }
    };

    /**
     * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap, so the icon can be
     * turned into bytes for the database; a size of -1 makes createBitmap throw.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        final Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name_app;
        TextView pakage_name;
        ImageView icon;
        byte[] image;
        CheckBox checkBoxApp;

        public MyViewHolder(View itemView) {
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
            String pakage = list.get(pos).getPackages();
            String appName = list.get(pos).getName();
            // The icon bytes are built before the branch because the add path stores them with the
            // name and package.
            Bitmap appIcon =  getBitmapFromDrawable(list.get(pos).getIcon());
            image = DbBitmapUtility.getBytes(appIcon);

            // Example: a package already stored is unticked and deleted; on the rebind that
            // follows, isAppAdedd returns false and the box stays clear.
            if (db.isAppAdedd(pakage)){
                checkBoxApp.setChecked(false);
                db.deleteApp(pakage, db);
            }else {
                db.addAppsToBb(appName,pakage,image, db);
                checkBoxApp.setChecked(true);
            }
            // The full list is shown again, not only counted.
            notifyDataSetChanged();

        }

    }


    /**
     * Drops the row at position from the shown list only and notifies the removal plus a rebind of
     * the rows after it, whose positions moved up by one.
     */
    public void removeAt(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
    }

}
