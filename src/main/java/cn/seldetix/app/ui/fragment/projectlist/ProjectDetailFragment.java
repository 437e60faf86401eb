package cn.seldetix.app.ui.fragment.projectlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.bean.WalletBean;
import cn.seldetix.app.ui.fragment.account.WalletInOutFragment;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.PageNavigator;
import unnamed.UserPrefs;

/**
 * 钱包产品详情：昨日年化、钱包总额，转入
 */
public class ProjectDetailFragment extends BaseFragment implements View.OnClickListener {

    private String title;
    private TextView rateText, totalText;
    private ApiRequest<WalletBean> walletRequest;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        title = args.getString("_TITLE");
        walletRequest = new ApiRequest<WalletBean>(context, true);
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        rateText = new TextView(context);
        rateText.setPadding(24, 18, 24, 18);
        content.addView(rateText);
        totalText = new TextView(context);
        totalText.setPadding(24, 18, 24, 18);
        content.addView(totalText);
        TextView inButton = new TextView(context);
        inButton.setPadding(24, 24, 24, 24);
        inButton.setText("立即转入");
        inButton.setOnClickListener(this);
        content.addView(inButton);
        return content;
    }

    @Override
    protected void loadData() {
        if (!UserPrefs.isLoggedIn()) {
            return;
        }
        NetApi.myWallet(walletRequest, new ApiCallback<WalletBean>() {
            @Override
            public void onSuccess(WalletBean wallet) {
                rateText.setText("昨日年化  " + String.format("%.2f%%", wallet.yesterdayInterestRate));
                totalText.setText("钱包总额(元)  " + String.format("%.2f", wallet.walletTotle));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showError(errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!UserPrefs.isLoggedIn()) {
            PageNavigator.openLogin(context, false, true);
            return;
        }
        Intent intent = new Intent(context, WalletInOutFragment.class);
        intent.putExtra("_TYPE", 1);
        startForResult(intent, 1);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        refreshData();
    }
}
