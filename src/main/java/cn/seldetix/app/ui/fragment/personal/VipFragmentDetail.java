package cn.seldetix.app.ui.fragment.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.ExchangeBean;
import cn.seldetix.app.bean.ExchangeFristBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.TimeUtils;
import unnamed.TitleBarBuilder;

/**
 * 兑换记录 (from the VIP part of PerNoviceFragment): the points exchanges, by month.
 */
public class VipFragmentDetail extends BaseFragment {

    private ExpandableListView listView;
    private ApiRequest<List<ExchangeFristBean>> logRequest;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        logRequest = new ApiRequest<List<ExchangeFristBean>>(context, true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_detail, container, false);
    }

    @Override
    protected void initView(View view) {
        new TitleBarBuilder(view).setTitle("兑换记录")
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getActivity().onBackPressed();
                    }
                });
        listView = (ExpandableListView) view.findViewById(R.id.vip_detail_list);
    }

    @Override
    protected void loadData() {
        NetApi.getExchangeLog(logRequest, new ApiCallback<List<ExchangeFristBean>>() {
            @Override
            public void onSuccess(List<ExchangeFristBean> result) {
                List<Map<String, String>> groups = new ArrayList<>();
                List<List<Map<String, String>>> children = new ArrayList<>();
                for (ExchangeFristBean group : result) {
                    groups.add(row(monthName(group.groupNo), null));
                    List<Map<String, String>> rows = new ArrayList<>();
                    for (ExchangeBean item : group.awardLogList) {
                        rows.add(row(item.title, TimeUtils.formatDate(item.addTime) + "  -" + item.jfVal + "积分"));
                    }
                    children.add(rows);
                }
                listView.setAdapter(adapter(context, groups, children));
            }
        });
    }

    /** groupNo is year * 100 + month: 201605 gives "2016年05月". */
    static String monthName(int groupNo) {
        return groupNo / 100 + "年" + String.format("%02d", groupNo % 100) + "月";
    }

    static Map<String, String> row(String title, String detail) {
        Map<String, String> row = new HashMap<>();
        row.put("title", title);
        row.put("detail", detail);
        return row;
    }

    /** Months as groups, their entries (title above detail) as children. */
    static SimpleExpandableListAdapter adapter(Context context, List<Map<String, String>> groups, List<List<Map<String, String>>> children) {
        return new SimpleExpandableListAdapter(context, groups, android.R.layout.simple_expandable_list_item_1,
                new String[]{"title"}, new int[]{android.R.id.text1}, children, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2});
    }
}
