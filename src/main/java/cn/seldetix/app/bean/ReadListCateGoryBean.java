/*
 * Has the same category shape as ReadCodeCateGoryBean, but its couponList holds RedBean entries.
 */
package cn.seldetix.app.bean;

import java.util.List;

public class ReadListCateGoryBean extends BaseBean {

    public int categoryId;//分类ID 1: 利息券，2：加息券
    public String categoryName;//分类名称
    public String categoryDesc;//分类描述

    public List<RedBean> couponList;//项目列表


}
