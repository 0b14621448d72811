/*
 * Tracks network connectivity for the app. As a broadcast receiver, onReceive reads the active
 * network and passes the result to the single static listener, which
 * MyApplication.setConnectivityListener assigns. isNetworkConnected offers a one-off check without
 * the broadcast. showConnectionDialog builds the no-internet alert for callers to display.
 */
package com.app.connectin.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.app.connectin.R;

public class ConnectionCheck extends BroadcastReceiver {

    /**
     * Static, so there is one slot shared by every instance; each new assignment replaces the
     * previous listener.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    /**
     * With a context and connectivity service available, the result only tells whether an active
     * network exists; unlike onReceive, it does not check isConnectedOrConnecting.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                return activeNetwork != null;
            }
        }

        return true;
    }

    /**
     * Returns the builder, so the caller must still call show(). The dialog cannot be cancelled by
     * back or an outside tap. The empty OK handler means the button only closes it.
     */
    public AlertDialog.Builder showConnectionDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.error_no_internet)
                .setCancelable(false)
                .setMessage(R.string.no_internet_connection)
                .setPositiveButton(R.string.ok_no_internet, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // A network that is still connecting already counts as connected; no active network gives
        // false.
        boolean isConnected = (activeNetwork != null) && (activeNetwork.isConnectedOrConnecting());

        // With no listener set, the change is dropped.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
