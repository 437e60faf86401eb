/*
 * Represents one wallet transaction and builds the HTML snippets that show it. formatTime picks a
 * time field and pattern by type, and formatValue signs and colours the amount. statusString maps
 * status codes to coloured labels, or to the string gone.
 */
package cn.seldetix.app.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ToastUtil;

public class WalletBean extends BaseBean {

    private static final long serialVersionUID = -8093948645475545372L;

    public int status; // 交易状态
    public long addTime;// 交易时间
    public long interestTime;// 交易时间
    public int type;// 交易类别：1=充值，2=提现，3=收益
    /**
     * Defaults to Integer.MAX_VALUE, so an unset value matches none of the codes 1 to 3 and
     * statusString returns gone for a recharge.
     */
    public int payStatus = Integer.MAX_VALUE;// 充值提现交易状态 1=交易中，2=交易成功，3=交易失败
    public double interest;// 交易利息
    public String rechargeNo;// 交易单号
    public double walletInterestTotle;// 零钱包累计收益
    public double monthInterest;// 累计收益月利率
    public double weekInterest;// 累计收益周利息
    public double yesterdayInterestRate;// 昨日累计收益率
    public double yesterdayInterest;// 昨日累计收益
    public double value;// 充值或提现金额
    public int firstRecharge;//是否首次充值
    public double walletTotle;//零钱包总额
    public String title;//零钱包专项
    public int withdrawalCount;//可提现次数
    public double mostWithdrawal;//单次最高提现金额 -1不限制 大于0为提现额度



    /**
     * 格式化时间
     **/
    public String formatTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Type 3 shows interestTime as a date only; every other type shows addTime with hours and
        // minutes.
        return type == 3 ? sdf2.format(new Date(type == 3 ? interestTime : addTime)) : sdf.format(new Date(type == 3 ? interestTime : addTime));
    }

    /**
     * A positive value gets an explicit +, and a negative one keeps its own sign. A zero value
     * falls back to interest with a +. Each number is passed with 4 to ToastUtil.formatDecimal and
     * wrapped in the same font colour.
     */
    public String formatValue() {
        String value = "";
        if (this.value > 0) {
            value = "<FONT COLOR='#333333'>+" + ToastUtil.formatDecimal(this.value, 4) + "</FONT>";
        } else if (this.value < 0) {
            value = "<FONT COLOR='#333333'>" + ToastUtil.formatDecimal(this.value, 4) + "</FONT>";
        } else
            value = "<FONT COLOR='#333333'>+" + ToastUtil.formatDecimal(interest, 4) + "</FONT>";
        return value;
    }

    public String statusString() {
        String status = "gone";
        // For type 1, payStatus 1, 2 and 3 map to in progress, success and failure. For type 2,
        // status 3 and 2 map to waiting and processing, and status 1 reads 购买定期 when rechargeNo
        // contains QB, else 已到账. Every other case stays gone.
        if (type == 1)
            status = payStatus == 1 ? "<FONT COLOR='#FFA500'>交易中</FONT>" : payStatus == 2 ? "<FONT COLOR='#999999'>交易成功</FONT>" : payStatus == 3 ? "<FONT COLOR='#FF0000'>交易失败</FONT>" : "gone";
        else if (type == 2) {
            // 0=申请中，1=完成，2=处理中，3=未处理
            status = this.status == 3 ? "<FONT COLOR='#FFA500'>等待处理</FONT>" : this.status == 2 ? "<FONT COLOR='#FFA500'>处理中</FONT>" : this.status == 1 ? rechargeNo.contains("QB") ? "<FONT COLOR='#999999'>购买定期</FONT>" : "<FONT COLOR='#999999'>已到账</FONT>" : "gone";
        }

        return status;
    }

}
