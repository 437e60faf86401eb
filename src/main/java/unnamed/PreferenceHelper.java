package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import cn.seldetix.app.StoneApp;

/**
 * The app's key/value settings (one SharedPreferences file), typed by the default value passed.
 */
public class PreferenceHelper {

	public interface Prefs {
		String TOKEN = "TOKEN";
		String REAL_NAME = "REAL_NAME";
		String LOGIN_FLAG = "LOGIN_FLAG";
		String USER_ID = "USER_ID";
		String AVATAR = "AVATAR";
	}

	private static final PreferenceHelper instance = new PreferenceHelper();

	public static PreferenceHelper getInstance() {
		return instance;
	}

	/** Looked up on each call: the helper may be created before the application is. */
	private SharedPreferences sp() {
		return StoneApp.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
	}

	public String get(String key, String def) {
		return sp().getString(key, def);
	}

	public int get(String key, int def) {
		return sp().getInt(key, def);
	}

	public long get(String key, long def) {
		return sp().getLong(key, def);
	}

	public boolean get(String key, boolean def) {
		return sp().getBoolean(key, def);
	}

	public String getString(String key, String def) {
		return get(key, def);
	}

	public void put(String key, String value) {
		sp().edit().putString(key, value).apply();
	}

	public void put(String key, int value) {
		sp().edit().putInt(key, value).apply();
	}

	public void put(String key, long value) {
		sp().edit().putLong(key, value).apply();
	}

	public void put(String key, boolean value) {
		sp().edit().putBoolean(key, value).apply();
	}

	public void putString(String key, String value) {
		put(key, value);
	}
}
