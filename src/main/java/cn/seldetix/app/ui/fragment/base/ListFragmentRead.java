/*
 * Lists invite cash coupons in a pull-to-refresh list and lets a tap move an unused coupon into
 * the wallet. loadMoney puts category 0 in couponList, which is shown, and every other category in
 * extraList. A bottom row either appends extraList or narrows the list to unused items, depending
 * on showAll. Loading follows visibility: setUserVisibleHint loads at once if the fragment is
 * visible, and otherwise pendingShow lets initView start the load later. The fragment stays
 * registered on the default EventBus from readArguments until onDestroy.
 */
package cn.seldetix.app.ui.fragment.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.ReadMoneyCateGoryBean;
import cn.seldetix.app.bean.RedMoney;
import cn.seldetix.app.view.SListView;
import cn.seldetix.app.view.XListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.MoneyCouponPopup;
import unnamed.NetApi;
import unnamed.RedMoneyAdapter;

/**
 * ListFragment of RedPaper
 */
public class ListFragmentRead extends BaseFragment implements AdapterView.OnItemClickListener {

    private int type;
    public SListView listView;
    private RedMoneyAdapter adapter;
    private List<RedMoney> couponList;
    private List<RedMoney> extraList;
    private List<RedMoney> unusedList = new ArrayList<>();
    private LinearLayout netErrorLayout;
    boolean showAll = true;
    private ImageView placeholderImage;

    private boolean viewReady;
    private View rootView;
    private ApiRequest<List<ReadMoneyCateGoryBean>> listRequest;
    private ApiRequest<List<ReadMoneyCateGoryBean>> otherRequest;
    private ApiRequest<String> clickRequest;


    private ImageView emptyImage;
    private MoneyCouponPopup moneyPopup = null;
    /**
     * Set when the fragment becomes visible to the user, so initView knows a load is still owed. A
     * successful load that returns at least one category clears it.
     */
    private boolean pendingShow = false;

    @Override
    protected void readArguments(Bundle args) {
        listRequest = new ApiRequest<>(context);

        otherRequest = new ApiRequest<>(context);
        clickRequest = new ApiRequest<>(context);
        type = args.getInt("Type");
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the reward popup can be anchored at the centre of this view.
        rootView = inflater.inflate(R.layout.recorder_listview, null);
        return rootView;
    }

    @Override
    protected void initView(View view) {
        adapter = new RedMoneyAdapter(couponList, context, 0);
        netErrorLayout = (LinearLayout) view.findViewById(R.id.net);
        emptyImage = (ImageView) view.findViewById(R.id.image);
        listView = (SListView) view.findViewById(R.id.recorder);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullDownEnable(false);
        listView.setDividerHeight(50);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                showAll = true;
                loadMoney();
            }

            @Override
            public void onLoadMore() {

            }
        });


        listView.setOnItemClickListener(this);



        viewReady = true;
        // Handles a visibility hint that arrived before the view existed: the load skipped then
        // runs here, once the list is ready.
        if (getUserVisibleHint() && pendingShow) {
            loadMoney();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // isVisible() is false until the fragment is shown, so in that case this load is
            // skipped and only pendingShow records it.
            if (isVisible()) {
                loadMoney();
            }
            pendingShow = isVisibleToUser;
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private void loadMoney() {
        // Lists are reset before the request, so a failed request leaves them empty and not stale.
        couponList = new ArrayList<>();
        extraList = new ArrayList<>();
        unusedList = new ArrayList<>();
        NetApi.getInviteCashCoupons(listRequest, new ApiCallback<List<ReadMoneyCateGoryBean>>() {
            @Override
            public void onSuccess(List<ReadMoneyCateGoryBean> data) {
                listView.stopRefresh();
                for (ReadMoneyCateGoryBean category : data) {
                    if (category.categoryId == 0) {
                        couponList = category.couponList;
                    } else {
                        extraList.addAll(category.couponList);
                    }
                    // Cleared inside the loop, so an empty response leaves pendingShow unchanged.
                    pendingShow = false;
                }
                // When both lists are empty, the list is hidden and the net layout shows the empty
                // image; otherwise the category-0 items are displayed.
                if (couponList.size() == 0&&extraList.size() == 0) {
                    listView.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.drawable.redbag_no_find);
                }else {
                    listView.setVisibility(View.VISIBLE);
                    netErrorLayout.setVisibility(View.GONE);
                    adapter.setItems(couponList);
                }

            }

            @Override
            public void onError2(int errorCode, String errorMsg) {
                // On failure only the refresh indicator stops; the lists stay at their fresh empty
                // state.
                listView.stopRefresh();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);



        // The bottom row toggles between all items and only the unused ones
        if (((RedMoney) adapter.getItems().get(position - 1)).isBottomView) {
            if (showAll) {
                adapter.appendItems(extraList);
                showAll = false;
            } else {
                unusedList.clear();
                // Only category-0 items with status 0 stay; extraList items are dropped from this
                // view.
                for (int i = 0; i < couponList.size(); i++) {
                    if (couponList.get(i).status == 0) {
                        unusedList.add(couponList.get(i));
                    }
                }
                adapter.setItems(unusedList);
                showAll = true;
            }
        } else {
            // A tap on position 0 gives -1 and is ignored.
            final int currentPosition =position - 1;
            if (currentPosition >= 0) {
                // The index is applied to the adapter's current items, so it matches the tapped row.
                final RedMoney item = (RedMoney) adapter.getItems().get(currentPosition);

                // Only status-0 items are sent to the wallet; a tap on any other status does
                // nothing.
                if (item != null && item.status == 0) {


                    // The id is sent as a string. The item is captured as final, so the callback
                    // reads its amount even after loadMoney replaces the lists.
                    NetApi.cashCouponToWallet(clickRequest, "" + item.id, new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The list is fetched again first, and then the popup built with the
                            // item's amount is shown centred over rootView.
                            loadMoney();

                            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_make_money, null);
                            moneyPopup = new MoneyCouponPopup(activity, contentView, item.amount);
                            MoneyCouponPopup popup = moneyPopup;
                            View parent = rootView;
                            // When the popup is a PopupWindow, showAtLocation goes through
                            // VdsAgent; otherwise it is called on the popup directly.
                            if (!(popup instanceof PopupWindow)) {
                                popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
                            } else {
                                VdsAgent.showAtLocation((PopupWindow) popup, parent, Gravity.CENTER, 0, 0);
                            }

                            EventBus.getDefault().post("001", "login_success");

                        }

                        @Override
                        public void onError2(int errorCode, String errorMsg) {

                        }
                    });
                }
            }
        }

    }


}
