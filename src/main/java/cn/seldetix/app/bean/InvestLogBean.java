package cn.seldetix.app.bean;

/**
 * 项目购买记录
 */
public class InvestLogBean extends BaseBean {

    public String mobile;//购买人(手机号隐去中间四位)
    public double amount;//购买金额
    public long addTime;//购买时间

}
