package unnamed;

import android.content.Context;

public class DeviceInfoHelper {

    private static final String TAG = DeviceInfoHelper.class.getSimpleName();

    /**
     * Forwards the context to DeviceNameResolver.resolve and returns its result as is.
     */
    public static String getDeviceName(Context context) {
        return DeviceNameResolver.resolve(context);
    }
}
