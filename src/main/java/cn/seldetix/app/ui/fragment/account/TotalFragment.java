package cn.seldetix.app.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.bean.TotalBean;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;

/**
 * 统计信息：账户总资产
 */
public class TotalFragment extends BaseFragment {

    private LinearLayout content;
    private ApiRequest<TotalBean> totalRequest;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        totalRequest = new ApiRequest<TotalBean>(context, true);
    }

    @Override
    protected String getTitle() {
        return "统计信息";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        return content;
    }

    @Override
    protected void loadData() {
        NetApi.userAccountAssets(totalRequest, new ApiCallback<TotalBean>() {
            @Override
            public void onSuccess(TotalBean total) {
                content.removeAllViews();
                addRow("账户总资产(元)", total.accountTotal);
                addRow("待收总额(元)", total.waitAmount);
                addRow("待收本金(元)", total.waitCapital);
                addRow("待收收益(元)", total.waitInterest);
                addRow("钱包余额(元)", total.handOutWallet);
                addRow("已回款本金(元)", total.handOutCapitail);
                addRow("累计投资(元)", total.totalInvestCapital);
                addRow("累计收益(元)", total.totalInvestInterest);
                addRow("可用优惠券(张)", total.totalUnreadCoupons);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showError(errorMsg);
            }
        });
    }

    private void addRow(String label, double value) {
        TextView row = new TextView(context);
        row.setPadding(24, 18, 24, 18);
        row.setText(label + "  " + String.format("%.2f", value));
        content.addView(row);
    }

    private void addRow(String label, int value) {
        TextView row = new TextView(context);
        row.setPadding(24, 18, 24, 18);
        row.setText(label + "  " + value);
        content.addView(row);
    }
}
