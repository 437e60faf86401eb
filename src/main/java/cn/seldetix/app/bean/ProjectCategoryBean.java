/*
 * Groups projects under one category, carrying its id, name and description together with the
 * ProjectBean entries it contains.
 */
package cn.seldetix.app.bean;

import java.util.List;

public class ProjectCategoryBean extends BaseBean {

    private static final long serialVersionUID = 4014860186390445655L;

    public int categoryId;//分类ID
    public String categoryName;//分类名称
    public String categoryDesc;//分类描述

    public List<ProjectBean> spList;//项目列表


}
