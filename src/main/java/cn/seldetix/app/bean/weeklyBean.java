package cn.seldetix.app.bean;

/**
 * 周奖励
 */
public class weeklyBean extends BaseBean {

    private int id;
    private String name;
    private String img;
    private int claimed;//是否已领取 0-未领取
    private int type;//奖励类型

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getClaimed() {
        return claimed;
    }

    public int getType() {
        return type;
    }
}
