/*
 * Reports whether the device has a connected Wi-Fi or mobile network, judged from the type names
 * of every network the ConnectivityManager lists.
 */
package com.dranoto.qdr.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utilise {
    public static boolean isNetworkAvailable(Context context) {
        //Checking Internet is valid or not
        boolean have_wifi = false;
        boolean have_mobile_data = false;
        //check if internet is working by wifi or mobile data
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

        // Only the type names WIFI and MOBILE count, in any letter case. Any other connected type
        // leaves the result false, as does an empty list.
        for (NetworkInfo info : networkInfo) {
            if (info.getTypeName().equalsIgnoreCase("WIFI")) {
                if (info.isConnected()) {
                    have_wifi = true;
                }
            }

            if (info.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (info.isConnected()) {
                    have_mobile_data = true;
                }
            }
        }
        return have_wifi || have_mobile_data;
    }
}
