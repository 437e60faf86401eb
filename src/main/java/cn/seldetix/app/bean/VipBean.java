package cn.seldetix.app.bean;

/**
 * vip进度
 */
public class VipBean extends BaseBean {

    private String name;//等级名称
    private String nickname;
    private String missionName;
    private int vipLevel;
    private Integer jfVal;//积分数
    private int growVal;//成长值
    private int growValTotal;//下一级所需成长值

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMissionName() {
        return missionName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public Integer getJfVal() {
        return jfVal;
    }

    public int getGrowVal() {
        return growVal;
    }

    public int getGrowValTotal() {
        return growValTotal;
    }
}
