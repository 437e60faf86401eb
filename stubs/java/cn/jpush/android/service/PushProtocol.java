// Stand-in for the JPush push SDK's native connection calls. No push server is reached: no
// connection opens (handle 0) and receiving returns no data.
package cn.jpush.android.service;

public class PushProtocol {

	public static long InitConn() {
		return 0L;
	}

	public static int RecvPush(long handle, byte[] buffer, int timeoutSeconds) {
		return -1;
	}

	public static long Close(long handle) {
		return 0L;
	}

	public static int Stop(long handle) {
		return 0;
	}
}
