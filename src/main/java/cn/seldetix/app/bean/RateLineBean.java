/*
 * One point of a rate curve: a time label paired with its rate.
 */
package cn.seldetix.app.bean;

/**
 * 拿佣金背景曲线的数据
 */
public class RateLineBean extends BaseBean {


    private static final long serialVersionUID = 1370210909921899508L;


    public String addTime;
    public float rate;


}
