/*
 * Result of an invest or recharge request: recharge and request numbers, bank type, token, error
 * code and message, risk assessment item, pay way and several other flags. All are public fields
 * with no behavior.
 */
package cn.seldetix.app.bean;

/**
 * 投资/充值结果
 *
 */
public class InvestResultBean extends BaseBean {

    private static final long serialVersionUID = 7430763696189385087L;
    /**
     * 充值单号
     */
    public String rechargeNo;
    /**
     * 银行类型
     */
    public String bankType;
    public String yTPayNotify;
    public String token;
    public long id;
    /**
     * 请求号
     */
    public String requestid;
    /**
     * 错误代码
     */
    public String errorCode;
    /**
     * 错误信息
     */
    public String errorMsg;
    public String reapalCertify;
    /**
     * 添加时间
     */
    public long addTime;
    /**
     * 风险评估类型
     */
    public String riskItem;
    public int showBox;
    /**
     * 支付方式
     */
    public int payWay;
}
