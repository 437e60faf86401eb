/*
 * Income summary: a list of per-order InvestListBean entries plus a total interest value.
 */
package cn.seldetix.app.bean;

import java.util.List;

public class AllIncomeBean extends BaseBean {

    //每个订单的收益
    public List<InvestListBean> ddbList;
    //总收益
    public double allInterest;


}
