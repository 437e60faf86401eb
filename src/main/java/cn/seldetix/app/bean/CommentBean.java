/*
 * Comment record that formats its own age and a masked account name for display.
 */
package cn.seldetix.app.bean;

import unnamed.TimeUtils;
import unnamed.ToastUtil;

public class CommentBean extends BaseBean {

    public String username;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 添加时间
     */
    public long addTime;
    /**
     * Captured when the bean is built, so timeFormat measures age against construction time, not
     * against the moment it is called.
     */
    public long currentSystemTime = System.currentTimeMillis();

    public String timeFormat() {
        // Passes the difference in milliseconds: a comment added one hour before construction
        // gives 3600000.
        return TimeUtils.getTimeAgoFromMillis(currentSystemTime - addTime);
    }

    public String proguardAccount() {
        return ToastUtil.maskAccount(username);
    }

    private static final long serialVersionUID = -3751345747408966022L;

}
