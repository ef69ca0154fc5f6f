/*
 * Reports whether the device has an active Wi-Fi, mobile or WiMAX network that is connected or
 * still connecting, using the system connectivity service. Any other network type, no active
 * network, or a missing service gives false.
 */
package com.evratec.calc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class mainUtil {

    public static boolean isNetworkConnected(Context con) {
        boolean isOnline = false;
        ConnectivityManager connMgr = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity manager yields false rather than an exception.
        if (null != connMgr) {
            NetworkInfo loActiveNetInfo = connMgr.getActiveNetworkInfo();
            // No active network, or one marked unavailable, returns false without checking its
            // type.
            if (loActiveNetInfo != null && loActiveNetInfo.isAvailable()) {
                // Each of the three types counts only in the CONNECTED or CONNECTING state, so a
                // network that is still being set up already reports true.
                if (loActiveNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // wifi 가 연결중이면 isOnline=true
                    if (loActiveNetInfo.getState() == NetworkInfo.State.CONNECTED
                            || loActiveNetInfo.getState() == NetworkInfo.State.CONNECTING) {
                        isOnline = true;
                    }
                } else if (loActiveNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // 모바일 네트워크중이면 isOnline=true
                    if (loActiveNetInfo.getState() == NetworkInfo.State.CONNECTED
                            || loActiveNetInfo.getState() == NetworkInfo.State.CONNECTING) {
                        isOnline = true;
                    }
                } else if (loActiveNetInfo.getType() == ConnectivityManager.TYPE_WIMAX) {
                    // WiMAX 네트웍이 연결중이면 isOnline=true
                    if (loActiveNetInfo.getState() == NetworkInfo.State.CONNECTED
                            || loActiveNetInfo.getState() == NetworkInfo.State.CONNECTING) {
                        isOnline = true;
                    }
                }

            }
        }
        return isOnline;
    }
}
