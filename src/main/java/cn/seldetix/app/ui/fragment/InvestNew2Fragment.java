package cn.seldetix.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.BankResultBean;
import cn.seldetix.app.bean.FFbaoBean;
import cn.seldetix.app.bean.InvestResultBean;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.RedNew;
import cn.seldetix.app.utils.OnClickUtils;
import cn.seldetix.app.utils.StonePayUtils;

import com.yintong.pay.utils.PayUtils;

import org.json.JSONObject;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.FFbaoPayTask;
import unnamed.NetApi;
import unnamed.TitleBarBuilder;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

/**
 * 新卡购买：填写银行卡号、姓名、身份证号、预留手机号和购买金额
 */
public class InvestNew2Fragment extends BaseFragment implements OnClickListener, StonePayUtils.PayResultListener {

    private ProjectBean project;
    private BankResultBean.BankBean bankBean;
    private RedNew redNew;
    /**
     * Set when the buying page opened this one for a result: back then returns the amount.
     */
    private boolean forResult;

    private EditText cardNoEdit, nameEdit, idNoEdit, mobileEdit, moneyEdit;
    private TextView submitView;

    private String bankCardNo, userName, idNo, mobile, moneyStr;
    /**
     * 抵用券ID、还需支付金额（使用抵用券时）、加息券ID
     */
    private String redIdText = "", remainMoney, redId = "";

