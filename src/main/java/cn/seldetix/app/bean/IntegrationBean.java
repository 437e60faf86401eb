/*
 * Plain holder of four int point counts with getters and setters, each 0 until set. The fields are
 * independent: nothing here derives jfTotal from the other three.
 */
package cn.seldetix.app.bean;

/**
 * 积分统计
 */
public class IntegrationBean extends BaseBean {
    private int jfYesterday;
    private int jfToday;
    private int jfTomorrow;
    private int jfTotal;

    public void setJfYesterday(int jfYesterday) {
        this.jfYesterday = jfYesterday;
    }

    public void setJfToday(int jfToday) {
        this.jfToday = jfToday;
    }

    public void setJfTomorrow(int jfTomorrow) {
        this.jfTomorrow = jfTomorrow;
    }

    public void setJfTotal(int jfTotal) {
        this.jfTotal = jfTotal;
    }

    public int getJfYesterday() {
        return jfYesterday;
    }

    public int getJfToday() {
        return jfToday;
    }

    public int getJfTomorrow() {
        return jfTomorrow;
    }

    public int getJfTotal() {
        return jfTotal;
    }
}
