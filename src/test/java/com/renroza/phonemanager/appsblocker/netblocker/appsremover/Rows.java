package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertTrue;

/** A list's row once the main looper has laid it out, the text of a view in it, and a search's rows. */
public class Rows {
    public static void search(SearchView search, RecyclerView list, String query, int rows) {
        search.setQuery(query, false);
        assertTrue(Waits.until(() -> list.getAdapter().getItemCount() == rows));
    }

    public static View row(RecyclerView list, int position) {
        Waits.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
