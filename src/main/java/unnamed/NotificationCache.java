/*
 * Stores local notifications in a database through one shared DbHelper and delivers each as an
 * ordered broadcast guarded by a permission built from the package name. addNotification inserts
 * or overwrites a record with count 1 and, when its time is less than five minutes away, posts a
 * DelayedCheckTask on the main looper. scheduleExpired posts the same check for every record due
 * within five minutes, and sendPendingNotifications broadcasts matching rows and zeroes them. The
 * object is a lazily created singleton, and its synchronized methods read every row into the one
 * static cacheRecord before acting on it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NotificationCache {
	/**
	 * Entries are used only by index; index 0 is the first argument of every Logger2.debug and
	 * warn call in this class.
	 */
	private static final String[] decodedStrings;

	// The string table is kept XOR-encoded and decoded once when the class loads
	static {
		String[] encodedStrings = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] strings = new String[encodedStrings.length];
		for (int index = 0; index < encodedStrings.length; index++) {
			strings[index] = decode(encodedStrings[index]);
		}
		decodedStrings = strings;
	}

	private static NotificationCache instance = null;
	
	/**
	 * One worker thread, so CacheFlushTask runs never overlap each other.
	 */
	private static ExecutorService executor = Executors.newSingleThreadExecutor();
	
	/**
	 * Bound to the main looper, so DelayedCheckTask runs on the main thread rather than on the
	 * executor thread.
	 */
	private Handler handler = null;
	Context context = null;
	String packageName = "";
	
	static DbHelper dbHelper = null;
	/**
	 * A single reusable row buffer that each readRecord overwrites.
	 */
	static CacheRecord cacheRecord = new CacheRecord();
	private static Object lock = new Object();

	/**
	 * Each character is XORed with a key picked by its position modulo 5, so the key pattern
	 * repeats every five characters, and the result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int keyChar;
			switch (index % 5) {
				case 0:
					keyChar = 79;
					break;
				case 1:
					keyChar = 7;
					break;
				case 2:
					keyChar = 59;
					break;
				case 3:
					keyChar = 54;
					break;
				default:
					keyChar = 28;
					break;
			}
			chars[index] = (char) (keyChar ^ chars[index]);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	/**
	 * The package name is read once here, and callers pass it to sendBroadcast as both category
	 * and permission prefix.
	 */
	private NotificationCache(Context context) {
		Logger2.markDebug();
		handler = new Handler(Looper.getMainLooper());
		this.context = context;
		this.packageName = this.context.getPackageName();
	}

	/**
	 * Only the first caller's context is kept; contexts passed on later calls are ignored.
	 */
	public static NotificationCache getInstance(Context context) {
		Logger2.markDebug();
		synchronized (lock) {
			if (null == instance) {
				instance = new NotificationCache(context);
			}
		}
		return instance;
	}

	/**
	 * Negative ids are rejected. A delay of zero or less runs the check as soon as the main looper
	 * reaches it, while a positive delay uses postDelayed, so 120000 runs it about two minutes
	 * later.
	 */
	private synchronized void postCheck(long notificationId, long delay) {
		Logger2.markDebug();
		if (notificationId < 0) {
			Logger2.markError();
			return;
		}
		
		if (handler == null) {
			return;
		}
		
		DelayedCheckTask task = new DelayedCheckTask(this,notificationId);

		if (delay <= 0) {
			Logger2.markDebug();
			this.handler.post(task);
		} else {
			new StringBuilder(decodedStrings[4]).append(delay);
			Logger2.markDebug();
			this.handler.postDelayed(task, delay);
		}
	}

	/**
	 * The intent carries the content, the package name, the extra data and a fixed integer 1.
	 * Receivers need the permission formed from the package name plus a fixed suffix, and the
	 * added category limits delivery to filters that declare it.
	 */
	final void sendBroadcast(Context context, String extra, String packageName, String extraData) {
		Logger2.markDebug();
		Intent intent = new Intent(decodedStrings[8]);
		intent.putExtra(decodedStrings[12], extraData);
		intent.putExtra(decodedStrings[11], packageName);
		intent.putExtra(decodedStrings[10], extra);
		intent.putExtra(decodedStrings[9], 1);
		intent.addCategory(packageName);
		context.sendOrderedBroadcast(intent, packageName + decodedStrings[7]);
		Logger2.markDebug();
	}
	
	/**
	 * Each row returned for state 1 at the current time is broadcast and then written back as 0,
	 * 0, 0 with content and times unchanged; a failure is logged with its message and printed.
	 */
	final synchronized void sendPendingNotifications(Context context) {
		Logger2.markDebug();
		Cursor cur = null;
		try {
			if (dbHelper == null) {
				dbHelper = new DbHelper(context);
			}
			dbHelper.openDatabase(true);
			long current = System.currentTimeMillis();
			cur = dbHelper.queryByState(1, current);
			if (cur.moveToFirst()) {
				do {
					dbHelper.readRecord(cur, cacheRecord);
					sendBroadcast(context, cacheRecord.getContent(), this.packageName, "");
					dbHelper.update(cacheRecord.getId(), 0, 0, 0,
								cacheRecord.getContent(), cacheRecord.getBroadcastTime(), cacheRecord.getAddTime());
				} while (cur.moveToNext());
			}
			dbHelper.closeDatabase();
		} catch (Exception e) {
			Logger2.warn(decodedStrings[0], new StringBuilder(decodedStrings[13]).append(e.getMessage()).toString());
			e.printStackTrace();
		} 
		finally{
			if (cur != null) {
				cur.close();
			}
		}
	}
	
	/**
	 * A positive count is replaced rather than decremented: the row becomes 0, 1, 0, the same
	 * values DelayedCheckTask writes for a removed record. The method returns true on every path,
	 * failure included.
	 */
	public final synchronized boolean reduceCount(Context context, long notificationId) {
		Logger2.debug(decodedStrings[0], decodedStrings[3]);
		if (dbHelper == null) {
			dbHelper = new DbHelper(context);
		}

		Cursor cur = null;
		try {
			dbHelper.openDatabase(true);
			cur = dbHelper.queryById(notificationId, 0);
			dbHelper.readRecord(cur, cacheRecord);
			if (cacheRecord.getPendingCount() > 0) {
				new StringBuilder(decodedStrings[2]).append(cacheRecord.getPendingCount());
				Logger2.markDebug();
				dbHelper.update(notificationId, 0, 1, 0,
							cacheRecord.getContent(), cacheRecord.getBroadcastTime(), cacheRecord.getAddTime());
			}
			dbHelper.closeDatabase();
		} catch (Exception e) {
			return true;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return true;
	}

	public final synchronized boolean addNotification(Context context, JPushLocalNotification ln) {
		Logger2.debug(decodedStrings[0], decodedStrings[5]);
		// delta is how far ahead the broadcast time lies, or 0 once it has passed, so a time 60000
		// ms ahead gives 60000.
		long delta = 0;
		long atTime = ln.getBroadcastTime();
		long now = System.currentTimeMillis();
		if (atTime > now) {
			delta = atTime - now;
		}
		// Connectivity only affects logging here, and storing and scheduling go ahead either way.
		if (NetworkUtil.isConnected(context)) {
			Logger2.markDebug();
		}
		
		if (dbHelper == null) {
			dbHelper = new DbHelper(context);
		}

		Cursor cur = null;
		try {
			dbHelper.openDatabase(true);
			cur = dbHelper.queryById(ln.getNotificationId(), 0);
			dbHelper.readRecord(cur, cacheRecord);
			// An id that differs from the requested one counts as no stored row and leads to an
			// insert; a match is overwritten with count 1, the new JSON and the current add time.
			if (cacheRecord.getId() != ln.getNotificationId()) {
				dbHelper.insert(ln.getNotificationId(), 1, 0, 0, 
						   ln.toJSON(), ln.getBroadcastTime(), now);
			} else {
				dbHelper.update(ln.getNotificationId(), 1, 0, 0,
						   ln.toJSON(), ln.getBroadcastTime(), now);
			}
			dbHelper.closeDatabase();
			
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		
		// Only checks due within five minutes are posted here, so a delta of 400000 posts nothing
		// and is left to scheduleExpired. Posting happens whether or not the database step
		// succeeded.
		if (delta < 300000L) {
			postCheck(ln.getNotificationId(), delta);
		}

		return true;
	}

	/**
	 * Every cached record is deleted; no exception is caught here, so a database failure reaches
	 * the caller.
	 */
	public final synchronized void flushDatabase(Context context) {
		Logger2.debug(decodedStrings[0], decodedStrings[1]);
		if (dbHelper == null) {
			dbHelper = new DbHelper(context);
		}
		dbHelper.openDatabase(true);
		
		if (dbHelper.deleteAll()) {
			Logger2.markDebug();
		}
		dbHelper.closeDatabase();
	}

	/**
	 * The database is opened with false here, and a check is posted for each row due within 300000
	 * ms, with broadcast time minus now as the delay. A time already passed gives a negative
	 * delay, which postCheck runs at once.
	 */
	public final synchronized void scheduleExpired(Context context) {
		Logger2.markDebug();
		try {
			if (dbHelper == null) {
				dbHelper = new DbHelper(context);
			}

			Cursor cur = null;
			try {
				dbHelper.openDatabase(false);
				long current = System.currentTimeMillis();
				cur = dbHelper.queryDueWithin(current, 300000L);
				if (cur.moveToFirst()) {
					do {
						dbHelper.readRecord(cur, cacheRecord);
						postCheck(cacheRecord.getId(), cacheRecord.getBroadcastTime() - current);
					} while (cur.moveToNext());
				}
				dbHelper.closeDatabase();
			} catch (Exception e) {
				// A failure while querying returns quietly; the outer catch is left mainly for
				// failures creating the helper.
				return;
			} finally {
				if (cur != null) {
					cur.close();
				}
			}

		} catch (Exception e) {
			new StringBuilder(decodedStrings[6]).append(e);
			Logger2.markDebug();
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns at once, while the flush runs later on the executor thread.
	 */
	public final void executeInBackground(Context context) {
		Logger2.markDebug();
		executor.execute(new CacheFlushTask(this,context));
	}
}
