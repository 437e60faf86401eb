/*
 * Group of exchange records identified by groupNo, with an isOpen flag telling whether the group
 * is expanded.
 */
package cn.seldetix.app.bean;

import java.util.List;

public class ExchangeFristBean extends BaseBean {

    public int groupNo;

    public List<ExchangeBean> awardLogList;

    public boolean isOpen;//是否打开

}
