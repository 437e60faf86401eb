package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.adapter.InvestDetailAdapter;
import cn.seldetix.app.bean.InvestDetailBean;
import cn.seldetix.app.bean.InvestListBean;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;

/**
 * 投资详情：一笔投资的回款计划
 */
public class InvestDetailFragment extends BaseFragment {

    private InvestListBean invest;
    private InvestDetailAdapter adapter;
    private ApiRequest<InvestDetailBean> detailRequest;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        invest = (InvestListBean) args.getSerializable("_SER_DATA");
        detailRequest = new ApiRequest<InvestDetailBean>(context, true);
    }

    @Override
    protected String getTitle() {
        return invest.projectTitle;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invest_detail, container, false);
    }

    @Override
    protected void initView(View view) {
        StickyListHeadersListView listView = findView(R.id.invest_detail_list);
        adapter = new InvestDetailAdapter(context);
        // The card and title are known from the list row; the schedule comes with the answer.
        adapter.setData(invest.toProjectInvestBean());
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        NetApi.getDueDetail(detailRequest, invest.id, invest.investDetailId, new ApiCallback<InvestDetailBean>() {
            @Override
            public void onSuccess(InvestDetailBean data) {
                adapter.setData(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showError(errorMsg);
            }
        });
    }
}
