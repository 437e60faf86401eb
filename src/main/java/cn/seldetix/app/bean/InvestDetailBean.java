package cn.seldetix.app.bean;

import java.util.List;

/**
 * 投资详情(回款计划)
 */
public class InvestDetailBean extends BaseBean {

    public long projectId;
    public String projectTitle;
    public int toWallet;//回款到钱包
    public int fromWallet;//从钱包支付
    public String fromWalletTip;
    public String bankCode;
    public String cardNo;
    public String moneyStatus;//回款去向说明
    public List<DueBean> dueBeanList;

    /**
     * 一期回款
     */
    public static class DueBean extends BaseBean {
        public String dueDate;
        public String dueAmount;
        public int status;//1-未完成
        public String statusDesc;
        public int gray;//置灰
    }
}
