package luki.x.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import luki.x.XConfig;

/**
 * The current network, read from the ConnectivityManager of XConfig.sContext.
 */
public class NetStatusUtils {

    public enum NetType {
        NONE, WIFI, MOBILE
    }

    public static NetType getNetType() {
        if (XConfig.sContext == null) {
            return NetType.NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) XConfig.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    public static NetType a() {
        return getNetType();
    }

    public static boolean isConnected() {
        return getNetType() != NetType.NONE;
    }

    public static boolean b() {
        return isConnected();
    }
}
