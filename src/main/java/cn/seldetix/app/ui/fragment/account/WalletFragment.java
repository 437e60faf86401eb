package cn.seldetix.app.ui.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.bean.WalletBean;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;

/**
 * 我的钱包：余额、收益，转入和转出
 */
public class WalletFragment extends BaseFragment implements View.OnClickListener {

    private static final int REQUEST_IN_OUT = 1;

    private TextView totalText, interestText, rateText;
    private TextView inButton, outButton;
    private ApiRequest<WalletBean> walletRequest;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        walletRequest = new ApiRequest<WalletBean>(context, true);
    }

    @Override
    protected String getTitle() {
        return "我的钱包";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        totalText = addText(content, "");
        interestText = addText(content, "");
        rateText = addText(content, "");
        inButton = addText(content, "转入");
        outButton = addText(content, "转出");
        inButton.setOnClickListener(this);
        outButton.setOnClickListener(this);
        return content;
    }

    private TextView addText(LinearLayout content, String text) {
        TextView view = new TextView(context);
        view.setPadding(24, 18, 24, 18);
        view.setText(text);
        content.addView(view);
        return view;
    }

    @Override
    protected void loadData() {
        NetApi.myWallet(walletRequest, new ApiCallback<WalletBean>() {
            @Override
            public void onSuccess(WalletBean wallet) {
                totalText.setText("钱包总额(元)  " + String.format("%.2f", wallet.walletTotle));
                interestText.setText("累计收益(元)  " + String.format("%.2f", wallet.walletInterestTotle));
                rateText.setText("昨日年化  " + String.format("%.2f%%", wallet.yesterdayInterestRate));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showError(errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, WalletInOutFragment.class);
        // _TYPE 1 is a transfer in, 2 a transfer out.
        intent.putExtra("_TYPE", v == inButton ? 1 : 2);
        startFragmentForResult(intent, REQUEST_IN_OUT);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IN_OUT) {
            refreshData();
        }
    }
}
