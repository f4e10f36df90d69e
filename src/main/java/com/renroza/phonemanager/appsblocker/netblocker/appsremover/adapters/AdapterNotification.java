/*
 * Binds a list of captured notifications to RecyclerView rows, each with a title, message, bitmap
 * icon and post time. The time is stored as text and is turned into a numeric date with year and
 * clock time, in the device's format, when a row is bound. Each row also registers itself as its
 * own click listener.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelNotification;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class AdapterNotification extends RecyclerView.Adapter<AdapterNotification.MyViewHolder> {
    Context context;
    private List<ModelNotification> list;

    /**
     * Keeps the caller's list object, so items the caller adds show up after the adapter is
     * notified.
     */
    public AdapterNotification(Context context, List<ModelNotification> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;


    }

    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_notification, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        holder.message.setText(list.get(position).getMessage());
        holder.icon.setImageBitmap(list.get(position).getImaBitmap());

        // getTime must hold epoch milliseconds as decimal digits. Any other text makes
        // Long.parseLong throw NumberFormatException during bind.
        String postTime = list.get(position).getTime();

        long instant = Long.parseLong(postTime);
        // FORMAT_NUMERIC_DATE shows the date as numbers in the locale's order, and
        // FORMAT_SHOW_YEAR keeps the year even when it is the current one.
        holder.time.setText(DateUtils.formatDateTime(context, instant, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE));



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, message, time;
        ImageView icon;


        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_notification);
            message = itemView.findViewById(R.id.message_notification);
            time = itemView.findViewById(R.id.time_notifation);
            icon = itemView.findViewById(R.id.icon_notifation);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            getAdapterPosition();


        }
    }

}
