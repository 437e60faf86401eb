/*
 * Due notice holding principal and interest amounts as strings.
 */
package cn.seldetix.app.bean;

/**
 * 到期通知
 */
public class NoticeBean extends BaseBean {
	/**
	 * 到期本金
	 */
	public String dueDapital;
	public String dueInterest;
}
