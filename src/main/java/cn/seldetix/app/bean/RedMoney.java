/*
 * Holds one money coupon record whose boxed fields stay null when absent, plus a flag for a footer
 * row.
 */
package cn.seldetix.app.bean;

public class RedMoney {

    public Long addTime;
    public Integer addUserId;
    public double amount;
    public Long expireTime;
    public Integer id;
    public Integer isDelete;
    public Integer isRead;
    public Long modifyTime;
    public Integer modifyUserId;
    public int status;
    public String subtitle;
    public String title;
    public Integer type;
    public Integer userId;

    //区别最底部数据
    public boolean isBottomView = false;

    public RedMoney() {

    }

    /**
     * Passing true creates the footer marker; the boxed fields stay null, and amount and status
     * stay zero.
     */
    public RedMoney(boolean isBottomView) {
        this.isBottomView = isBottomView;
    }


}
