/*
 * Message entry stored through luki.x tables and read with Gson, holding a read flag, an expanded
 * flag and a list of MessageBean items. In the outer class, only id and isRead lack @DbIgnore.
 * descDisplay and formatTime derive text from the first item and from addTime, and statusRes picks
 * an icon from isRead. MessageBean carries each item's text, counters and type2, which imgRes maps
 * to a drawable.
 */
package cn.seldetix.app.bean;

import cn.seldetix.app.R;

import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import luki.x.db.annotation.DbIgnore;
import luki.x.db.annotation.Table;
import luki.x.db.annotation.PrimaryKey;

@Table(version = 0x4a)
public class MessageResultBean extends BaseBean {

    private static final long serialVersionUID = 8591629958368719785L;
    @DbIgnore
    @Expose
    public long addTime;
    @Expose
    public int isRead;
    @DbIgnore
    @Expose
    public boolean isOpen;
    @DbIgnore
    public List<MessageBean> pmList;
    @PrimaryKey
    public long id;

    @Table(version = 0x4a)
    public static class MessageBean extends BaseBean {

        private static final long serialVersionUID = -8491958076627526754L;
        public String title;
        public String url;
        @DbIgnore
        public boolean hasComment;
        public String description;
        /**
         * Starts at 1, so an item whose type2 is never set gets the activities icon from imgRes.
         */
        public int type2 = 1;
        public int catInvCount;
        public int mpraiseCount;
        public int praiseCount;
        @PrimaryKey
        public long id;
        public String summary;
        public String iconImg;
        public long addTime;

        public String formatTime() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(addTime));
        }

        public int imgRes() {
            int res;
            // Values 1 to 4 each pick their own drawable; any other value falls back to
            // R.drawable.trans.
            switch (type2) {
                case 1:
                    res = R.drawable.find_activities;
                    break;
                case 2:
                    res = R.drawable.find_knowledge;
                    break;
                case 3:
                    res = R.drawable.find_notice;
                    break;
                case 4:
                    res = R.drawable.find_end;
                    break;
                default:
                    res = R.drawable.trans;
            }
            return res;
        }
    }

    public int statusRes() {
        // isRead 0 picks the open-status icon; any nonzero value picks the closed one.
        return isRead == 0 ? R.drawable.find_message_status_open : R.drawable.find_message_status_close;
    }

    public String descDisplay() {
        String desc = "";
        // A null or empty list gives the fixed no-description text, so get(0) below is never
        // reached on an empty list.
        if (pmList == null || pmList.isEmpty()) {
            desc += "暂无描述";
        } else {
            // Only the first item is used: its full description when isOpen is true, otherwise its
            // summary.
            if (isOpen) {
                desc += pmList.get(0).description;
            } else {
                desc += pmList.get(0).summary;
            }
        }
        return desc;
    }

    public String formatTime() {
        // Formats the outer addTime, which is separate from each item's own addTime used by
        // MessageBean.formatTime.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(addTime));
    }
}
