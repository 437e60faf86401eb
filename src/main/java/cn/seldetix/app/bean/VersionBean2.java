package cn.seldetix.app.bean;

public class VersionBean2 extends BaseBean {

    /**
     * Same serialVersionUID as VersionBean, yet this is a separate class with different fields.
     */
    private static final long serialVersionUID = -2425929804467896177L;

    public int versionCode; // 强制升级的版本号、即需要针对该版本升级
    public String version;
    public int upgradeType; //1-->提示升级, 2-->提示更新，有新版本, 3-->强制升级
    public Long addTime;//更新更新时间
    public String channel;//渠道名称
    public String appUrl;//下载地址
    public String versionDesc;//更新说明
    public int deviceType;//0是安卓，1是ios

}
