/*
 * One coupon category, identified by id, name and description, with the SUserInterestCoupon
 * entries listed under it.
 */
package cn.seldetix.app.bean;

import java.util.List;

public class ReadCodeCateGoryBean extends BaseBean {

    public int categoryId;//分类ID 1: 利息券，2：加息券
    public String categoryName;//分类名称
    public String categoryDesc;//分类描述

    public List<SUserInterestCoupon> couponList;//项目列表


}
