/*
 * Turns millisecond times and durations into display text: relative ages, remaining-time labels,
 * HTML-colored countdowns and fixed date patterns. Relative and remaining labels work in whole
 * seconds, pick the largest unit whose threshold is strictly exceeded, and truncate the count.
 * Date text comes from a new SimpleDateFormat on each call, using the default locale and time
 * zone. Most methods treat a time of 0 as no value and return an empty string or null.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeUtils {
	/**
	 * Chained, so MILLIS_PER_DAY is 86,400,000.
	 */
	public static final long MILLIS_PER_SECOND = 1000;
	public static final long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
	public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
	public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

	public static String getTimeAgo(Date date) {

		String timeAgo = null;

		if (date != null) {
			long originalTime = date.getTime();
			// A future date gives negative seconds and falls through to the one-second label.
			long time = (Calendar.getInstance().getTimeInMillis() - originalTime) / MILLIS_PER_SECOND;

			if (time > 365 * 24 * 60 * 60) {
				timeAgo = (int) (time / (365 * 24 * 60 * 60)) + "年前";
			} else if (time > 24 * 60 * 60) {
				timeAgo = (int) (time / (24 * 60 * 60)) + "天前";
			} else if (time > 60 * 60) {
				timeAgo = (int) (time / (60 * 60)) + "小时前";
			} else if (time > 60) {
				timeAgo = (int) (time / (60)) + "分前";
			} else if (time > 1) {
				timeAgo = time + "秒前";
			} else {
				timeAgo = "1秒前";
			}
		}

		return timeAgo;
	}

	/**
	 * Whole minutes, truncated, so 150000 ms gives 2, and 0 when date2 is not later. Neither date
	 * may be null.
	 */
	public static long minutesBetween(Date date1, Date date2) {

		long diff = date2.getTime() - date1.getTime();

		if (diff > 0) {
			return diff / MILLIS_PER_MINUTE;
		}

		return 0;
	}

	/**
	 * Takes an elapsed duration rather than a timestamp and uses the same buckets as getTimeAgo; 0
	 * gives null.
	 */
	public static String getTimeAgoFromMillis(long time) {

		String timeAgo = null;

		if (time != 0) {
			long seconds = time / MILLIS_PER_SECOND;

			if (seconds > 365 * 24 * 60 * 60) {
				timeAgo = (int) (seconds / (365 * 24 * 60 * 60)) + "年前";
			} else if (seconds > 24 * 60 * 60) {
				timeAgo = (int) (seconds / (24 * 60 * 60)) + "天前";
			} else if (seconds > 60 * 60) {
				timeAgo = (int) (seconds / (60 * 60)) + "小时前";
			} else if (seconds > 60) {
				timeAgo = (int) (seconds / (60)) + "分前";
			} else if (seconds > 1) {
				timeAgo = seconds + "秒前";
			} else {
				timeAgo = "1秒前";
			}
		}

		return timeAgo;
	}

	public static String getExpiryText(long time, long currentTime) {

		String expiryText = "";

		if (time != 0) {
			// Ten days, 864000 seconds, exceeds a week and gives the one-week-plus label. An hour
			// or less, including a time already passed, gives the removed-from-sale text.
			long seconds = (time - currentTime) / MILLIS_PER_SECOND;

			if (seconds > 7 * 24 * 60 * 60) {
				expiryText = (int) (seconds / (7 * 24 * 60 * 60)) + "周以上";
			} else if (seconds > 24 * 60 * 60) {
				expiryText = (int) (seconds / (24 * 60 * 60)) + "天以上";
			} else if (seconds > 60 * 60) {
				expiryText = (int) (seconds / (60 * 60)) + "小时";
			} else {
				expiryText = "已下架";
			}
		}

		return expiryText;
	}
	
	/**
	 * countdownColor is a hex value without the #. For example, 90061000 ms splits into 1 day, 01
	 * hours, 01 minutes and 01 seconds; days are not padded.
	 */
	public static String formatCountdownDhms(String countdownColor, long currentTime) {
		String countdown = "";
		if (0 == currentTime) {
			countdown = "";
		} else {
			String Dformat = "<font color='#" + countdownColor + "'>%d</font>天";
			String Hformat = "<font color='#" + countdownColor + "'>%s</font>小时";
			String Mformat = "<font color='#" + countdownColor + "'>%s</font>分";
			String Sformat = "<font color='#" + countdownColor + "'>%s</font>秒";
			DecimalFormat df = new DecimalFormat("00");
			long day = currentTime / (24 * 60 * 60 * 1000);
			long hour = (currentTime - (day * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
			long minute = (currentTime - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000);
			long second = (currentTime - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000) - (minute * 60 * 1000)) / 1000;
			countdown = String.format(Locale.getDefault(), Dformat + Hformat + Mformat + Sformat, day, df.format(hour), df.format(minute), df.format(second));
		}

		return countdown;
	}

	/**
	 * day stays 0, so hours run past 24, and 90061000 ms shows 25 hours. The 00 pattern pads but
	 * never truncates, so 100 hours stays 100.
	 */
	public static String formatCountdownHms(String countdownColor, long currentTime) {
		String countdown = "";
		if (0 == currentTime) {
			countdown = "";
		} else {
			String Hformat = "<font color='#" + countdownColor + "'>%s</font>小时";
			String Mformat = "<font color='#" + countdownColor + "'>%s</font>分";
			String Sformat = "<font color='#" + countdownColor + "'>%s</font>秒";
			DecimalFormat df = new DecimalFormat("00");
			long day = 0;
			long hour = (currentTime - (day * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
			long minute = (currentTime - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000);
			long second = (currentTime - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000) - (minute * 60 * 1000)) / 1000;
			countdown = String.format(Locale.getDefault(), Hformat + Mformat + Sformat, df.format(hour), df.format(minute), df.format(second));

		
		}

		return countdown;
	}

	public static String formatDateTime(long time) {
		if (time == 0) {
			return "";
		}
		Date date = new Date(time);
	 	// Two spaces separate date and time here and in the other date-time patterns.
	 	SimpleDateFormat sdf=new SimpleDateFormat( "yyyy-MM-dd  HH:mm" );
		return sdf.format(date);
	
	
	}
	
	public static String formatDate(long time) {

		if (time == 0) {
			return "";
		}
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);

	}
	
    /**
     * Today's date in the default zone.
     */
    public static String getToday() {
    	Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(now);
    } 
	

	public static String formatYesterdayDate(long time) {
		if (time == 0) {
			return "";
		}
		Date date = new Date(time);
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// Steps back one calendar day in the default zone, rolling across month and year ends.
		calendar.add(calendar.DATE, -1);
		date = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
	
	public static String formatYesterdayDateTime(long time) {
		if (time == 0) {
			return "";
		}
		Date date = new Date(time);
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(calendar.DATE, -1);
		date = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		return sdf.format(date);
	}
	
	/**
	 * Same yyyy-MM-dd output as formatDate.
	 */
	public static String formatDateShort(long time) {
		if (time == 0) {
			return "";
		}
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	public static String formatDateTimeWithSeconds(long time) {
		if (time == 0) {
			return "";
		}
		Date date = new Date(time);
		SimpleDateFormat sdf=new SimpleDateFormat( "yyyy-MM-dd  HH:mm:ss" );
		return sdf.format(date);
	}

	public static String formatNumber(double number) {
		// BigDecimal keeps the exact binary value of the double. The default-locale NumberFormat
		// groups thousands and rounds to at most three fraction digits.
		BigDecimal db = new BigDecimal(number);
		return NumberFormat.getNumberInstance().format(db);
	}
	
	/**
	 * Also gives the same yyyy-MM-dd output as formatDate.
	 */
	public static String formatDateIso(long time) {
		if (time == 0) {
			return "";
		}
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
		return sdf.format(date);
	}
}
