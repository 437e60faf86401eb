/*
 * Investment list row that turns raw amounts, rates and flags into HTML-colored display strings.
 * termType 1 marks a fixed-term item, shown with userInterest and waitInterest in red. Other items
 * use dayIncrement and fundInterest, colored by sign: red above zero, dark grey at zero, green
 * below. The card helpers show a wallet label and icon when either wallet flag equals 1, and
 * otherwise the card number and a bank drawable. toProjectInvestBean copies a few fields into an
 * InvestDetailBean.
 */
package cn.seldetix.app.bean;

import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import luki.x.util.WidgetUtils;

/**
 * 项目投资
 *
 */
public class InvestListBean extends BaseBean {

    /**
     * 项目信息
     */
    public long projectId;
    public String projectTitle;
    //成功投资金额
    public double invSucc;
    //待收收益
    public double waitInterest;
    //利率
    public double userInterest;
    //添加时间
    public long addTime;
    /**
     * 状态 4-还款成功 5-正在支付 其他-购买成功
     */
    public int status;
    /**
     * 状态描述
     */
    public String statusDesc;
    /**
     * 收益描述
     */
    public String interestDesc;
    public int dueDay;
    //银行名称
    public String bankName;
    //银行代码
    public String bankCode;
    //银行卡号
    public String cardNo;
    public int fromWallet;
    public int toWallet;
    //投资信息
    public long id;
    public long investDetailId;
    //今日基金涨跌
    public double dayIncrement;
    //投资收益
    public double fundInterest;
    public int termType; //1-定期
    public int bowType; //点投类型

    public InvestListBean() {
    }

    /**
     * Worked case: termType 2, bowType 0 and dayIncrement -1.234 give a green "-1.23%", then a
     * space and interestDesc. With bowType 104 the same value would show in red.
     */
    public String getRate() {
        String color;
        double d;
        if (termType == 1) {
            color = "FF0000";
            d = userInterest;
        } else {
            d = dayIncrement;
            // bowType 104 forces red whatever the sign of dayIncrement.
            if (bowType == 104) {
                color = "FF0000";
            } else {
                if (dayIncrement > 0) {
                    color = "FF0000";
                } else if (dayIncrement == 0) {
                    color = "333333";
                } else {
                    color = "329801";
                }
            }
        }
        // Locale.getDefault() sets the decimal separator, so 5.5 prints as "5.50%" in a dot locale
        // and "5,50%" in a comma locale.
        String s = String.format(Locale.getDefault(), "%.2f%%", d);
        return "<FONT COLOR='#" + color + "'>" + s + "</FONT> " + interestDesc;
    }

    /**
     * Same color and value rules as getRate, but interestDesc comes first and the trailing space
     * follows the colored value.
     */
    public String getRate1() {
        String color;
        double d;
        if (termType == 1) {
            color = "FF0000";
            d = userInterest;
        } else {
            d = dayIncrement;
            if (bowType == 104) {
                color = "FF0000";
            } else {
                if (dayIncrement > 0) {
                    color = "FF0000";
                } else if (dayIncrement == 0) {
                    color = "333333";
                } else {
                    color = "329801";
                }
            }
        }
        String s = String.format(Locale.getDefault(), "%.2f%%", d);
        return interestDesc + "<FONT COLOR='#" + color + "'>" + s + "</FONT> ";
    }

    public String getFund() {
        // Fixed-term items show waitInterest in red regardless of sign; other items show
        // fundInterest with the sign-based color.
        if (termType == 1) {
            String str = String.format(Locale.getDefault(), "%.2f", waitInterest);
            return "<FONT COLOR='#FF0000'>" + str + "</FONT>";
        } else {
            String str = String.format(Locale.getDefault(), "%.2f", fundInterest);
            String color;
            if (fundInterest > 0) {
                color = "FF0000";
            } else if (fundInterest == 0) {
                color = "333333";
            } else {
                color = "329801";
            }
            return "<FONT COLOR='#" + color + "'>" + str + "</FONT>";
        }
    }

    /**
     * Colors fundInterest by sign regardless of termType, unlike getFund.
     */
    public String getFundInterest() {
        String str = String.format(Locale.getDefault(), "%.2f", fundInterest);
        String color;
        if (fundInterest > 0) {
            color = "FF0000";
        } else if (fundInterest == 0) {
            color = "333333";
        } else {
            color = "329801";
        }
        return "<FONT COLOR='#" + color + "'>" + str + "</FONT>";
    }

    /**
     * @return intent able object
     */
    public InvestDetailBean toProjectInvestBean() {
        // Copies only the title, project id, toWallet, bankCode and cardNo; every other field of
        // the new bean keeps its default.
        InvestDetailBean bean = new InvestDetailBean();
        bean.projectTitle = projectTitle;
        bean.projectId = projectId;
        bean.toWallet = toWallet;
        bean.bankCode = bankCode;
        bean.cardNo = cardNo;
        return bean;
    }

    /**
     * 投资状态
     *
     * @return string
     */
    public String projectStatus() {
        String string;
        switch (status) {
            // Statuses 4 and 5 get their own colored labels. Every other status, including 0,
            // shows the grey purchase-success label.
            case 4:
                string = "<FONT COLOR='#329801'>还款成功</FONT>";
                break;
            case 5:
                string = "<FONT COLOR='#ffcc33'>正在支付</FONT>";
                break;
            default:
                string = "<FONT COLOR='#999999'>购买成功</FONT>";
        }
        return string;
    }

    public String projectEndTimeFormat() {
        // Formats addTime as year-month-day in the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(addTime));
    }

    public String cardLastString() {
        // When neither wallet flag is 1, this returns the whole cardNo, not its tail.
        return (fromWallet == 1 || toWallet == 1) ? "石头钱包" : cardNo;
    }

    public int cardRes() {
        // The wallet icon wins whenever fromWallet or toWallet is 1. Otherwise
        // R.drawable.bank_default and "bank_" plus bankCode go to WidgetUtils.a, as in
        // BankResultBean.BankBean.cardRes.
        return (fromWallet == 1 || toWallet == 1) ? R.drawable.project_list_wallet_icon : luki.x.util.WidgetUtils
                .a(StoneApp.getAppContext(), R.drawable.bank_default, "bank_" + bankCode, WidgetUtils.ResType.DRAWABLE);
    }

}
