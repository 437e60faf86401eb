package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.seldetix.app.StoneApp;

/**
 * The installed build's version, its channel and this device's serial id, read once from the
 * package (manifest version, meta-data UMENG_CHANNEL), falling back to BuildConfig.
 */
public class AppConfig {

	public static int versionCode = BuildConfig.VERSION_CODE;
	public static String versionName = BuildConfig.VERSION_NAME;
	/** The version name shown to the user and sent to H5 pages. */
	public static String appVersion = BuildConfig.VERSION_NAME;
	public static String channel = BuildConfig.FLAVOR;
	public static String umengChannel = BuildConfig.FLAVOR;
	public static String deviceSerialId;
	/** The device serial id as the statistics and activation calls send it. */
	public static String network;
	public static String port = BuildConfig.SERVER_HOST;

	static {
		Context context = StoneApp.getContext();
		if (context != null) {
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
				versionCode = info.versionCode;
				if (info.versionName != null) {
					versionName = info.versionName;
					appVersion = info.versionName;
				}
				ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (app.metaData != null && app.metaData.get("UMENG_CHANNEL") != null) {
					channel = String.valueOf(app.metaData.get("UMENG_CHANNEL"));
					umengChannel = channel;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			deviceSerialId = ChannelConfigUtil.getDeviceSerialId(context);
			network = deviceSerialId;
		}
	}
}
