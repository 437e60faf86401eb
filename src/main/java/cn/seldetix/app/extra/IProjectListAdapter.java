/*
 * Contract for building list rows from a ProjectBean: getView also receives a map of countdown
 * tasks keyed by string, and getHeaderView receives an array of category beans for the header
 * view.
 */
package cn.seldetix.app.extra;

import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.ProjectCategoryBean;
import cn.seldetix.app.view.CountDownView;

import java.util.Map;

public interface IProjectListAdapter {

    public View getView(View convertView, ViewGroup parent, ProjectBean project, Map<String, CountDownView.CountDownTimeTask> countDownTimeTaskMap);

    public View getHeaderView(View convertView, ViewGroup parent, ProjectBean project, ProjectCategoryBean[] tagBeans);
}
