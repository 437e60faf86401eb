package cn.seldetix.app.bean;

/**
 * 周奖励领取记录的一条
 */
public class WeeklyChildBean extends BaseBean {
    public String title;
    public long addTime;
}
