package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * The device's name as its maker and model give it, e.g. "Google Pixel 7".
 */
public class DeviceNameResolver {

    public static String resolve(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
