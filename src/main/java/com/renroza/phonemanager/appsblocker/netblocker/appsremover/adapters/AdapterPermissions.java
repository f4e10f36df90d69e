/*
 * Lists installed apps by name, package and icon, lets a name search narrow the list, and opens
 * ActivityPermissionDetails for the tapped app. Two lists are kept: listcopy holds every app and
 * list holds the rows on screen, which publishResults replaces after each search. flag records
 * that a non-empty search has run; while it is false, getItemCount puts listcopy back into list. A
 * handled row tap clears flag before calling notifyDataSetChanged, so the tap ends the search
 * view.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities.ActivityPermissionDetails;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelApps;

import java.util.ArrayList;
import java.util.List;

public class AdapterPermissions extends RecyclerView.Adapter<AdapterPermissions.MyViewHolder> implements Filterable {


    Context context;

    //initializing List
    private List<ModelApps> list;
    List<ModelApps> listcopy;
    MyDatabaseHelper db;
    ArrayList<String> arrayList;
    /**
     * Set by performFiltering for a non-empty query and cleared here only by a row tap; an empty
     * query leaves it as it was.
     */
    boolean flag = false;


    public AdapterPermissions(Context context, List<ModelApps> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;
        // Both fields start as the caller's own list object, so list and listcopy are the same
        // list until a search result replaces list.
        listcopy = list;
        db = new MyDatabaseHelper(context);
        arrayList = new ArrayList<>();

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.name_app.setText(list.get(position).getName());
        holder.pakage_name.setText(list.get(position).getPackages());
        holder.icon.setImageDrawable(list.get(position).getIcon());


    }


    @Override
    public int getItemCount() {

        // Example: a search for "ma" shows 3 of 40 apps with flag true; after a tap clears flag,
        // the next call here swaps list back to the 40-app listcopy and returns 40.
        if (flag) {
            return list.size();
        } else {
            list = listcopy;
            return list.size();
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_permission, parent, false);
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
            // A null or empty query returns listcopy itself, so publishResults makes list and
            // listcopy the same object again.
            if (charSequence == null || charSequence.length() <= 0) {
                filtercontent.clear();
                filterResults.values = listcopy;
                filterResults.count = listcopy.size();
            } else {
                flag = true;
                // Matches are taken from the full listcopy, so a shorter query brings rows back.
                for (ModelApps item : listcopy) {
                    // Matching is a case-insensitive substring test on the name, so "ca" keeps
                    // "Camera" and "Vocal"; every item needs a non-null name or this throws.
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


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name_app;
        TextView pakage_name;
        ImageView icon;
        RelativeLayout itemBtn;

        byte[] image;
        public MyViewHolder(View itemView) {
            super(itemView);

            name_app = itemView.findViewById(R.id.app_name_p);

            pakage_name = itemView.findViewById(R.id.package_Name_p);
            icon = itemView.findViewById(R.id.app_icon_p);

            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {

            int pos = getAdapterPosition();
            // A tap during a layout change has no position and is ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            flag=false;
            // Clearing flag does not swap the lists yet, so list is still the filtered one and pos
            // still points at the tapped row.
            String pakage = list.get(pos).getPackages();
            String appName = list.get(pos).getName();
            Intent intent = new Intent(context, ActivityPermissionDetails.class);
            intent.putExtra("pakageName", pakage);
            intent.putExtra("appName", appName);
            // The details read the icon from HomeScreen.modelList, so they get the position in the
            // full list, not the row shown after a search.
            intent.putExtra("pos", listcopy.indexOf(list.get(pos)));
            context.startActivity(intent);
            // The full list is shown again, not only counted.
            notifyDataSetChanged();

        }


    }



    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap; a drawable with no
     * intrinsic size reports -1 and createBitmap throws.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        final Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

}
