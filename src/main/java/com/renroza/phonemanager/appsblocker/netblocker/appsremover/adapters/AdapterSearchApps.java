/*
 * Lists the apps stored as blocked, each with a saved bitmap icon, and lets the cross button on a
 * row delete that app from MyDatabaseHelper and from both in-memory lists. Searching works through
 * examplefilter: performFiltering picks matches from listcopy, publishResults puts them in list,
 * and flag keeps getItemCount from putting listcopy back. A tap on a row or its cross clears flag
 * and ends with notifyDataSetChanged, so the full list returns.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelBlockedApps;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearchApps extends RecyclerView.Adapter<AdapterSearchApps.MyViewHolder> implements Filterable {


    Context context;

    //initializing List
    private List<ModelBlockedApps> list;
    List<ModelBlockedApps> listcopy;
    MyDatabaseHelper db;
    boolean flag = false;

    public AdapterSearchApps(Context context, List<ModelBlockedApps> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;
        listcopy = list;

        db = new MyDatabaseHelper(context);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.appName.setText(list.get(position).getName());
        holder.pakage_name.setText(list.get(position).getPackages());

        // The icon is the Bitmap held by each model rather than a Drawable.
        holder.appIcon.setImageBitmap(list.get(position).getBitmap());
    }


    @Override
    public int getItemCount() {
        // While flag is false every count call resets list to the full listcopy, so a filtered
        // list only survives while a search is active.
        if (flag) {
            return list.size();
        } else {
            list = listcopy;
            return list.size();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_blocked_apps, parent, false);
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
            List<ModelBlockedApps> filtercontent = new ArrayList<>();
            // An empty query hands back the whole listcopy without touching flag; a non-empty one
            // returns a new list of name matches, ignoring case.
            if (charSequence == null || charSequence.length() <= 0) {
                filtercontent.clear();
                filterResults.values = listcopy;
                filterResults.count = listcopy.size();
            } else {
                flag = true;
                for (ModelBlockedApps item : listcopy) {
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
            list = (List<ModelBlockedApps>) filterResults.values;
            notifyDataSetChanged();
        }
    };






    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        TextView appName;
        TextView pakage_name;
        ImageView appIcon;
        ImageView crossBtn;
        String packageName;

        public MyViewHolder(View itemView) {
            super(itemView);

            appName = itemView.findViewById(R.id.app_name);
            pakage_name = itemView.findViewById(R.id.package_Name);
            appIcon = itemView.findViewById(R.id.app_icon);
            crossBtn = itemView.findViewById(R.id.cross_btn);
            // The cross and the whole row share this listener; onClick tells them apart by
            // comparing the clicked view with crossBtn.
            crossBtn.setOnClickListener(this);
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            flag=false;
            int pos = getAdapterPosition();
            try {
                packageName = list.get(pos).getPackages();
                // The database row is removed first, then the model is read before removeAt,
                // because removeAt shifts later rows down and list.get(pos) would then return the
                // next app.
                if (v.equals(crossBtn)) {
                    db.deleteApp(packageName, db);
                    ModelBlockedApps app = list.get(pos);
                    // When no search is active list and listcopy are one object, so this already
                    // takes the app out of the full list.
                    removeAt(pos);
                    // After a search, list is a filtered copy; the full list shown again must lose
                    // the app too.
                    listcopy.remove(app);
                } 
                
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e("*", "");
            }
            // The full list is shown again, not only counted.
            notifyDataSetChanged();

        }

    }


    /**
     * Removes by index from the shown list only and tells the RecyclerView which row went and that
     * rows from there on must rebind; a caller during a search must also remove the model from
     * listcopy.
     */
    public void removeAt(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
    }

}
