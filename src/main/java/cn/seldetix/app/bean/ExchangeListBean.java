package cn.seldetix.app.bean;

/**
 * 可兑换项
 */
public class ExchangeListBean extends BaseBean {

    private int id;
    private String img;
    private int jfVal;//所需积分

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getJfVal() {
        return jfVal;
    }
}
