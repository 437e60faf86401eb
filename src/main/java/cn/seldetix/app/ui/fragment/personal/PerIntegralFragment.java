package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.IntegralBean;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.IntegralAdapter;
import unnamed.IntegralHelper;
import unnamed.NetApi;

/**
 * 积分任务 (second tab of PerVipFragment): the tasks that earn points; an unfinished one leads to
 * where it is done. "total" is the balance IntegralHelper's recharge jump takes.
 */
public class PerIntegralFragment extends BaseFragment implements IntegralAdapter.OnIntegralClickListener {

    private double total;
    private List<IntegralBean> missions;
    private IntegralAdapter adapter;
    private ApiRequest<List<IntegralBean>> missionRequest;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        total = args.getDouble("total");
        missionRequest = new ApiRequest<List<IntegralBean>>(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_per_integral, container, false);
    }

    @Override
    protected void initView(View view) {
        adapter = new IntegralAdapter(missions, context, this);
        ((ListView) view.findViewById(R.id.integral_list)).setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        NetApi.getVipMissions(missionRequest, new ApiCallback<List<IntegralBean>>() {
            @Override
            public void onSuccess(List<IntegralBean> result) {
                missions = result;
                adapter.setItems(missions);
            }
        });
    }

    @Override
    public void onIntegralClick(int position) {
        IntegralHelper.handleIntegralJump(missions.get(position), total);
    }
}
