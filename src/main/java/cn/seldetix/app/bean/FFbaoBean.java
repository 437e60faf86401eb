package cn.seldetix.app.bean;

/**
 * 非凡宝充值订单记录
 */
public class FFbaoBean {

    /**
     * Not a BaseBean, so not Serializable. Every value, the amount included, is a string.
     */
    public String trade_no;//订单号
    public String user_id_card;//身份证号
    public String user_pay_code;//绑定会员订单号
    public String user_bank_card;//银行卡
    public String user_money;//充值金额
    public String user_phone;//手机号
    public String user_name;//姓名


}
