package cn.seldetix.app.bean;

/**
 * 弹框广告
 */
public class SAdvPopup extends BaseBean {

    private Long id;
    private Integer pos;//展示位置 0-首页 1-项目列表 2-我的资产 3-发现
    private String img;
    private int act;//点击动作
    private String ext;//动作参数(json)

    public Long getId() {
        return id;
    }

    public Integer getPos() {
        return pos;
    }

    public String getImg() {
        return img;
    }

    public int getAct() {
        return act;
    }

    public String getExt() {
        return ext;
    }
}
