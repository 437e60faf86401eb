/*
 * Static geometry helpers: a ray-casting point-in-polygon test on PointF vertices, a flat-earth
 * distance in kilometres rounded to two decimals, and a small-value check.
 */
package unnamed;

import android.graphics.PointF;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GeoUtils {

	/**
	 * 功能：射线法判断点是否在多边形内部
	 * 
	 * 从点出发的水平射线与多边形边界的交点个数为奇数时，点在多边形内部；为偶数（包括0）时，点在多边形外部。
	 * 
	 * @param poly
	 *            多边形顶点数组
	 * @param pt
	 *            待判断的点
	 * @return 是否在多边形内
	 */
	public static boolean isPointInPolygon(PointF[] poly, PointF pt) {
		boolean res = false;
		// i trails j, so each pass tests the edge poly[i]→poly[j], and the first pass closes the
		// ring from the last vertex to the first; an empty array returns false.
		for (int i = poly.length - 1, j = 0; j < poly.length; i = j++) {
			// Only edges that straddle pt.y pass, so y1 and y2 differ and the division below is
			// never by zero.
			if (((poly[j].y < pt.y && poly[i].y >= pt.y) || (poly[i].y < pt.y && poly[j].y >= pt.y))
					&& (poly[j].x <= pt.x || poly[i].x <= pt.x)) {
				float x1 = poly[j].x;
				float x2 = poly[i].x;
				float y1 = poly[j].y;
				float y2 = poly[i].y;
				// The x where the edge crosses the horizontal line through pt; a crossing left of
				// pt flips the parity.
				if (x1 + (x2 - x1) * ((pt.y - y1) / (y2 - y1)) < pt.x) {
					res = !res;
				}
			}
		}
		return res;
	}

	/**
	 * Metres, so distance divides by 1000 for kilometres.
	 */
	private static final double	EARTH_RADIUS	= 6371229;

	/**
	 * 将地球作为一个平坦的表面，近似计算两点间的距离（千米），保留两位小数。
	 * lat1、lon1为点1的纬度和经度，lat2、lon2为点2的纬度和经度。
	 * 
	 * @throws Exception
	 */
	public static double distance(double lat1, double lon1, double lat2, double lon2)
			throws Exception {
		double AB = (lon2 - lon1) * Math.PI * EARTH_RADIUS * Math.cos((lat1 + lat2) / 2 * Math.PI
				/ 180) / 180;
		double AC = (lat2 - lat1) * Math.PI * EARTH_RADIUS / 180;
		double ABC = Math.hypot(AB, AC);

		// Locale.US fixes '.' as the separator so Double.valueOf can parse the result, e.g. 1234.5
		// m gives "1.23" and then 1.23.
		double d = Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
				.format(ABC / 1000).toString()).doubleValue();
		return d;
	}

	/**
	 * 判断数值是否小于0.01
	 */
	public static boolean isNearZero(double d) {
		boolean result = false;
		// No absolute value is taken, so every negative input also returns true.
		if (d < 0.01) {
			result = true;
		}
		return result;
	}
}
