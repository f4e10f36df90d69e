package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A list's row once the main looper has laid it out, and the text of a view in it. */
public class Rows {
    public static View row(RecyclerView list, int position) {
        Waits.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
