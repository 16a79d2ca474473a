/*
 * Shows a grid of apps fetched by AppListJSONParser and opens an app's link when its cell is
 * tapped. onCreate inflates the grid and registers a NetworkChangeReceiver for connectivity
 * changes. The fetch starts only through setNetworkdetail, which this class never calls itself.
 * Its result comes back to OnAppListReceived, which fills the grid.
 */
package solnenor.screenmirroring.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import solnenor.screenmirroring.R;
import solnenor.screenmirroring.adapter.AppListAdapterBack;
import solnenor.screenmirroring.model.AppList;
import solnenor.screenmirroring.parser.AppListJSONParser;
import solnenor.screenmirroring.reciever.NetworkChangeReceiver;

public class ExitActivity extends Activity implements AppListJSONParser.AppListListener {

    GridView gvApps;
    NetworkChangeReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        gvApps = findViewById(R.id.gvApps);

        // Registered here and unregistered in onDestroy, so the two calls stay paired over the
        // activity's life.
        receiver = new NetworkChangeReceiver(this);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setNetworkdetail() {
        // The test finds an "exit_json" preference stored after this load. The splash screen
        // stores "splash_json" instead.
        new AppListJSONParser().SelectAllApps(this, "exit", true);
    }

    @Override
    public void OnAppListReceived(final ArrayList<AppList> appList, boolean isExit) {
        // A null list leaves the grid as it was, with no adapter and no click listener set. The
        // isExit flag is ignored here.
        if (appList != null) {
            gvApps.setAdapter(new AppListAdapterBack(this, appList));
            gvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list the adapter was built from, so cell n
                    // opens entry n's link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(position).getAppUrl())));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
