package cn.seldetix.app.bean;

/**
 * 银行卡的一种支付方式及其限额说明
 */
public class PayWay extends BaseBean {

    private String payChannel;//支付渠道名称
    private String payDesc;//限额说明

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayDesc() {
        return payDesc;
    }
}
