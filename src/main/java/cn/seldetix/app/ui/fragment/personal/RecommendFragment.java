/*
 * Shows the "我的推荐" page: a pull-to-refresh list whose header is fragment_recommend, followed by
 * one fixed row built from fragment_baselayout. Pulling to refresh calls loadData, whose body does
 * nothing.
 */
package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.view.XListView;

public class RecommendFragment extends BaseFragment {

    private XListView recommendList;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recomend, container, false);
    }

    //设置title内容
    @Override
    protected String getTitle(){
        return "我的推荐";
    }

    // 初始化view控件，但不包括内容初始化
    @Override
    protected void initViews(View view) {
        recommendList = (XListView) view.findViewById(R.id.xListView);
        recommendList.setPullDownEnable(true);
        recommendList.setPullRefreshEnable(true);
        recommendList.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Inflates the header with the list as parent but unattached, so its layout params fit the
        // list.
        View header = LayoutInflater.from(context).inflate(R.layout.fragment_recommend, recommendList, false);
        recommendList.addHeaderView(header);
        recommendList.setBackgroundColor(getResources().getColor(R.color.tab_top_bg));
        // This adapter always reports exactly one row, and its item and ID are the position
        // itself.
        recommendList.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Each call inflates a fresh row with no parent and does not reuse the recycled
                // view.
                return LayoutInflater.from(context).inflate(R.layout.fragment_baselayout, null);
            }
        });
    }

    // 初始化页面内容
    @Override
    protected void loadData() {

    }
}
