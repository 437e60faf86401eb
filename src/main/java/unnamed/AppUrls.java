package unnamed;

import android.os.Environment;

/**
 * The app's folders on external storage and the pay notify address.
 */
public class AppUrls {

	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String APP_DIR = SdCardUtil.APP_FOLDER;
	public static final String TEMP_DIR_PATH = ROOT_DIR + "/" + APP_DIR + "/temp";
	/** Where the picked avatar is written before upload. */
	public static final String TEMP_NICK_PATH = TEMP_DIR_PATH + "/avatar.png";
	public static final String PAY_NOTIFY_URL = "https://api.lending.example/user/payStatusNotify.json";
}
