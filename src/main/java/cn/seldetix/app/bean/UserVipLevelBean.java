package cn.seldetix.app.bean;

import java.io.Serializable;

/**
 * 用户vip等级
 */
public class UserVipLevelBean implements Serializable {

    private int vipLevel;

    public int getVipLevel() {
        return vipLevel;
    }
}
