/*
 * Formats times and durations as Chinese display strings: relative ages, remaining-time labels,
 * HTML countdowns with colored numbers, and plain date or date-time text. Most methods take epoch
 * or duration milliseconds and return an empty string for 0, while the getShortTime pair returns
 * null instead. Date text comes from SimpleDateFormat, so it uses the default time zone and
 * locale.
 */
package cn.seldetix.app.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

	public static final long SEC = 1000;// 一秒

	public static final long MIN = 60000;// 一分

	public static final long HOUR = 3600000;// 一小时

	public static final long DAY = 86400000L;// 一天
	
	/**
	 * Age relative to now in whole seconds, bucketed by strict greater-than: over 31536000 s (365
	 * days) in years, over 86400 in days, over 3600 in hours, over 60 in minutes. Example: 90000 s
	 * ago gives 90000/86400 = 1天前, while exactly 86400 s is not over the limit and shows 24小时前. A
	 * null date gives null; a future date makes the delta negative and falls through to 1秒前.
	 */
	public static String getShortTime(Date date) {
		String shortstring = null;
		if (date != null) {
			Calendar cal = Calendar.getInstance();
			long now = cal.getTimeInMillis();
			long deltime = (now - date.getTime()) / 1000;

			if (deltime > 31536000) {
				int i = (int) (deltime / 31536000);
				shortstring = i + "年前";
			} else if (deltime > 86400) {
				int i = (int) (deltime / 86400);
				shortstring = i + "天前";
			} else if (deltime > 3600) {
				int i = (int) (deltime / 3600);
				shortstring = i + "小时前";
			} else if (deltime > 60) {
				int i = (int) (deltime / 60);
				shortstring = i + "分前";
			} else if (deltime > 1) {
				shortstring = deltime + "秒前";
			} else {
				shortstring = "1秒前";
			}
		}
		return shortstring;
	}

	/**
	 * Same buckets for a duration already in milliseconds; 0 returns null, and anything under 2000
	 * ms, including negative values, becomes 1秒前.
	 */
	public static String getShortTime(long deltime) {
		String shortstring = null;
		if (deltime != 0) {
			deltime = deltime / 1000;

			if (deltime > 31536000) {
				int i = (int) (deltime / 31536000);
				shortstring = i + "年前";
			} else if (deltime > 86400) {
				int i = (int) (deltime / 86400);
				shortstring = i + "天前";
			} else if (deltime > 3600) {
				int i = (int) (deltime / 3600);
				shortstring = i + "小时前";
			} else if (deltime > 60) {
				int i = (int) (deltime / 60);
				shortstring = i + "分前";
			} else if (deltime > 1) {
				shortstring = deltime + "秒前";
			} else {
				shortstring = "1秒前";
			}
		}
		return shortstring;
	}

	/**
	 * Time left until deltime, shown as weeks, days or hours. Example: 200000 s left is not over
	 * 604800, so it shows 200000/86400 = 2天以上. One hour or less, including times already past,
	 * gives 已下架; a deltime of 0 gives an empty string whatever currentTime is.
	 */
	public static String getDifferTime(long deltime, long currentTime) {
		String shortstring = "";
		if (deltime != 0) {
			deltime = (deltime - currentTime) / 1000;

			if (deltime > 604800) {
				int i = (int) (deltime / 604800);
				shortstring = i + "周以上";
			}else if (deltime > 86400) {
				int i = (int) (deltime / 86400);
				shortstring = i + "天以上";
			} else if (deltime > 3600) {
				int i = (int) (deltime / 3600);
				shortstring = i + "小时";
			}  else {
				shortstring = "已下架";
			}
		}
		return shortstring;
	}

	/**
	 * Splits a duration in ms into days, hours, minutes and seconds and wraps each number in an
	 * HTML font tag; color is hex without the leading #, which is added here. Example: 90061000 ms
	 * gives d=1, h=1, m=1, se=1, shown as 1天01小时01分01秒 with hours, minutes and seconds zero-padded
	 * to two digits.
	 */
	public static String getTimeCountDown(String color, long deltime) {
		String s;
		if (deltime == 0) {
			s = "";
		} else {
			String day = "<font color='#" + color + "'>%d</font>天";
			String hour = "<font color='#" + color + "'>%s</font>小时";
			String min = "<font color='#" + color + "'>%s</font>分";
			String sec = "<font color='#" + color + "'>%s</font>秒";
			DecimalFormat df2 = new DecimalFormat("00");
			long d = deltime / (24 * 3600000);
			long h = (deltime - d * 24 * 3600000) / 3600000;
			long m = (deltime - d * 24 * 3600000 - h * 3600000) / 60000;
			long se = (deltime - d * 24 * 3600000 - h * 3600000 - m * 60000) / 1000;
			s = String.format(Locale.getDefault(), day + hour + min + sec, d,
					df2.format(h), df2.format(m), df2.format(se));
		}
		return s;
	}
	/**
	 * Like getTimeCountDown with days fixed at 0, so whole days fold into the hour count: 90061000
	 * ms shows 25小时01分01秒.
	 */
	public static String getTimeCountDownShort(String color, long deltime) {
		String s;
		if (deltime == 0) {
			s = "";
		} else {
			String hour = "<font color='#" + color + "'>%s</font>小时";
			String min = "<font color='#" + color + "'>%s</font>分";
			String sec = "<font color='#" + color + "'>%s</font>秒";
			DecimalFormat df2 = new DecimalFormat("00");
			long d = 0;
			long h = (deltime  - d * 24 * 3600000) / 3600000;
			long m = (deltime  - d * 24 * 3600000 - h * 3600000) / 60000;
			long se = (deltime  -  d * 24 * 3600000 -  h * 3600000 -  m * 60000) / 1000;
			s = String.format(Locale.getDefault(), hour + min + sec,
					df2.format(h), df2.format(m), df2.format(se));
		}
		return s;
	}

	public static String getCurrentTime(long deltime) {
		String s;
		if (deltime == 0) {
			s = "";
		} else {
			Date date = new Date(deltime);
			// The pattern has two spaces between the date and the time, and the output keeps them.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm"); // 设置日期格式
			s = sf.format(date);
		}
		return s;
	}

	public static String getCurrentNYR() {
		Date date = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
		return sf.format(date); // new Date()为获取当前系统时间
	}

	/**
	 * 后退一天
	 */
    public static String getCurrentTimeNohh(long deltime) {
		String s;
		if (deltime == 0) {
			s = "";
		} else {
			Date date = new Date(deltime);
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			calendar.add(Calendar.DATE, -1);
			date = calendar.getTime(); // 这个时间就是日期往前推一天的结果

			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
			s = sf.format(date);
		}
		return s;
	}

	/**
	 * Moves the instant one day back, as getCurrentTimeNohh does, but keeps hours and minutes in
	 * the output.
	 */
	public static String getCurrentTimeAdd(long deltime) {
		String s;
		if (deltime == 0) {
			s = "";
		} else {
			Date date = new Date(deltime);
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			calendar.add(Calendar.DATE, -1);
			date = calendar.getTime(); // 这个时间就是日期往前推一天的结果

			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm"); // 设置日期格式
			s = sf.format(date);
		}
		return s;
	}

	public static String getTimeYear(long deltime) {
		String s;
		if (deltime == 0) {
			s = "";
		} else {
			Date date = new Date(deltime);
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
			s = sf.format(date);
		}
		return s;
	}

	public static String getTimeYearTo(long deltime) {
		String s;
		if (deltime == 0) {
			s = "";
		} else {
			Date date = new Date(deltime);
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss"); // 设置日期格式
			s = sf.format(date);
		}
		return s;
	}

	/**
	 * new BigDecimal(double) keeps the exact binary value, then the default-locale NumberFormat
	 * groups digits and rounds to at most three fraction digits; in an English locale 1234.5
	 * formats as 1,234.5.
	 */
	public static String getMoney(double data){
		BigDecimal numVal = new BigDecimal(data);
        NumberFormat df = NumberFormat.getNumberInstance();
			return df.format(numVal);
	}

}
