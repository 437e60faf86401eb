package unnamed;

import android.app.Activity;
import android.content.Context;

import cn.seldetix.app.StoneApp;
import cn.seldetix.app.ui.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The screens' small disk store under the app's cache folder: serialized values by key (popup
 * records, a chosen coupon), "loaded" markers (an entry that exists, read through the methods that
 * throw FileNotFoundException when it does not), and the opening of a pushed page.
 */
public class ActListPresenter {

	private static final ActListPresenter instance = new ActListPresenter();

	public static ActListPresenter getInstance(Context context) {
		return instance;
	}

	public static ActListPresenter get(Context context) {
		return getInstance(context);
	}

	public static ActListPresenter create(Context context) {
		return getInstance(context);
	}

	/** In the application's cache folder, looked up on each call as PreferenceHelper does. */
	private File file(String key) {
		File dir = new File(StoneApp.getContext().getCacheDir(), "act_cache");
		dir.mkdirs();
		return new File(dir, String.valueOf(key.hashCode()));
	}

	/** Objects are stored serialized; a String is stored as text, in which getAsObject finds no object (null). */
	public void put(String key, Serializable value) {
		try {
			FileOutputStream file = new FileOutputStream(file(key));
			try {
				if (value instanceof String) {
					file.write(((String) value).getBytes("UTF-8"));
				} else {
					ObjectOutputStream out = new ObjectOutputStream(file);
					out.writeObject(value);
					out.flush();
				}
			} finally {
				file.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putCache(String key, Serializable value) {
		put(key, value);
	}

	/** The value stored under key, or null. */
	public Object getAsObject(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try {
			FileInputStream file = new FileInputStream(f);
			try {
				ObjectInputStream in = new ObjectInputStream(file);
				return in.readObject();
			} finally {
				file.close();
			}
		} catch (java.io.StreamCorruptedException | java.io.EOFException text) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Object getCache(String key) {
		return getAsObject(key);
	}

	public Object get(String key) {
		return getAsObject(key);
	}

	/** The entry's file; FileNotFoundException when nothing is stored under key. */
	public File getFile(String key) throws FileNotFoundException {
		File f = file(key);
		if (!f.exists()) {
			throw new FileNotFoundException(key);
		}
		return f;
	}

	public File readCache(String key) throws FileNotFoundException {
		return getFile(key);
	}

	public File peekCache(String key) throws FileNotFoundException {
		return getFile(key);
	}

	/** Records that the data of key has been loaded. */
	public void markLoaded(String key) {
		put(key, System.currentTimeMillis());
	}

	public void notifyLoginSuccess(String index) {
		markLoaded(index);
	}

	public void remove(String key) {
		file(key).delete();
	}

	/**
	 * Opens the page a push names (PushBean.page/position): 1 home, 2-5 the projects, 6-8 the
	 * assets tab, 9 the investments at tab position, 10 the coupons.
	 */
	public void openPage(String page, String position) {
		Context c = StoneApp.getCurrentContext();
		if ("9".equals(page)) {
			PageNavigator.openInvestListWithAmount(c, toInt(position), 0);
		} else if ("10".equals(page)) {
			PageNavigator.openRedbag(c, position);
		} else if ("1".equals(page)) {
			openTab(c, MainActivity.TAB_RECOMMEND);
		} else if ("2".equals(page) || "3".equals(page) || "4".equals(page) || "5".equals(page)) {
			openTab(c, MainActivity.TAB_PROJECT);
		} else if ("6".equals(page) || "7".equals(page) || "8".equals(page)) {
			openTab(c, MainActivity.TAB_FIND);
		}
	}

	private static void openTab(Context c, int tab) {
		PageNavigator.openMain(c);
		Activity main = StoneApp.findActivity(MainActivity.class.getSimpleName());
		if (main != null) {
			((MainActivity) main).selectTab(tab);
		}
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}
}
