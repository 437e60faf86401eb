package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.view.XListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.BankCardAdapter;
import unnamed.TitleBarBuilder;

/**
 * 银行卡管理: the bound cards (BankCardAdapter); with none bound (code 21016) an empty picture
 * takes the list's place.
 */
public class ManagerCardFragment extends BaseFragment {

    private BankCardAdapter adapter;
    private XListView listView;
    private View emptyView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager_card, container, false);
    }

    @Override
    protected void initView(View view) {
        new TitleBarBuilder(view).setTitle("银行卡管理")
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getActivity().onBackPressed();
                    }
                });
        emptyView = view.findViewById(R.id.manager_card_empty);
        listView = (XListView) view.findViewById(R.id.manager_card_list);
        adapter = new BankCardAdapter();
        adapter.setFragment(this);
        adapter.readArguments(getArguments());
        adapter.setupListView(listView);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                adapter.loadPage(1);
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        adapter.loadPage(1);
    }

    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void loadEmpty() {
        showEmptyView();
    }
}
