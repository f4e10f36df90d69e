/*
 * Lists installed apps from HomeScreen.modelList with a live search filter and uninstalls the apps
 * collected in the static arrayList. arrayList is public static and is emptied on each onCreate.
 * Nothing in this class adds to it, so selections come from outside, and the delete button only
 * acts when it holds at least one entry. unInstallApps and onActivityResult share the answering
 * counter to pair each returning result with its selected app. Results with request code 123 use
 * the static dialogPosition, which this class reads but never sets.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.phonemanager.appsblocker.netblocker.appsremover.R;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.adapters.AdapterSearchUnInstallApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.models.ModelUnintsallApps;
import com.renroza.phonemanager.appsblocker.netblocker.appsremover.utils.ActivityBase;

import java.util.ArrayList;

public class ActivityUninstallApps extends ActivityBase {
    AdapterSearchUnInstallApps adapter;
    RecyclerView recList;
    /**
     * Selected apps waiting to be uninstalled; entries are removed here as their uninstalls
     * succeed.
     */
    public static ArrayList<ModelUnintsallApps> arrayList;
    RelativeLayout deleteBtn;
    SearchView editsearch;
    FrameLayout bannerLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall_apps);
        bannerLayout= findViewById(R.id.banner8);
        requestBanner(bannerLayout);
        // Replaces any list left from an earlier visit, so old selections are dropped.
        arrayList=new ArrayList<>();
        deleteBtn=findViewById(R.id.deleteBtn);
        editsearch = findViewById(R.id.search_view_uninstallapps);
        recList = findViewById(R.id.recycler_view_un_installapps);
        recList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);
        // The adapter is built over the shared HomeScreen.modelList, not a copy made here.
        adapter=new AdapterSearchUnInstallApps( ActivityUninstallApps.this, HomeScreen.modelList);
        adapter.notifyDataSetChanged();
        recList.setAdapter(adapter);
        editsearch.isQueryRefinementEnabled();
        // Opens the search field expanded, and the next call empties its text without submitting.
        editsearch.onActionViewExpanded();
        editsearch.setQuery("", false);
        editsearch.equals("");

        editsearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String s) {
                // Filtering already happens as the text changes, so a submit adds nothing;
                // returning false leaves the default handling to SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Every keystroke re-filters the adapter, including a change to an empty query.
                adapter.getFilter().filter(s);

                return false;
            }
        });




        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected the user gets a toast instead of any uninstall prompt.
                if (arrayList.size()>0)
                {
                    unInstallApps();
                }
                else
                {
                    Toast.makeText(ActivityUninstallApps.this, "Please Select apps", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void unInstallApps() {

        // Launches one system uninstall prompt per selected app, all using request code 12. Each
        // prompt reports back separately to onActivityResult. The prompts stack up, so they answer
        // from the last selected app back to the first.
        answering = arrayList.size();
        for (int i=0;i<arrayList.size();i++)
        {
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
            uninstallIntent.setData(Uri.parse("package:" + arrayList.get(i).getPakegName().toString()));
            Log.e("*",""+arrayList.get(i).getPakegName()+" : "+arrayList.get(i).getPosition());
            // Asks the uninstaller to report back, so a finished uninstall arrives as RESULT_OK in
            // onActivityResult.
            uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            startActivityForResult(uninstallIntent, 12);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result answers for the entry at answering, counting down; a success removes that
        // entry and its app's row, and a cancelled app stays selected. The adapter is then rebuilt
        // from HomeScreen.modelList.
        if (requestCode == 12) {
            // Counting down on every request-12 result, success or not, keeps the counter paired
            // with the prompts. With [A, B, C] selected, answering starts at 3. C's result brings
            // it to 2 and removes index 2. A cancel for B leaves it at 1 and B stays. A's success
            // brings it to 0 and removes index 0, leaving [B].
            answering--;
        }
        if (requestCode == 12 && resultCode == RESULT_OK) {

            // With one entry left, its index is 0 whatever answering holds.
            if (arrayList.size()==1)
            {
                adapter.removeAt(positionOf(arrayList.get(0)));
                arrayList.clear();
            }
            else
            {
                adapter.removeAt(positionOf(arrayList.get(answering)));
                arrayList.remove(answering);
            }

            // A fresh adapter over HomeScreen.modelList replaces the old one, so the list view is
            // rebuilt after the removal.
            adapter = new AdapterSearchUnInstallApps( ActivityUninstallApps.this, HomeScreen.modelList);
            adapter.notifyDataSetChanged();
            recList.setAdapter(adapter);
            Toast.makeText(this, "Uninstall Succefully", Toast.LENGTH_SHORT).show();
        }
        else if (requestCode == 123 && resultCode == RESULT_OK) {
            // Request code 123 comes from elsewhere; dialogPosition must already hold that app's
            // row.
            adapter.removeAt(dialogPosition);
            adapter.notifyDataSetChanged();
            Toast.makeText(this, "Uninstall Succefully", Toast.LENGTH_SHORT).show();
        } else {
            // Reached for any other outcome, including a cancelled or failed prompt under either
            // request code.
            Toast.makeText(this, "Faild to Uninstall", Toast.LENGTH_SHORT).show();
        }
    }

    public static int dialogPosition;
    /**
     * Number of uninstall prompts still to report; after each decrement it is the arrayList index
     * of the app whose result just arrived.
     */
    int answering;

    /**
     * The app's row in HomeScreen.modelList now: an earlier removal moves the rows after it up.
     */
    private int positionOf(ModelUnintsallApps app) {
        for (int i = 0; i < HomeScreen.modelList.size(); i++) {
            if (HomeScreen.modelList.get(i).getPackages().equals(app.getPakegName())) {
                return i;
            }
        }
        // Falls back to the position stored with the selection when no row has that package name.
        return app.getPosition();
    }
}
