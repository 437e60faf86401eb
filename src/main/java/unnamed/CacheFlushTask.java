/*
 * Runnable run on the cache's single-thread executor: it first broadcasts the records that
 * sendPendingNotifications selects for the current time, then posts checks for records due within
 * five minutes.
 */
package unnamed;

import android.content.Context;

final class CacheFlushTask implements Runnable {
	final NotificationCache owner;
	final Context context;
	
	CacheFlushTask(NotificationCache owner,Context context)
	{
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public final void run() {
		owner.sendPendingNotifications(this.context);
		owner.scheduleExpired(this.context);
	}
}
