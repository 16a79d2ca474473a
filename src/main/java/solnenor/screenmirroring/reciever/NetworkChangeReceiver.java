/*
 * Forwards every broadcast it receives to the activity it was built with, calling setNetworkdetail
 * on a SplashActivity or an ExitActivity. The intent and the context passed to onReceive are
 * ignored, and which broadcasts arrive depends on where the receiver is registered.
 */
package solnenor.screenmirroring.reciever;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import solnenor.screenmirroring.Activity.ExitActivity;
import solnenor.screenmirroring.Activity.SplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {

    Context context;

    /**
     * With this constructor the stored context stays null, so neither instanceof check matches and
     * onReceive does nothing.
     */
    public NetworkChangeReceiver() {

    }

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Dispatch uses the context stored at construction, not the context the system passes in.
        if(this.context instanceof SplashActivity) {
            ((SplashActivity) this.context).setNetworkdetail();

        } else if (this.context instanceof ExitActivity) {

            ((ExitActivity) this.context).setNetworkdetail();
        }
    }
}
