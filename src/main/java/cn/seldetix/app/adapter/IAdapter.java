/*
 * Declares what a list adapter must provide to an XListView: whether pull-to-refresh and
 * pull-to-load apply, header, footer and fixed views, a Bundle of arguments, teardown, and page
 * loading by index.
 */
package cn.seldetix.app.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.view.XListView;

import java.util.List;

public interface IAdapter{
	
	public boolean pullRefreshEnable();
	public boolean pullLoadEnable();
	public List<View> getHeader(XListView xListView);
	public List<View> getFooter(XListView xListView);
	public List<View> getFixedHeader(ViewGroup parent);
	public List<View> getFixedFooter(ViewGroup parent);
	public void setArguments(Bundle bundle);
	public void destroy();
	/**
	 * 请求数据
	 * 
	 * @param pageIndex 页码
	 */
	public void getData(int pageIndex);
	public void setXListView(XListView xListView);
	public int getPageIndex();
	
}
