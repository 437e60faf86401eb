package cn.seldetix.app.bean;

/**
 * 项目资金托管BEAN
 */
public class FundBean extends BaseBean {
	/**
	 * 资金托管详情
	 */
	public String description;

}
