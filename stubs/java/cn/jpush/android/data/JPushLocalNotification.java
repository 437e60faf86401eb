// Stand-in for the JPush push SDK's local notification: its id, its time and its JSON form.
package cn.jpush.android.data;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushLocalNotification {

	private long notificationId;
	private long broadcastTime;

	public long getNotificationId() {
		return notificationId;
	}

	public long getBroadcastTime() {
		return broadcastTime;
	}

	public String toJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("notificationId", notificationId);
			json.put("broadcastTime", broadcastTime);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}
}
