/*
 * Lists apps from the net-blocked store, each with its name, package and stored bitmap icon, and
 * supports a case-insensitive name search. Two lists are kept: listcopy is the full list the
 * caller passed, and list is what is shown. flag records whether a non-empty search is in effect.
 * While flag is false, each getItemCount call points list back at listcopy, so a filtered view
 * lasts only until the next tap clears flag. Tapping the cross deletes the app from the database
 * and from both lists.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBase.MyDatabaseHelper;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelBlockedApps;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class AdapterNetBlockedApps extends RecyclerView.Adapter<AdapterNetBlockedApps.MyViewHolder> implements Filterable {
    MyDatabaseHelper db;
    Context context;
    /**
     * Set true by a non-empty search and false by any tap. Once false, the next count drops the
     * filter.
     */
    boolean flag = false;
    ArrayList<ModelBlockedApps> listcopy;
    private ArrayList<ModelBlockedApps> list;

    public AdapterNetBlockedApps(Context context, ArrayList<ModelBlockedApps> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;
        // list, listcopy and the caller's list start as one object, so removals also reach the
        // caller's list.
        listcopy = list;
        db = new MyDatabaseHelper(context);
    }

    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_net_blocked_apps, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, int position) {

        holder.appName.setText(list.get(position).getName());
        holder.pakage_name.setText(list.get(position).getPackages());
        holder.appIcon.setImageBitmap(list.get(position).getBitmap());
    }

    @Override
    public int getItemCount() {
        if (flag == true) {
            return list.size();
        } else {
            // Count and shown list are kept in step here. For example, if searching "ma" leaves 2
            // of 10 apps and a tap then clears flag, this returns 10 and all ten rows show.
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
        // Notifying the range after the position makes the rows below rebind, so their holders
        // report their new positions.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
    }

    private Filter examplefilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<ModelBlockedApps> filteredlist = new ArrayList<>();
            // A null or empty query shows the full list again and leaves flag as it is.
            if (constraint == null || constraint.length() == 0) {
                filteredlist.clear();
                results.values = listcopy;
                results.count = listcopy.size();
            } else {
                flag = true;
                for (ModelBlockedApps item : listcopy) {
                    // The match is a substring test on lowercased names, so "Chrome" matches
                    // "hro". Package names are not searched.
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
            // performFiltering runs on a worker thread and publishResults on the main thread, so
            // the shown list is swapped only here.
            list = (ArrayList<ModelBlockedApps>) results.values;
            notifyDataSetChanged();
        }
    };

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView appName, pakage_name;
        ImageView appIcon, crossBtn;
        String packageName;


        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.app_name);
            pakage_name = itemView.findViewById(R.id.package_Name);
            appIcon = itemView.findViewById(R.id.app_icon);
            crossBtn = itemView.findViewById(R.id.cross_btn);
            crossBtn.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Clearing flag first makes the notifyDataSetChanged at the end show the full list,
            // not the search result.
            flag = false;
            int pos = getAdapterPosition();
            try {
                packageName = list.get(pos).getPackages();
                if (v.equals(crossBtn)) {
                    // The database row is deleted first, keyed by package name, and only then is
                    // the row removed from memory.
                    db.deleteNetBlockedApp(packageName,db);
                    // The model is read before removeAt so it can also be taken out of listcopy.
                    // With no search active, list is listcopy, and that second remove finds
                    // nothing.
                    ModelBlockedApps app = list.get(pos);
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
}
