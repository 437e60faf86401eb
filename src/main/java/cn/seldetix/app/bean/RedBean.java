/*
 * Holds one coupon record, plus two flags that let a list mark an extra footer row instead of a
 * real coupon.
 */
package cn.seldetix.app.bean;

public class RedBean extends BaseBean {

    public int id;
    public String rechargeNo;
    public double amount;
    public int status;
    public String title;
    public String content;
    public double interestRate;
    public double minInvest;
    public int minDue;
    public String applyTag;
    public long expireTime;
    public Long createTime;
    public int userId;
    public long modifyUserId;
    public long modifyTime;
    public long addUserId;
    public int isSend;
    public String smsMsgid;
    public int projectId;//是否适用项目IDs

    //区别最底部数据
    public boolean isBottomView = false;
    //底部不可用和全部不可用的区别
    public int bottomCode = 0;

    public RedBean() {

    }

    /**
     * Passing true builds a footer-row marker; all coupon fields keep their default values.
     */
    public RedBean(boolean isBottomView) {
        this.isBottomView = isBottomView;
    }


}
