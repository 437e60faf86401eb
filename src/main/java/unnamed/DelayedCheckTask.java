/*
 * Runnable posted by postCheck on the main-looper handler that re-reads one cached notification by
 * id and moves it on. A record marked removed is rewritten as 0, 1, 0. A pending count above one
 * is decremented. A count of exactly one broadcasts the content once the stored broadcast time has
 * passed, then writes the count back as zero. It works through the static dbHelper and cacheRecord
 * that NotificationCache also uses.
 */
package unnamed;

import android.database.Cursor;

final class DelayedCheckTask implements Runnable {
	final NotificationCache owner;
	final long notificationId;
	
	DelayedCheckTask(NotificationCache owner,long notificationId)
	{
		this.owner = owner;
		this.notificationId = notificationId;
	}
	
	@Override
	public final void run() {
		if (NotificationCache.dbHelper == null && owner.context != null) {
			NotificationCache.dbHelper = new DbHelper(owner.context);
		}

		Cursor cur = null;
		try
		{
			NotificationCache.dbHelper.openDatabase(true);
			cur = NotificationCache.dbHelper.queryById(this.notificationId, 0);
			// readRecord fills the shared cacheRecord, so every getter below reads this id's row
			// only until the next readRecord anywhere.
			NotificationCache.dbHelper.readRecord(cur, NotificationCache.cacheRecord);

			if (1 == NotificationCache.cacheRecord.getRemovedFlag()) {
				Logger2.markDebug();
				NotificationCache.dbHelper.update(NotificationCache.cacheRecord.getId(),
										   0, 1, 0,
								           NotificationCache.cacheRecord.getContent(),
								           NotificationCache.cacheRecord.getBroadcastTime(),
								           NotificationCache.cacheRecord.getAddTime());
			} 
			else 
			{
				// A count above one is lowered by exactly one, for example 3 becomes 2, and
				// nothing is broadcast yet.
				if (NotificationCache.cacheRecord.getPendingCount() > 1) {
					Logger2.markDebug();
					NotificationCache.dbHelper.update(NotificationCache.cacheRecord.getId(),
									           NotificationCache.cacheRecord.getPendingCount() - 1, 0, 0,
									           NotificationCache.cacheRecord.getContent(),
									           NotificationCache.cacheRecord.getBroadcastTime(),
									           NotificationCache.cacheRecord.getAddTime());
				} 
				else if (NotificationCache.cacheRecord.getPendingCount() == 1) {
					Logger2.markDebug();
					long current = System.currentTimeMillis();
					// A broadcast time still in the future leaves the row unchanged, with the
					// count still 1 and nothing sent.
					if (NotificationCache.cacheRecord.getBroadcastTime() > current) {
						
						Logger2.markDebug();
					} 
					else {
						// The content is sent first and the row is written back as 0, 0, 0
						// afterwards, with content and times unchanged.
						this.owner.sendBroadcast(this.owner.context, NotificationCache.cacheRecord.getContent(),
												 this.owner.packageName, "");
						NotificationCache.dbHelper.update(NotificationCache.cacheRecord.getId(),
										           0, 0, 0,
										           NotificationCache.cacheRecord.getContent(),
										           NotificationCache.cacheRecord.getBroadcastTime(),
										           NotificationCache.cacheRecord.getAddTime());
					}
				} 
				else {
					Logger2.markDebug();
				}
			}

			// This is reached only if every step above succeeded, while the finally block closes
			// the cursor on every path.
			NotificationCache.dbHelper.closeDatabase();
		} 
		catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}

		}
	}
}
