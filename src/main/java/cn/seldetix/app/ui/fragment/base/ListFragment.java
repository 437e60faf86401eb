/*
 * Fetches red-envelope coupon categories in one request and shows them in a pull-to-refresh list
 * whose bottom row switches what is listed. loadCoupons puts the category-0 items in couponList,
 * which is shown, and merges every other category into extraList. Those lists and showAll are
 * shared by the load callback, the refresh listener and the click handler. The first bottom-row
 * tap appends extraList and the next one narrows the list to unused category-0 items. A load needs
 * listRequest from readArguments and listView from initView.
 */
package cn.seldetix.app.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.ReadListCateGoryBean;
import cn.seldetix.app.bean.RedBean;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.view.SListView;
import cn.seldetix.app.view.XListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.PageNavigator;
import unnamed.NetApi;
import unnamed.RedBeanAdapter;

public class ListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private int type;
    public SListView listView;
    private RedBeanAdapter adapter;
    private List<RedBean> couponList;
    private List<RedBean> extraList = null;
    private List<RedBean> unusedList;
    private LinearLayout netErrorLayout;
    /**
     * True means the next bottom-row tap appends extraList; false means it filters down to unused
     * items. Every pull-to-refresh sets it back to true.
     */
    boolean showAll = true;
    private ImageView placeholderImage;

    private boolean viewReady;
    private ApiRequest<List<ReadListCateGoryBean>> listRequest;
    private ApiRequest<List<ReadListCateGoryBean>> otherRequest;

    @Override
    protected void readArguments(Bundle args) {
        listRequest = new ApiRequest<>(context);
        otherRequest = new ApiRequest<>(context);
        type = args.getInt("Type");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recorder_listview, null);
    }

    @Override
    protected void initView(View view) {
        adapter = new RedBeanAdapter(couponList, context, 0);
        netErrorLayout = (LinearLayout) view.findViewById(R.id.net);
       netErrorLayout.setVisibility(View.GONE);
        listView = (SListView) view.findViewById(R.id.recorder);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullDownEnable(false);
        listView.setDividerHeight(50);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Reset before reloading, so the first bottom-row tap on the new data appends
                // extraList again.
                showAll = true;
                loadCoupons();
            }

            @Override
            public void onLoadMore() {

            }
        });

        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

        // The first load runs here; after that, loads come only from pull-to-refresh.
        loadCoupons();

    }


    @Override
    public void onResume() {
        super.onResume();


    }

    private void loadCoupons() {
        // New empty lists are made before each request, so a failed request leaves empty lists and
        // no data from the last load.
        couponList = new ArrayList<>();
        extraList = new ArrayList<>();
        unusedList = new ArrayList<>();
        NetApi.getRedEnvelopeCategories(listRequest, new ApiCallback<List<ReadListCateGoryBean>>() {

            @Override
            public void onSuccess(List<ReadListCateGoryBean> data) {
                listView.stopRefresh();
                for (ReadListCateGoryBean category : data) {
                    // Category 0 replaces couponList outright, while the others are appended. For
                    // example, categories 0 (3 items), 1 (2) and 2 (1) give a couponList of 3 and
                    // an extraList of 3.
                    if (category.categoryId == 0) {
                        couponList = category.couponList;
                    } else {
                        extraList.addAll(category.couponList);
                    }
                }
                    // The empty-state background appears only when both parts are empty; otherwise
                    // only the category-0 items are displayed.
                    if (couponList.size() == 0&&extraList.size() == 0) {
                        listView.setBackgroundResource(R.drawable.redbag_no_find);
                    } else {
                        listView.setBackgroundResource(0);
                        adapter.setItems(couponList);
                    }
            }

            @Override
            public void onError2(int errorCode, String errorMsg) {
                listView.stopRefresh();
            }
        });
    }


    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);


        // The bottom row toggles between all coupons and only the unused ones
        if (((RedBean) adapter.getItems().get(position -1)).isBottomView) {
            if (showAll) {
                adapter.appendItems(extraList);
                showAll = false;
            } else {
                unusedList.clear();
                // Only category-0 items with status 0 are kept; extraList items are left out of
                // this view.
                for (int i = 0; i < couponList.size(); i++) {
                    if (couponList.get(i).status ==0) {
                        unusedList.add(couponList.get(i));
                    }
                }

                adapter.setItems(unusedList);
                showAll = true;
            }
        } else {
            // The main activity is found by its simple class name. If it is not the current
            // activity, openMain is called from the current one, and tab 2 is selected on the
            // found instance when there is one.
            MainActivity rootActivity = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());

            BaseActivity currentActivity = (BaseActivity) StoneApp.getCurrentActivity();
            if (rootActivity != currentActivity) {
                PageNavigator.openMain(currentActivity);
            }
            if (null != rootActivity) {
                rootActivity.selectTab(2);
            }

        }

    }


}
