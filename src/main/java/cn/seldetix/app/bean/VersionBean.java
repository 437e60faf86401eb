/*
 * Describes an available update: the target version code and name, a prompt type from 1 to 3 where
 * 3 forces the upgrade, a download url, the package md5 and notes.
 */
package cn.seldetix.app.bean;

public class VersionBean extends BaseBean {

    private static final long serialVersionUID = -2425929804467896177L;

    public int versionCode; // 强制升级的版本号、即需要针对该版本升级
    public String versionName;
    public int type; //1-->提示升级, 2-->提示更新，有新版本, 3-->强制升级
    public String url;//下载链接
    public String md5; //app的md5
    public String versionDesc;

}
