package cn.seldetix.app.bean;

import java.util.List;

/**
 * Unlike its sibling category beans, this one does not extend BaseBean.
 */
public class ReadMoneyCateGoryBean {

    public int categoryId;//分类ID 1: 利息券，2：加息券
    public String categoryName;//分类名称
    public String categoryDesc;//分类描述

    public List<RedMoney> couponList;//项目列表


}
