/*
 * Result of a card-binding request: response code, message and signature fields, plus a list of
 * BankBean cards. Each BankBean carries card, owner, limit and wallet data and derives display
 * text from bankCardNo, payType and bankName. payType "3" means credit card; any other value,
 * including null, means savings card. cardRes resolves a drawable from bankCode through
 * WidgetUtils.
 */
package cn.seldetix.app.bean;

import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;

import java.io.Serializable;
import java.util.List;

import luki.x.util.WidgetUtils;

/**
 * 绑卡结果
 *
 */
public class BankResultBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = -2929599284313714157L;
    public List<BankBean> agreement_list;
    public String ret_code;
    public String ret_msg;
    public String sign;
    public String sign_type;
    public String user_id;
    public String count;

    public static class BankBean implements Serializable {
        private static final long serialVersionUID = -7448942765543020090L;
        /**
         * 协议号
         */
        public String requestid;
        /**
         * 银行名称
         */
        public String bankName;
        /**
         * 银行卡号
         */
        public String bankCardNo;
        /**
         * 持卡人姓名
         */
        public String acctName;
        /**
         * 银行卡类型
         */
        public String bankType;
        /**
         * 手机号
         */
        public String mobile;
        /**
         * 证件号
         */
        public String idNo;
        /**
         * 单日限额
         */
        public String perDay;
        /**
         * 单笔限额
         */
        public String perTransaction;
        /**
         * 是否需要完善信息
         */
        public int isNeedPerfect;
        /**
         * 银行code
         */
        public String bankCode;
        /**
         * 账户总额
         */
        public double totalMoney;
        /**
         * 钱包可用金额
         */
        public double walletMoney;
        /**
         * 银行卡所属城市名称
         */
        public String area;
        /**
         * 卡归属地的id
         */
        public String areaId;
        /**
         * 支行名称
         */
        public String bankAddress;
        /**
         * 钱包待收金额
         */
        public double waitMoney;
        /**
         * 卡类型，3-信用卡，其他为储蓄卡
         */
        public String payType;
        /**
         * 主键id
         */
        public long id;
        /**
         * 支付渠道
         */
        public int payChannel;

        /**
         * Takes the last four characters only when the number is longer than four; for example
         * "123456789" yields "6789". A null number, or one of four or fewer characters, gives an
         * empty string.
         */
        public String cardLastString() {
            String s = "";
            if (bankCardNo != null && bankCardNo.length() > 4) {
                s = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
            }
            return s;
        }

        public String cardType() {
            // The "2" branch and the fallback both give the savings label, so only "3" selects the
            // credit label.
            return "3".equals(payType) ? "信用卡" : ("2".equals(payType) ? "储蓄卡" : "储蓄卡");
        }

        public String cardTypeString() {
            String s = cardLastString();
            return "3".equals(payType) ? "尾号" + s + "　信用卡" : ("2".equals(payType) ? "尾号" + s + "　储蓄卡" : "尾号" + s + "　储蓄卡");
        }

        public String cardPayString() {
            String s = cardLastString();
            // Builds an HTML fragment: the bank name, then the grey card type with the last four
            // in parentheses, then a blue "更换" label. The FONT tags show as colors only when an
            // HTML-aware renderer displays the text.
            String str = "使用" + bankName;
            str += "<FONT COLOR='#999999'>";
            str += "3".equals(payType) ? " 信用卡" : ("2".equals(payType) ? " 储蓄卡" : " 储蓄卡");
            str += "(" + s + ")</FONT>付款，<FONT COLOR='#639BCE'>更换</FONT>";
            return str;
        }

        public int cardRes() {
            // Passes the app context, R.drawable.bank_default and the name "bank_" plus bankCode,
            // with ResType.DRAWABLE, to WidgetUtils.a and returns its int result.
            return luki.x.util.WidgetUtils.a(StoneApp.getAppContext(), R.drawable.bank_default, "bank_" + bankCode, WidgetUtils.ResType.DRAWABLE);
        }
    }
}
