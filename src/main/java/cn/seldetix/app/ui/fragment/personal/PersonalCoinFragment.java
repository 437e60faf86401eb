/*
 * Lists the user's coin records page by page in a sticky-header list. Pull-down sets currentPage
 * to 1 and pull-up increments it, and both then call reload(). requestData fetches currentPage;
 * page 1 replaces the adapter contents, and later pages are appended.
 */
package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.PersonalCoinBean;
import cn.seldetix.app.view.XListView;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.SectionedAdapter;

public class PersonalCoinFragment extends BaseFragment {

    /**
     * 金币详情
     */
    private StickyListHeadersListView coinListView;
    private SectionedAdapter<PersonalCoinBean> coinAdapter;
    private ApiRequest<List<PersonalCoinBean>> coinRequest;
    private XListView xListView;
    /**
     * Pages are numbered from 1, and 1 marks a fresh list.
     */
    protected  int currentPage = 1;
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        coinRequest = new ApiRequest<List<PersonalCoinBean>>(context);
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_coin, container, false);
    }

    @Override
    protected void initView(View parent) {
        super.initView(parent);

        coinListView = (StickyListHeadersListView) findView(R.id.vStickyListHeadersListView);
        coinListView.setVerticalFadingEdgeEnabled(false);
        coinListView.setVerticalScrollBarEnabled(false);


        // Pull-to-refresh and load-more are set up on the list view inside the sticky-header
        // wrapper, not on the wrapper.
        xListView = coinListView.getXListView();
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // The page is reset before reloading so requestData asks for page 1 and clears the
                // old rows.
                currentPage = 1;
                reload();
            }

            @Override
            public void onLoadMore() {
                currentPage++;
                reload();
            }
        });

        coinAdapter = new SectionedAdapter<PersonalCoinBean>();
        coinListView.setAdapter(coinAdapter);
    }

    @Override
    protected void requestData() {
        super.requestData();
        NetApi.userStoneMoneyDetail(coinRequest, currentPage,  new ApiCallback<List<PersonalCoinBean>>() {
            @Override
            public void onSuccess(List<PersonalCoinBean> result) {
                // Both indicators are stopped whichever pull started the request, since that is
                // not tracked.
                xListView.stopRefresh();
                xListView.stopLoadMore();
                // Only page 1 clears, so a refresh replaces the rows and load-more appends them.
                // After pages 1 and 2 are loaded, a refresh shows page 1 alone.
                if (currentPage == 1) {
                    coinAdapter.clear();
                }
                coinAdapter.addItems(result);
            }

            @Override
            public void onError2(int code, String message) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                // A failed page is asked for again by the next load-more.
                if (currentPage > 1) {
                    // At page 3, load-more asks for 4; if that fails the page drops back to 3, and
                    // the next load-more asks for 4 again. A failure at page 1 leaves it at 1.
                    currentPage--;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
