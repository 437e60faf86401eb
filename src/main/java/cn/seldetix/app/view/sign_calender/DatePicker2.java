package cn.seldetix.app.view.sign_calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DateDecor;

/**
 * Sign-in calendar: a row of weekday names over a {@link MonthView}.
 */
public class DatePicker2 extends LinearLayout {

    private final MonthView monthView;

    public DatePicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout week = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            week.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // The calendar shows no festival, holiday or shifted-workday names, so these three have
    // nothing to switch off.
    public void setFestivalDisplay(boolean display) {
    }

    public void setHolidayDisplay(boolean display) {
    }

    public void setDeferredDisplay(boolean display) {
    }

    /** @param month 1 to 12 */
    public void setDate(int year, int month) {
        monthView.setDate(year, month);
    }

    public void setDPDecor(DateDecor decor) {
        monthView.setDecor(decor);
    }

    /** Previous month. */
    public void setDown() {
        monthView.moveMonth(-1);
    }

    /** Next month. */
    public void setUp() {
        monthView.moveMonth(1);
    }

    /** Whether decorated (signed) days draw their number in color. */
    public void setIsSelChangeColor(boolean change, int color) {
        monthView.setSelColor(change, color);
    }

    public MonthView getMonthView() {
        return monthView;
    }
}
