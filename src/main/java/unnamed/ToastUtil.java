package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import cn.seldetix.app.StoneApp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Toasts and small display helpers (masking, sizes, number format, the device's IP).
 */
public class ToastUtil {

	public static void show(String msg) {
		toast(msg, Toast.LENGTH_SHORT, false);
	}

	public static void showToast(String msg) {
		toast(msg, Toast.LENGTH_SHORT, false);
	}

	public static void showLongToast(String msg) {
		toast(msg, Toast.LENGTH_LONG, false);
	}

	/** A toast in the middle of the screen. */
	public static void showWarning(String msg) {
		toast(msg, Toast.LENGTH_SHORT, true);
	}

	private static void toast(String msg, int duration, boolean center) {
		Toast toast = Toast.makeText(StoneApp.getContext(), msg, duration);
		if (center) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	/** "13812345678" gives "138****5678". */
	public static String maskPhone(String phone) {
		return mask(phone, 3, 4);
	}

	public static String maskAccount(String account) {
		return mask(account, 3, 4);
	}

	/** Keeps the first character: "张三丰" gives "张**". */
	public static String maskName(String name) {
		return mask(name, 1, 0);
	}

	public static String maskIdCard(String idCard) {
		return mask(idCard, 4, 4);
	}

	private static String mask(String s, int head, int tail) {
		if (s == null || s.length() <= head + tail) {
			return s == null ? "" : s;
		}
		StringBuilder sb = new StringBuilder(s.substring(0, head));
		for (int i = head; i < s.length() - tail; i++) {
			sb.append('*');
		}
		return sb.append(s.substring(s.length() - tail)).toString();
	}

	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * metrics(context).density + 0.5f);
	}

	/** The value with scale fraction digits, rounded half up: (1.23456, 4) gives "1.2346". */
	public static String formatDecimal(double value, int scale) {
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}

	/** The first IPv4 address of this device that is not a loopback one, or "" when there is none. */
	public static String getIpAddress(Context context) {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements(); ) {
					InetAddress address = addrs.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
