/*
 * Holds one investable project, with helpers that turn its numeric codes into display text.
 * getInterestType and getRepaymentType map codes to fixed Chinese labels, and getEndTime formats
 * the booking deadline. The ICountDown methods let a CountDownView read the start time, and read
 * or replace the server clock kept in currentSystemTime.
 */
package cn.seldetix.app.bean;

import cn.seldetix.app.view.CountDownView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import luki.x.db.annotation.DbIgnore;
import luki.x.db.annotation.Table;

@Table(version = 74)
public class ProjectBean extends BaseBean implements CountDownView.ICountDown {

    private static final long serialVersionUID = -2681270670737279297L;

    public long id;// 项目ID
    public String title;// 项目名称
    public String interestDesc;// 计息区间(计息日+0)
    public String repaymentTypeText;// 还款方式
    public int paySucByH5;// paySucByH5 0表示App回调，1表示H5回调
    public String tagName;// 标签名称
    public String repaymentSourceTitle;// 还款来源展示
    public String rateHint;// 利率加息文字
    public String applyTag;// applyTag 申请标签名称
    public long moneyMin;// 起投金额
    public long moneyMax;// 限投金额
    public Long count;//购买人数
    @DbIgnore
    public int group;
    public int draftType;//定金标识
    public int firstInvest;//首投标识
    @DbIgnore
    public boolean isShowProgressed = false;// 是否显示进度
    public double percent;// 项目完成百分比
    public long endTime;// 预订结束时间(毫秒)
    public int status;// 项目状态 3==已成立
    public int termType;// termType 期限单位
    public int newPreferential;// 新手标优惠券，0-不显示优惠券，1-显示优惠券
    public int categoryId;// categoryId 标的类型
    public String walletDesc;// 零钱包专项
    public String walletName;// 零钱包名称
    public long currentSystemTime;// 当前系统时间(毫秒)
    public long investTimes;// 用户投资此项目的次数
    public String acceptingBank;
    public String customLabel;// 自定义标签
    public int isCountdown;// isCountdown 1-显示倒计时，0--显示投资进度条
    public String broadcastSummary;//广播Fragment，用于显示标的最新的一条mesSummary
    public long collectamount;//智存宝累计收益
    public int moneyType;// 起投金额类型

    public long startTime;// 起发计息时间(毫秒)
    public int clickAction;// 首页标的点击动作0-跳详情页|1-跳h5
    public int amount;//总额
    public int buyTimes;//投标次数
    public double userInterest;//投标利息
    public String broadcastUrl;

    public int duration;// 期限
    /**
     * Starts at -1, so an instance whose type was never filled differs from both listed codes, 3
     * and 5.
     */
    public int type = -1;// 标的类型(3-普通，5-自定义)
    public int repaymentType;// 还款方式(1=到期还本付息，2=按月付息到期还本)
    public String userPlatformSubsidy;//新手专享补贴

    public int countInterestType;//计息方式;
    public String countInterestTypeText;//计息方式文案;
    public int isH5;//是否跳转h5：0=否，1=是
    public String investDirectionTitle;//标的投向文案
    public List<MessageResultBean.MessageBean> pmList;//信息披露列表
    public FundBean sProjectModelFund;//信息披露
    public int able;//详情页是否可用：0=否，1=是
    public int canSubscribe;//是否可以预定 0-不可预定，1-可预定

    /**
     * Codes 1 to 4 map to T+0 through T+3. Any other value, including the default 0, gets the same
     * T+1 text as code 2.
     */
    public CharSequence getInterestType() {
        switch (countInterestType) {
            case 1:
                return "T(成交日)+0";
            case 2:
                return "T(成交日)+1";
            case 3:
                return "T(成交日)+2";
            case 4:
                return "T(成交日)+3";
            default:
                return "T(成交日)+1";
        }
    }

    /**
     * Any code other than 2, including an unset 0, falls back to the lump-sum text of code 1.
     */
    public CharSequence getRepaymentType() {
        // repaymentType 还款方式(1=到期还本付息，2=按月付息到期还本)
        switch (repaymentType) {
            case 1:
                return "一次性还本付息，到期自动打款到付款银行卡";
            case 2:
                return "按每月20号付息，到期还本和剩余利息";
            default:
                return "一次性还本付息，到期自动打款到付款银行卡";
        }
    }

    /**
     * Reads endTime as epoch milliseconds in the default time zone and builds a new formatter on
     * each call. An unset endTime of 0 still yields a date string, not an empty one.
     */
    public String getEndTime() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(endTime));
    }

    /*
    * 倒计时实现接口
    * */
    @Override
    public long getStartTime() {
        return startTime;
    }

    /**
     * getServerTime and setServerTime share currentSystemTime, so a value written by the countdown
     * replaces the server time received with the project.
     */
    @Override
    public long getServerTime() {
        return currentSystemTime;
    }

    @Override
    public void setServerTime(long serverTime) {
        this.currentSystemTime = serverTime;
    }


}
