package cn.seldetix.app.bean;

/**
 * 用户的利息券/加息券
 */
public class SUserInterestCoupon extends BaseBean {

    private String title;
    private String subtitle;
    private double interestRate;//利率(%)
    private double minInvest;//最低投资金额
    private int minDue;//最短期限(天)
    private long expireTime;//到期时间
    private int status;//0-未使用 1-已使用 2-已过期
    public long addTime;//发放时间
    public String applyTag;//适用标签

    //区别最底部数据
    public boolean isBottomView = false;

    public SUserInterestCoupon() {

    }

    /**
     * Bottom placeholder item. All data fields keep their defaults.
     */
    public SUserInterestCoupon(boolean isBottomView) {
        this.isBottomView = isBottomView;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public double getInterestRate() {
        return interestRate;
    }

    public double getMinInvest() {
        return minInvest;
    }

    public int getMinDue() {
        return minDue;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getStatus() {
        return status;
    }
}
