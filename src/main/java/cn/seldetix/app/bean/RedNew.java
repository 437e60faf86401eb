/*
 * Describes one coupon offered for selection: its amount or rate, minimum investment and term,
 * validity window and status code.
 */
package cn.seldetix.app.bean;

public class RedNew extends BaseBean {

    public int isCheck = 0;//默认状态
    public int id;
    public int userId;
    public double amount;
    public String title;
    public String content;
    public double interestRate;
    public double minInvest;
    public int minDue;
    public String subtitle;
    public int categoryId;//1利息券，2加息券，//3,洗漱用具红包
    public Long valiteTime;
    public Long expireTime;
    public String applyTag;
    public int status;//0：无效，1：未使用，2：已使用，3：已过期


}
