/*
 * Coin-change record that also renders itself in a sectioned list through ISectionBean. year,
 * month and day read addTime through one shared Calendar, and section joins year and month into a
 * group number. getView fills a row with the day, the description and a signed, colored value, and
 * getHeaderView fills the month header. Rows and headers each reuse convertView through a holder
 * kept in the view's tag.
 */
package cn.seldetix.app.bean;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldetix.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 个人--口袋币记录
 *
 */
public class PersonalCoinBean extends BaseBean implements ISectionBean {

    private static final long serialVersionUID = 355242804444988327L;
    /**
     * 描述
     */
    public String descr;
    /**
     * 当时变动了的口袋币
     */
    public int value;
    /**
     * 添加时间
     */
    public long addTime;

    /**
     * One Calendar per bean, in the default time zone. Each reader sets it to addTime first, so
     * the order of calls does not change the results.
     */
    private Calendar calendar = Calendar.getInstance();

    public int year() {
        calendar.setTimeInMillis(addTime);
        return calendar.get(Calendar.YEAR);
    }

    public int month() {
        calendar.setTimeInMillis(addTime);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int day() {
        calendar.setTimeInMillis(addTime);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int section() {
        // Joins the digits without padding: a four-digit year with month 3 gives a five-digit
        // number ending in 3, and with month 11 a six-digit number ending in 11. Records with
        // equal values share one header.
        return Integer.parseInt("" + year() + month());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use inflates the row layout and stores a ViewHolder in its tag. A recycled view
        // must also come from this method, or the cast below fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_personal_coin_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Shows the day of the month as two digits with the 日 suffix; for example, day 5 shows as
        // "05日".
        SimpleDateFormat format = new SimpleDateFormat("dd日", Locale.getDefault());
        holder.day.setText(format.format(new Date(addTime)));
        holder.text.setText(descr);
        // Positive values show in red with a plus, so 20 becomes "+20". Zero and negative values
        // show in green with no added sign, so -5 stays "-5".
        Spanned spanned = Html.fromHtml("<FONT COLOR='" + (value > 0 ? "#FF0000" : "#009900") + "'>" + (value > 0 ? "+"
                : "") + value + "</FONT>");
        holder.score.setText(spanned);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_personal_coin_header_item, parent, false);
            holder = new HeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // The header shows the four-digit year and two-digit month, with Chinese suffixes, of the
        // month this record falls in.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        holder.date.setText(format.format(new Date(addTime)));
        return convertView;
    }

    /**
     * Caches the three row TextViews so that recycled rows skip findViewById.
     */
    class ViewHolder {

        TextView day;
        TextView text;
        TextView score;

        public ViewHolder(View view) {
            day = (TextView) view.findViewById(R.id.personal_coin_day);
            text = (TextView) view.findViewById(R.id.personal_coin_text);
            score = (TextView) view.findViewById(R.id.personal_coin_score);
        }

    }

    class HeaderHolder {

        TextView date;
        TextView in;
        TextView out;

        public HeaderHolder(View view) {
            date = (TextView) view.findViewById(R.id.personal_coin_date);
            in = (TextView) view.findViewById(R.id.personal_coin_in);
            out = (TextView) view.findViewById(R.id.personal_coin_out);
        }

    }

}
