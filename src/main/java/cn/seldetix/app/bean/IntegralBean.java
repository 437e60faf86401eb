package cn.seldetix.app.bean;

/**
 * 积分任务
 */
public class IntegralBean extends BaseBean {

    private String title;
    private String intro;
    private String image;
    private int status;//0-未完成
    private String jump;//跳转类型
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public String getJump() {
        return jump;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
