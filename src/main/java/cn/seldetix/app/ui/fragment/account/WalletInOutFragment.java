package cn.seldetix.app.ui.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.bean.BankResultBean.BankBean;
import cn.seldetix.app.bean.InvestResultBean;
import cn.seldetix.app.ui.fragment.WalletStatusFragment;
import cn.seldetix.app.utils.OnClickUtils;
import cn.seldetix.app.utils.StonePayUtils;

import com.yintong.pay.utils.PayUtils;

import java.util.List;

import org.json.JSONObject;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.ToastUtil;

/**
 * 钱包转入（_TYPE 1，银行卡充值）与转出（提现到银行卡）；结果在 WalletStatusFragment 显示
 */
public class WalletInOutFragment extends BaseFragment implements View.OnClickListener, StonePayUtils.PayResultListener {

    private int type;
    /**
     * Handed on to the result page as its "_DATA".
     */
    private boolean fromProject;
    private BankBean card;
    private String amount;

    private TextView cardText, submitView;
    private EditText amountEdit;
    private ApiRequest<List<BankBean>> cardRequest;
    private ApiRequest<InvestResultBean> rechargeRequest;
    private ApiRequest<String> withdrawRequest;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        type = args.getInt("_TYPE");
        fromProject = args.getBoolean("_DATA", false);
        cardRequest = new ApiRequest<List<BankBean>>(context, true);
        rechargeRequest = new ApiRequest<InvestResultBean>(context, true);
        withdrawRequest = new ApiRequest<String>(context, true);
    }

    @Override
    protected String getTitle() {
        return type == 1 ? "转入" : "转出";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        cardText = new TextView(context);
        cardText.setPadding(24, 18, 24, 18);
        content.addView(cardText);
        amountEdit = new EditText(context);
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountEdit.setHint(type == 1 ? "转入金额" : "转出金额");
        content.addView(amountEdit);
        submitView = new TextView(context);
        submitView.setPadding(24, 24, 24, 24);
        submitView.setText(type == 1 ? "确认转入" : "确认转出");
        submitView.setOnClickListener(this);
        content.addView(submitView);
        return content;
    }

    @Override
    protected void loadData() {
        NetApi.queryBindBankCard(cardRequest, new ApiCallback<List<BankBean>>() {
            @Override
            public void onSuccess(List<BankBean> cards) {
                if (cards.isEmpty()) {
                    return;
                }
                card = cards.get(0);
                cardText.setText(card.bankName + "(尾号" + card.cardLastString() + ")");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showError(errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (OnClickUtils.isFastClick()) {
            return;
        }
        amount = amountEdit.getText().toString().trim();
        if (card == null) {
            ToastUtil.showToast("请先绑定银行卡");
        } else if (TextUtils.isEmpty(amount) || Long.parseLong(amount) == 0) {
            ToastUtil.showToast(type == 1 ? "请输入转入金额" : "请输入转出金额");
        } else if (type == 1) {
            recharge();
        } else {
            withdraw();
        }
    }

    private void recharge() {
        NetApi.walletRecharge(rechargeRequest, amount, card.bankCardNo, card.mobile, card.idNo, card.acctName, 4, card.requestid, "", card.bankType, "", new ApiCallback<InvestResultBean>() {
            @Override
            public void onSuccess(InvestResultBean result) {
                StonePayUtils.PayCallBack payCallBack = new StonePayUtils.PayCallBack(context, result, card, WalletInOutFragment.this);
                if (!"0000".equals(result.errorCode)) {
                    ToastUtil.showToast(result.errorMsg);
                } else if (result.payWay == 6) {
                    PayUtils.pay(hostActivity, "钱包充值", result.rechargeNo, "10", result.id + "", card.idNo, card.acctName, amount,
                            card.bankCardNo, "", card.mobile, result.addTime, payCallBack, result.yTPayNotify, result.riskItem);
                } else {
                    payCallBack.onPaySuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        }, ToastUtil.getIpAddress(context));
    }

    private void withdraw() {
        NetApi.walletWithdrawal(withdrawRequest, amount, card.id, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                showStatus(true);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void onPaySuccess(JSONObject obj) {
        showStatus(true);
    }

    @Override
    public void onPayRetry(JSONObject obj) {
        showStatus(false);
    }

    private void showStatus(boolean success) {
        Intent intent = new Intent(context, WalletStatusFragment.class);
        intent.putExtra("_TYPE", type);
        intent.putExtra("_MONEY", amount);
        intent.putExtra("_SUCCESS", success);
        intent.putExtra("_DATA", fromProject);
        startFragment(intent);
        setResult(RESULT_OK, null);
        finish();
    }
}
