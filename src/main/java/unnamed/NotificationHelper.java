package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Posts a status-bar notification that opens pendingIntent when tapped.
 */
public class NotificationHelper {

	private static int nextId = 1;

	public static void show(Context context, String title, String text, String ticker, PendingIntent pendingIntent) {
		int icon = context.getApplicationInfo().icon;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(ticker)
				.setAutoCancel(true)
				.setDefaults(NotificationCompat.DEFAULT_ALL)
				.setContentIntent(pendingIntent);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(nextId++, builder.build());
	}
}
