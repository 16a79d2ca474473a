// Stand-in for the support library's WakefulBroadcastReceiver (support-v4 r7 lacks it): a plain BroadcastReceiver.
package android.support.v4.content;

import android.content.BroadcastReceiver;

/**
 * No wake-lock helpers here, unlike the library.
 */
public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
}
