/*
 * Shows the year and month chosen in DateSelectDialog in the view from bq.b. A choice earlier than
 * the month held by the Calendar from bq.g is replaced with that month.
 */
package unnamed;

import com.yintong.secure.activityproxy.bq;
import com.yintong.secure.c.ae.j;
import com.yintong.secure.widget.dialog.DateSelectDialog;

import java.util.Locale;

public class DateSelectListener implements DateSelectDialog.SelectListener {

	final bq proxy;

	public DateSelectListener(bq proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onSelect(int year, int month) {
		String current_year = year + "";
		// Months below 10 get a leading zero, so month 4 becomes "04" and year plus month
		// concatenate into a yyyyMM number that compares correctly.
		String current_month = month < 10 ? ("0" + month) : (month + "");
		String selected_month;
		// Calendar.MONTH counts from 0, so 1 is added to reach the 1 to 12 range that month uses.
		if ((bq.g(proxy).get(java.util.Calendar.MONTH) + 1) < 10) {
			selected_month = "0"
					+ (bq.g(proxy).get(java.util.Calendar.MONTH) + 1);
		} else {
			selected_month = (bq.g(proxy)
					.get(java.util.Calendar.MONTH) + 1) + "";
		}
		String seletecday = bq.g(proxy)
				.get(java.util.Calendar.YEAR) + selected_month;

		// Both sides are yyyyMM integers. Month 3 of a year against a Calendar at month 5 of the
		// same year compares yyyy03 < yyyy05, so the Calendar's month is shown instead. j.J
		// receives the month first, then the year.
		if (Integer.parseInt(current_year + current_month) < Integer
				.parseInt(seletecday)) {
			bq
					.b(proxy)
					.setText(
							String.format(Locale.getDefault(),
									j.J,
									selected_month,
									bq.g(proxy).get(
											java.util.Calendar.YEAR)));
		} else {
			bq
					.b(proxy)
					.setText(
							String.format(Locale.getDefault(),
									j.J,
									current_month, current_year));
		}

	}
}
