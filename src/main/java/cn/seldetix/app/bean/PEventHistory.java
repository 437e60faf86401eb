package cn.seldetix.app.bean;

/**
 * 往期活动
 */
public class PEventHistory extends BaseBean {

    private String title;
    private String image;
    private long startTime;//活动开始时间
    private int expire;//0-进行中 1-已结束
    private int action;//点击动作
    private String ext;//动作参数(json)

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getExpire() {
        return expire;
    }

    public int getAction() {
        return action;
    }

    public String getExt() {
        return ext;
    }
}
