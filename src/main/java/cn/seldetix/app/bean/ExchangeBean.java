package cn.seldetix.app.bean;

/**
 * 兑换记录的一条
 */
public class ExchangeBean extends BaseBean {
    public String title;
    public int jfVal;//所用积分
    public long addTime;
}
