package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.WeeklyChildBean;
import cn.seldetix.app.bean.WeeklyFristBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.TimeUtils;
import unnamed.TitleBarBuilder;

/**
 * 领取记录 (from the weekly-award part of PerNoviceFragment): the weekly awards claimed, by month.
 */
public class WeeklyFragmentDetail extends BaseFragment {

    private ExpandableListView listView;
    private ApiRequest<List<WeeklyFristBean>> logRequest;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        logRequest = new ApiRequest<List<WeeklyFristBean>>(context, true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weekly_detail, container, false);
    }

    @Override
    protected void initView(View view) {
        new TitleBarBuilder(view).setTitle("领取记录")
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getActivity().onBackPressed();
                    }
                });
        listView = (ExpandableListView) view.findViewById(R.id.weekly_detail_list);
    }

    @Override
    protected void loadData() {
        NetApi.getWeeklyAwardClaimLog(logRequest, new ApiCallback<List<WeeklyFristBean>>() {
            @Override
            public void onSuccess(List<WeeklyFristBean> result) {
                List<Map<String, String>> groups = new ArrayList<>();
                List<List<Map<String, String>>> children = new ArrayList<>();
                for (WeeklyFristBean group : result) {
                    groups.add(VipFragmentDetail.row(VipFragmentDetail.monthName(group.groupNo), null));
                    List<Map<String, String>> rows = new ArrayList<>();
                    for (WeeklyChildBean item : group.awardLogList) {
                        rows.add(VipFragmentDetail.row(item.title, TimeUtils.formatDate(item.addTime)));
                    }
                    children.add(rows);
                }
                listView.setAdapter(VipFragmentDetail.adapter(context, groups, children));
            }
        });
    }
}