    private ApiRequest<InvestResultBean> investRequest;
    private InvestResultBean investResult;
    private StonePayUtils.PayCallBack payCallBack;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        project = (ProjectBean) args.getSerializable("_SER_DATA");
        bankBean = (BankResultBean.BankBean) args.getSerializable("_BANKBEAN");
        redNew = (RedNew) args.getSerializable("_DATA");
        moneyStr = args.getString("_BUYCOUNT", "");
        forResult = args.containsKey("INDEX");
        investRequest = new ApiRequest<InvestResultBean>(context, true);
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invest_new2, container, false);
    }

    @Override
    protected void initView(View view) {
        new TitleBarBuilder(view).setTitle("填写购买信息").setLeftIcon(R.drawable.icon_back).setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity.onBackPressed();
            }
        }).getRootView();
        ((TextView) findView(R.id.buy_project_name)).setText(project.title);
        ((TextView) findView(R.id.buy_project_interest)).setText("预计年化率 " + String.format("%.2f%%", project.userInterest) + "  投资期限 " + project.duration + "天");
        cardNoEdit = findView(R.id.invest_new2_card_no);
        nameEdit = findView(R.id.invest_new2_name);
        idNoEdit = findView(R.id.invest_new2_id_no);
        mobileEdit = findView(R.id.invest_new2_mobile);
        moneyEdit = findView(R.id.pay_invest_money_now);
        submitView = findView(R.id.buy_submit);
        if (bankBean != null) {
            cardNoEdit.setText(bankBean.bankCardNo);
            nameEdit.setText(bankBean.acctName);
            idNoEdit.setText(bankBean.idNo);
            mobileEdit.setText(bankBean.mobile);
        }
        if (TextUtils.isEmpty(mobileEdit.getText())) {
            mobileEdit.setText(UserPrefs.getPhone());
        }
        moneyEdit.setText(moneyStr);
        moneyEdit.setHint(project.moneyMin + "起购");
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buy_submit && !OnClickUtils.isFastClick()) {
            bankCardNo = cardNoEdit.getText().toString().replace(" ", "");
            userName = nameEdit.getText().toString().trim();
            idNo = idNoEdit.getText().toString().trim();
            mobile = mobileEdit.getText().toString().trim();
            moneyStr = moneyEdit.getText().toString().trim();
            if (TextUtils.isEmpty(bankCardNo) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(idNo) || TextUtils.isEmpty(mobile)) {
                ToastUtil.showToast("请填写完整的银行卡信息");
            } else if (moneyStr.length() == 0 || Long.parseLong(moneyStr) == 0) {
                ToastUtil.showToast("请输入购买金额");
            } else {
                applyRedBag();
                doInvest();
            }
        }
    }

    /**
     * The coupon chosen on the buying page: a rate-boost coupon (category 1) goes as redId, a
     * deduction coupon as redIdText with the amount left to pay, as InvestFragment sends them.
     */
    private void applyRedBag() {
        if (redNew == null || redNew.id <= 0) {
            return;
        }
        if (redNew.categoryId == 1) {
            redId = redNew.id + "";
        } else {
            redIdText = redNew.id + "";
            remainMoney = (Long.parseLong(moneyStr) - (long) redNew.amount) + "";
        }
    }

    private void doInvest() {
        submitView.setEnabled(false);
        String bankType = bankBean == null ? null : bankBean.bankType;
        NetApi.investProject(investRequest, project.id, UserPrefs.getToken(), mobile, bankCardNo, userName, idNo, moneyStr, "", "", 4, bankType, remainMoney + "", redIdText, "", new ApiCallback<InvestResultBean>() {
            @Override
            public void onSuccess(InvestResultBean result) {
                submitView.setEnabled(true);
                investResult = result;
                if (!"0000".equals(result.errorCode)) {
                    ToastUtil.showToast(result.errorMsg);
                    return;
                }
                if (!UserPrefs.isLoggedIn()) {
                    UserPrefs.setToken(result.token);
                }
                initPayCallBack();
                if (result.payWay == 6) {
                    startPay(result.yTPayNotify, result.riskItem);
                } else if (result.payWay == 1) {
                    submitFFbao();
                } else {
                    payCallBack.onPaySuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                submitView.setEnabled(true);
            }
        }, ToastUtil.getIpAddress(context), redId);
    }

    private void initPayCallBack() {
        if (payCallBack == null) {
            payCallBack = new StonePayUtils.PayCallBack(context, investResult, bankBean, this);
        } else {
            payCallBack.setInvestResultBean(investResult);
        }
    }

    private String payMoney() {
        return TextUtils.isEmpty(redIdText) ? moneyStr : remainMoney;
    }

    private void startPay(String yTPayNotify, String riskItem) {
        PayUtils.pay(hostActivity, project.title, investResult.rechargeNo, "10", investResult.id + "", idNo, userName, payMoney(),
                bankCardNo, "", mobile, investResult.addTime, payCallBack, yTPayNotify, riskItem);
    }

    private void submitFFbao() {
        FFbaoBean ffbao = new FFbaoBean();
        ffbao.user_money = payMoney();
        ffbao.user_bank_card = bankCardNo;
        ffbao.user_name = userName;
        ffbao.user_id_card = idNo;
        ffbao.user_phone = mobile;
        ffbao.user_pay_code = bankBean == null ? null : bankBean.bankType;
        ffbao.trade_no = investResult.rechargeNo;
        new FFbaoPayTask(getActivity(), ffbao).execute();
    }

    @Override
    public void onPaySuccess(JSONObject obj) {
        if (!UserPrefs.isLoggedIn()) {
            UserPrefs.requestWithCallback(context, investResult.id, investResult.rechargeNo, obj != null ? obj.optString("oid_paybill", null) : null);
        }
        UserPrefs.setPhone(mobile);
        UserPrefs.setUserId(investResult.id);
        Intent it = new Intent(context, BuySuccessFragment.class);
        it.putExtra("_DATA", project);
        it.putExtra("_ANIM", false);
        it.putExtra("_MONEY", Integer.parseInt(moneyStr));
        startForResult(it, 7);
    }

    @Override
    public void onPayRetry(JSONObject obj) {
        Intent it = new Intent(context, BuyWaitFragment.class);
        it.putExtra("_SER_DATA", investResult);
        it.putExtra("_DATA", obj.optString("oid_paybill"));
        it.putExtra("_ANIM", false);
        it.putExtra("info", project);
        it.putExtra("_MONEY", Integer.parseInt(moneyStr));
        startForResult(it, 8);
    }

    @Override
    protected boolean onBackPressed() {
        if (forResult) {
            Bundle data = new Bundle();
            data.putString("money", moneyEdit.getText().toString().trim());
            setResult(RESULT_OK, data);
        }
        return super.onBackPressed();
    }
}
