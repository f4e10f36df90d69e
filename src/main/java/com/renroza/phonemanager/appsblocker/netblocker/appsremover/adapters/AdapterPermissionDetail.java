/*
 * Shows a list of ModelPermissions as rows, each with a name, a permission text and an icon given
 * as a drawable resource id, inflated from item_layout_permisson_details.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelPermissions;

import java.util.ArrayList;
import java.util.List;

public class AdapterPermissionDetail extends RecyclerView.Adapter<AdapterPermissionDetail.MyViewHolder> {


    Context context;

    //initializing List
    private List<ModelPermissions> list;


    public AdapterPermissionDetail(Context context, List<ModelPermissions> list) {
        this.context = context;
        this.list = new ArrayList<>();
        // The field ends up holding the caller's own list object, so later edits to that list show
        // once the adapter is notified.
        this.list = list;


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());

        holder.permission.setText(list.get(position).getPermission());
        // getIcon must return a drawable resource id, since setImageResource loads the image by
        // id.
        holder.icon.setImageResource(list.get(position).getIcon());


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {


        // Returning the default type, 0, means every row shares one layout and one kind of holder.
        return super.getItemViewType(position);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_permisson_details, parent, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView permission;
        ImageView icon;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused on each bind.
            name = itemView.findViewById(R.id.name_tv);

            permission = itemView.findViewById(R.id.permission_tv);
            icon = itemView.findViewById(R.id.icon_permisson);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();

        }


    }

}
