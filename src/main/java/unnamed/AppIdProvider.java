package unnamed;

import android.content.Context;

/**
 * 提供appid
 */
public final class AppIdProvider {

    /**
     * Returns the device name for the context as the app id, unchanged.
     */
    public static String getAppId(Context context) {
        return DeviceInfoHelper.getDeviceName(context);
    }

}
