package cn.seldetix.app.bean;

import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;

import java.util.List;

import luki.x.util.WidgetUtils;

/**
 * 已绑定银行卡信息(含该卡的资金和支付方式)
 */
public class BindCardInfoBean extends BaseBean {

    private long id;//绑卡记录ID
    private String bankName;//银行名称
    private String bankCode;//银行code
    private String bankCardNo;//银行卡号
    private double withdrawableMoney;//可提现金额
    private double capitalMoney;//此卡持有本金
    private double waitMoney;//此卡待收金额
    private Double withdrawingMoney;//提现中金额
    private double walletTotle;//账户余额
    private List<PayWay> payWayList;//支付方式

    public long getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public double getWithdrawableMoney() {
        return withdrawableMoney;
    }

    public double getCapitalMoney() {
        return capitalMoney;
    }

    public double getWaitMoney() {
        return waitMoney;
    }

    public Double getWithdrawingMoney() {
        return withdrawingMoney;
    }

    public double getWalletTotle() {
        return walletTotle;
    }

    public List<PayWay> getPayWayList() {
        return payWayList;
    }

    /**
     * Resource name is "bank_" + bankCode, as in BankResultBean.BankBean, with bank_default passed
     * alongside.
     */
    public int cardRes() {
        return luki.x.util.WidgetUtils.a(StoneApp.getAppContext(), R.drawable.bank_default, "bank_" + bankCode, WidgetUtils.ResType.DRAWABLE);
    }
}
