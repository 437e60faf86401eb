package cn.seldetix.app.bean;

/**
 * 首页公告
 */
public class NoticeBean2 extends BaseBean {

    private String content;
    private String jumpUrl;

    public String getContent() {
        return content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
