/*
 * Shows the user's point-exchange items in a grid with a VIP header and a weekly-award footer
 * grid, and lets the user redeem items or claim weekly awards. initData creates the requests and
 * registers on EventBus, initView builds both adapters over the two list fields, and onResume
 * calls loadData, which refills those same lists from the server. After a redeem, a claim or a
 * pull-to-refresh it posts "006" on tag "Sroller_vip". PerVipFragment answers by reloading VIP
 * info, which posts "007" back to reload these lists and "010" to refresh the VIP labels.
 */
package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.ExchangeListBean;
import cn.seldetix.app.bean.weeklyBean;
import cn.seldetix.app.view.NoScrollGridView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.ExchangeAdapter;
import unnamed.PageNavigator;
import unnamed.NetApi;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.SimplePopDialog;
import unnamed.DualTitlePopDialog;
import unnamed.ToastUtil;
import unnamed.UserPrefs;
import unnamed.WeeklyAdapter;

/**
 * 个人中心新手任务与vip中心
 */
public class PerNoviceFragment extends BaseFragment implements View.OnClickListener, ExchangeAdapter.OnExchangeListener,WeeklyAdapter.OnClaimListener{

    private PtrClassicFrameLayout refreshLayout;
    private LinearLayout historyLayout;//vip頭
    private LinearLayout historyLayout2;//每周大獎頭
    private ApiRequest<String> exchangeRequest;
    private ApiRequest<String> claimRequest;
    private TextView vipLeaveJfText;
    private TextView vipHintText;
    public GridViewWithHeaderAndFooter exchangeGrid;
    public NoScrollGridView weeklyGrid;
    private WeeklyAdapter weeklyAdapter;
    private ExchangeAdapter exchangeAdapter;
    private ApiRequest<List<ExchangeListBean>> exchangeListRequest;
    private ApiRequest<List<weeklyBean>> weeklyListRequest;

