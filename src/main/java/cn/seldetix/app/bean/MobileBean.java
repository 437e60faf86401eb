package cn.seldetix.app.bean;

/**
 * 手机归属地
 */
public class MobileBean extends BaseBean {

}
