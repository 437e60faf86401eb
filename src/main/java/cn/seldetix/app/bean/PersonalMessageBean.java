/*
 * Personal message record with a read flag, link, extra parameter, content and action code, plus
 * helpers for display time, text and read-status icon.
 */
package cn.seldetix.app.bean;

import cn.seldetix.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PersonalMessageBean extends BaseBean {

    public int isRead;
    private static final long serialVersionUID = -4025188515420327195L;
    public String url;
    public String ext;
    /**
     * 内容
     */
    public String content;

    public int id;

    public int action;
    public long addTime;

    public String formatTime() {
        // Formats addTime as year-month-day hour:minute in the device's default locale and time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(addTime));
    }

    public String descDisplay() {
        return content;
    }

    public int statusRes() {
        // isRead 0 gives the open-status icon and any other value the closed one, as in
        // MessageResultBean.statusRes.
        return isRead == 0 ? R.drawable.find_message_status_open : R.drawable.find_message_status_close;
    }
}
