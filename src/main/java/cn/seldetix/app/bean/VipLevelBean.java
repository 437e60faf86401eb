/*
 * Wraps one UserVipLevelBean for the VIP level preview; it implements Serializable directly
 * instead of extending BaseBean.
 */
package cn.seldetix.app.bean;

import java.io.Serializable;

/**
 * vip等级预览
 */
public class VipLevelBean implements Serializable {

    private UserVipLevelBean userVipLevelBean;


    public UserVipLevelBean getUserVipLevelBean() {
        return userVipLevelBean;
    }

    public void setUserVipLevelBean(UserVipLevelBean userVipLevelBean) {
        this.userVipLevelBean = userVipLevelBean;
    }

}
