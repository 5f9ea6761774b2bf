/*
 * Reports whether the system's active network is connected or connecting, returning false when
 * ConnectivityManager reports no active network at all.
 */
package com.alledor.missethnic.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetConnectivity {
    public static boolean isOnline(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        return (netinfo != null && netinfo.isConnectedOrConnecting());
    }
}
