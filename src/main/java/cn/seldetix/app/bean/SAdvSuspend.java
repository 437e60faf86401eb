package cn.seldetix.app.bean;

/**
 * 停留广告(浮标)
 */
public class SAdvSuspend extends BaseBean {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
