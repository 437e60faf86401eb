package cn.seldetix.app.bean;

/**
 * 兑换记录的一条
 */
public class ExchangeBean extends BaseBean {

}
