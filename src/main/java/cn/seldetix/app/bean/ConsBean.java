package cn.seldetix.app.bean;

/**
 * 消费者热线
 */
public class ConsBean extends BaseBean {

}
