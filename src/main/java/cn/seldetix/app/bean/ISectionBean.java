/*
 * Contract for rows in a sectioned list. Items with the same section() value share one header, and
 * both view methods follow the adapter getView pattern of reusing convertView.
 */
package cn.seldetix.app.bean;

import android.view.View;
import android.view.ViewGroup;

public interface ISectionBean {
    /**
     * @return 分组值
     */
    public int section();

    /**
     * 组内每一行
     */
    public View getView(int position, View convertView, android.view.ViewGroup parent);

    /**
     * 标题
     */
    public View getHeaderView(int position, View convertView, android.view.ViewGroup parent);
}