    /**
     * Null until initView. The adapters keep these exact instances, so loadData clears and refills
     * them rather than replacing them.
     */
    private List<ExchangeListBean> exchangeList = null;
    private List<weeklyBean> weeklyList = null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. In between, sroller receives every
        // "Sroller_vip" post, including those PerVipFragment sends.
        EventBus.getDefault().register(this);
        exchangeListRequest = new ApiRequest<List<ExchangeListBean>>(context);
        weeklyListRequest = new ApiRequest<List<weeklyBean>>(context);
        exchangeRequest = new ApiRequest<>(context, true);
        claimRequest = new ApiRequest<>(context, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_notice, null);
        return view;
    }

    @Override
    protected void initView(View parent) {
        // The lists must exist before the adapters are built, because each adapter is handed the
        // list it displays.
        exchangeList = new ArrayList<ExchangeListBean>();
        weeklyList = new ArrayList<weeklyBean>();
        weeklyAdapter = new WeeklyAdapter(context, weeklyList, this);
        exchangeAdapter = new ExchangeAdapter(context, exchangeList, this);
        exchangeGrid = (GridViewWithHeaderAndFooter) parent.findViewById(R.id.gridView);

        LayoutInflater inflater = LayoutInflater.from(context);
        View xiaoLt = inflater.inflate(R.layout.fragment_new_notice2, null);//周
        View layout = inflater.inflate(R.layout.fragment_new_notice0, null);//VIP

        vipLeaveJfText=(TextView) layout.findViewById(R.id.vip_leave_jf);
        vipHintText=(TextView) xiaoLt.findViewById(R.id.zjl);
        // The level comes from UserPrefs, where PerVipFragment.bindVip stores it. Level 0 gets the
        // fixed text; any other level shows "vip" plus the number, so level 3 reads vip3. sroller
        // repeats this on "010" after the level changes.
        if(UserPrefs.getVipLevel()==0){
            vipLeaveJfText.setText("");
            vipHintText.setText("");
        }else {
            vipLeaveJfText.setText("vip"+UserPrefs.getVipLevel()+"");
            vipHintText.setText("vip"+UserPrefs.getVipLevel()+"");
        }
        weeklyGrid = (NoScrollGridView) xiaoLt.findViewById(R.id.gridView2);
        // The weekly layout, with its own grid, becomes the exchange grid's footer and the VIP
        // layout its header, so one scroll covers all three sections.
        exchangeGrid.addFooterView(xiaoLt);//周大獎
        exchangeGrid.addHeaderView(layout);//vip
        exchangeGrid.setAdapter(exchangeAdapter);
        weeklyGrid.setAdapter(weeklyAdapter);
        refreshLayout = (PtrClassicFrameLayout) parent.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        historyLayout = (LinearLayout) layout.findViewById(R.id.ll_his);
        // Both header and footer clicks go to onClick, which tells them apart by view id.
        historyLayout.setOnClickListener(this);
        historyLayout2 = (LinearLayout) xiaoLt.findViewById(R.id.ll_his2);
        historyLayout2.setOnClickListener(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // onRefreshBegin ends the pull at once and leaves the real reload to the event chain:
        // "006" makes PerVipFragment reload VIP info, and it then posts "007", which reaches
        // sroller and calls loadData.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshLayout.refreshComplete();
                EventBus.getDefault().post("006", "Sroller_vip");
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads both lists on every resume; initView has run by then, so the lists loadData
        // writes into exist.
        loadData();
    }

    protected void loadData() {
        // The two requests run independently, and each callback touches only its own list, adapter
        // and grid.
        NetApi.getExchangeList(exchangeListRequest, new ApiCallback<List<ExchangeListBean>>() {
            @Override
            public void onSuccess(List<ExchangeListBean> result) {
                exchangeList.clear();
                exchangeList.addAll(result);
                // Hiding the exchange grid also hides the VIP header and weekly footer attached to
                // it. The list is still cleared first, so the adapter keeps no stale items.
                if(result.size()==0){
                    exchangeGrid.setVisibility(View.GONE);
                }else{
                    exchangeGrid.setVisibility(View.VISIBLE);
                    exchangeAdapter.setItems(exchangeList);
                }
            }

            @Override
            public void onError2(int code, String message) {

            }
        });

        NetApi.getWeeklyAward(weeklyListRequest, new ApiCallback<List<weeklyBean>>() {
            @Override
            public void onSuccess(List<weeklyBean> result) {
                weeklyList.clear();
                weeklyList.addAll(result);
                // Only the weekly grid inside the footer is hidden here; the exchange grid and its
                // header stay visible.
                if(result.size()==0){
                    weeklyGrid.setVisibility(View.GONE);
                }else{
                    weeklyGrid.setVisibility(View.VISIBLE);
                    weeklyAdapter.setItems(weeklyList);
                }
            }

            @Override
            public void onError2(int code, String message) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_his:
                PageNavigator.openVip(context);
                break;
            case R.id.ll_his2:
                PageNavigator.openWeekly(context);
                break;
        }
    }


    @Override
    public void onExchange(int position) {
        // Redeems only when the item's price fits the point balance saved by
        // PerVipFragment.bindVip. With 500 points, an item costing 300 opens the confirm dialog,
        // while one costing 600 does nothing at all.
        if (exchangeList.get(position).getJfVal() <= UserPrefs.getJfCount()) {
            // The id is captured now, so the confirm button redeems the item tapped even if
            // loadData refills the list before the button is pressed.
            final int id = exchangeList.get(position).getId();
            final SimplePopDialog dialog = new SimplePopDialog(StoneApp.getCurrentActivity());
            dialog.setTitle("");
            dialog.setOkButton("", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Confirm sends the redeem and then closes; cancel only closes.
                    exchangeCoupon(id);
                    dialog.dismiss();

                }
            });
            dialog.setCancelButton("", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Sends the redeem for the given item id. On success it shows a result dialog whose cancel
     * button opens the coupon pack. It then posts "006", so VIP info and the point balance reload,
     * and through "007" both lists reload too.
     */
    private void exchangeCoupon(int id) {
        // 兑换有奖
        NetApi.claimExchange(exchangeRequest, id, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                final DualTitlePopDialog dialog = new DualTitlePopDialog(StoneApp.getCurrentActivity());
                dialog.setTitle("");
                dialog.setSubtitle("请至 \"我的券包\" 中查看");
                dialog.setOkButton("", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                });
                dialog.setCancelButton("", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        PageNavigator.openRedbag(context, null);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                EventBus.getDefault().post("006", "Sroller_vip");
            }

            @Override
            public void onError2(int code, String message) {

            }
        });
    }

    @Override
    public void onClaim(int position) {
        // Skips an award already marked claimed (value 1); any other value sends the claim.
        if(weeklyList.get(position).getClaimed()!=1){//是否已領取
            final int id=weeklyList.get(position).getId();
            // type is captured before the request so the success callback can pick its feedback.
            // Above 5 (e.g. 6) shows a toast; 5 or lower (e.g. 3) shows the coupon dialog.
            final  int type = weeklyList.get(position).getType();
            NetApi.claimWeeklyAward(claimRequest, id, new ApiCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(type>5){
                        ToastUtil.show("");
                    }else{
                        final DualTitlePopDialog dialog = new DualTitlePopDialog(StoneApp.getCurrentActivity());
                        dialog.setTitle("");
                        dialog.setSubtitle("请至 \"我的券包\" 中查看");
                        dialog.setOkButton("", new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });

                        dialog.setCancelButton("", new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                PageNavigator.openRedbag(context, null);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    // Posts "006" so VIP info reloads, and also calls loadData directly, so the
                    // weekly list updates without waiting for the "007" that the VIP reload sends
                    // back.
                    EventBus.getDefault().post("006", "Sroller_vip");
                    loadData();
                }
                @Override
                public void onError2(int code, String message) {
                }
            });
        }
    }

    @Subscriber(tag = "Sroller_vip")
    private void sroller(String msg) {
        // Both fragments listen on this tag. "007" comes from PerVipFragment.bindVip with new VIP
        // data, and "010" comes after bindVip has stored the new level. Other values such as "005"
        // and "006" are for PerVipFragment and fall through here.
        if (msg.equals("007")) {
            loadData();
        }else if(msg.equals("010")){
            if(UserPrefs.getVipLevel()==0){
                vipLeaveJfText.setText("");
                vipHintText.setText("");
            }else {
                vipLeaveJfText.setText("vip"+UserPrefs.getVipLevel()+"");
                vipHintText.setText("vip"+UserPrefs.getVipLevel()+"");
            }
        }
    }
}
