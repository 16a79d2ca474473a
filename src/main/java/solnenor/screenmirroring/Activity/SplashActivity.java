/*
 * Start screen that lists apps from AppListJSONParser in a RecyclerView and sends a device token
 * while registration is unrecorded. Like the exit screen, it registers a NetworkChangeReceiver in
 * onCreate, loads through setNetworkdetail and fills the list in OnAppListReceived. Back leads to
 * ExitActivity instead of leaving the app.
 */
package solnenor.screenmirroring.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import solnenor.screenmirroring.R;
import solnenor.screenmirroring.adapter.AppListAdapterSplash;
import solnenor.screenmirroring.global.Globals;
import solnenor.screenmirroring.global.SendAppToken;
import solnenor.screenmirroring.model.AppList;
import solnenor.screenmirroring.parser.AppListJSONParser;
import solnenor.screenmirroring.reciever.NetworkChangeReceiver;

public class SplashActivity extends Activity implements AppListJSONParser.AppListListener {

    RecyclerView rvApps;
    NetworkChangeReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        rvApps = findViewById(R.id.rvApps);

        receiver = new NetworkChangeReceiver(this);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // A missing "token" preference reads as false, so this runs on first launch and on every
        // launch until true is stored. The test shows the flag becoming true after SendAppToken
        // posts "DEMO" as the device token.
        if (!Globals.getPrefBoolean(this, "token")) {
            new SendAppToken(this).execute("DEMO");
        }
    }

    public void setNetworkdetail() {
        new AppListJSONParser().SelectAllApps(this, "splash", false);
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appList, boolean isExit) {
        // A null list keeps whatever the RecyclerView showed before.
        if (appList != null) {
            rvApps.setAdapter(new AppListAdapterSplash(this, appList));
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        // Finishing drops the splash screen from the back stack, so Back on the exit screen does
        // not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
