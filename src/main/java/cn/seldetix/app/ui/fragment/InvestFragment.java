/*
 * Collects an investment amount for one project, checks it against the project's limits, lets the
 * user choose a bank card or wallet and a coupon, then submits an invest request and follows the
 * payment path that the server's reply selects. initData takes the project from the arguments or
 * fetches it by id, and refreshProject fills the views and then loads the coupon count and the
 * bank list. Edits to the amount reset the coupon state and recompute the expected profit. A
 * submit runs submitInvest, checkMoney and doInvest, and doInvest branches on the returned payWay
 * to a verify-code dialog, submitFFbao, startPay or the pay callback. Results come back through
 * onFragmentResult and onActivityResult, and the fields moneyStr, redIdText, redId, remainMoney,
 * rechargeNo, requestId and verifyCode carry state between these steps.
 */
package cn.seldetix.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.BankResultBean;
import cn.seldetix.app.bean.BankResultBean.BankBean;
import cn.seldetix.app.bean.FFbaoBean;
import cn.seldetix.app.bean.InvestResultBean;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.RedNew;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.bean.UserBean;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.ui.fragment.base.WebFragment;
import cn.seldetix.app.ui.fragment.personal.TradePasswordFragment;
import cn.seldetix.app.ui.fragment.selectBank.BankListActivity;
import cn.seldetix.app.utils.StonePayUtils;
import cn.seldetix.app.view.XLinerlayut;

import com.umeng.analytics.MobclickAgent;
import com.yintong.pay.utils.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import luki.x.util.WidgetUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import unnamed.StringUtils;
import unnamed.PageNavigator;
import unnamed.UserPrefs;
import unnamed.ApiRequest;
import unnamed.DialogUtils;
import unnamed.ApiCallback;
import unnamed.NetApi;
import unnamed.ActListPresenter;
import unnamed.EmojiFilter;
import unnamed.NetworkUtils;
import cn.seldetix.app.utils.OnClickUtils;
import unnamed.FFbaoPayTask;
import unnamed.ProjectListAdapter;
import unnamed.ToastUtil;
import cn.seldetix.app.widget.BankSupportDialog;
import unnamed.BankChooseDialog;
import cn.seldetix.app.widget.InputWindowListener;
import unnamed.VerifyCodeDialog;
import unnamed.MessageDialog;
import unnamed.SimplePopDialog;
import unnamed.TitleBarBuilder;

/**
 * 填写购买信息
 */
public class InvestFragment extends BaseFragment implements OnClickListener, StonePayUtils.PayResultListener, BankChooseDialog.BankSelectListener {

    /**
     * 日志标签
     */
    private static final String TAG = "InvestFragment";
    /**
     * 请求码：银行选择
     */
    public static final int RESULT_BANK_SELECT = 1;
    /**
     * 请求码：红包选择
     */
    public static final int RESULT_RED_SELECT = 5;
    /**
     * 请求码：支付密码验证
     */
    private static final int REQUEST_PAY_PASSWORD = 6;

    /**
     * 请求ID
     */
    public String requestId = "";
    /**
     * 充值单号
     */
    public String rechargeNo = "";
    /**
     * 短信验证码
     */
    public String verifyCode;

    /**
     * View references assigned in initView; they are null until initView has run, so callbacks
     * that touch them depend on the view having been built.
     */
    private TextView projectNameView, interestView, durationView, bankListText, redListText, bankNameText, expectedProfitView, redBagView;
    private RelativeLayout redListLayout;
    private LinearLayout bankListLayout;
    private ImageView bankIcon, clearIcon;
    /**
     * 购买金额
     */
    private EditText moneyEdit;
    private TextView submitView;
    private XLinerlayut keyboardLayout;
    private TextView deductMoneyView;
    private CheckBox agreementCheck;
    /**
     * Verify-code dialog reused across invest replies and fragment results. It is created lazily
     * wherever it is needed and reset to null only in the payWay 5 branch of doInvest.
     */
    private VerifyCodeDialog redDialog;
    /**
     * 最大可投资额度
     */
    private long maxMoney;

    /**
     * 项目Id
     */
    private long projectId;

    /**
     * 理财产品信息
     */
    private ProjectBean project;
    /**
     * 协议
     */
    private LinearLayout agreementLayout;
    /**
     * 可用银行卡列表
     */
    private List<BankResultBean.BankBean> bankList = new ArrayList<BankBean>();
    /**
     * 选中银行卡
     */
    private BankResultBean.BankBean selectedBank = null;
    /**
     * When true, submitInvest reads the account name and ID number from the first entry of
     * bankList instead of from selectedBank, and leaves the card number and request id unchanged.
     */
    private boolean useBankList;

    /**
     * 支付方式
     */
    public int payWay = 0;
    /**
     * 名字
     */
    private String userName;
    /**
     * 卡号
     */
    private String bankCardNo;
    /**
     * 身份证号码
     */
    private String idNo;
    /**
     * 购买金额字符串类型
     */
    private String moneyStr = "";
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 支付银行代号
     */
    private String bankType;

    /**
     * Counters declared with an initial value of zero.
     */
    private int pendingCount = 0;
    private int retryTimes = 0;

    /**
     * 是否使用红包
     */
    private boolean redUsed = false;
    /**
     * 加息券ID
     */
    private String redId;
    /**
     * 当前红包在红包列表的位置，-1：未使用
     */
    private int redPosition = -1;
    /**
     * 已使用红包金额
     */
    private int redAmount;
    /**
     * 使用红包后需支付的金额
     */
    private String remainMoney;
    /**
     * 红包ID
     */
    private String redIdText;
    /**
     * Flag declared with an initial value of true.
     */
    private boolean showHint = true;
    /**
     * 加息券利率
     */
    private double redInterestRate;
    /**
     * 红包类型
     */
    private int redCategoryId;
    /**
     * 用来做红包使用后金额改变的监听
     */
    private String lastMoney;

    /**
     * Shared cache read after the REQUEST_PAY_PASSWORD result under the keys "RedBean" (the chosen
     * coupon) and "pt" (its list position).
     */
    private ActListPresenter cacheManager;
    /**
     * Set to 1 by changeLayout2(2) and to 2 by changeLayout2(4).
     */
    private int payMode = 0;

    /**
     * Last reply from doInvest. The payment helpers, startPay, the result handlers and
     * onPaySuccess read its rechargeNo, id, token and pay parameters.
     */
    private InvestResultBean investResult;
    /**
     * Created once by initPayCallBack and then reused; each later initPayCallBack call refreshes
     * its invest result and bank.
     */
    private StonePayUtils.PayCallBack payCallBack;

    /**
     * Coupon last returned by the coupon picker (RESULT_RED_SELECT); onBankChannelSelected
     * forwards it to the next page.
     */
    RedNew selectedRedNew = null;

    /**
     * Shown in initData before any request runs and dismissed through handler message 1.
     */
    DialogUtils.ProgressDialog loadingDialog;

    /**
     * Shared by refreshProject for the fetch and for each retry, so its retry counter lasts across
     * attempts.
     */
    private ApiCallback<ProjectBean> projectCallback;
    /**
     * Each kind of call has its own ApiRequest. bankListRequest is the only one built with false
     * as the second argument.
     */
    private ApiRequest<InvestResultBean> investRequest;
    private ApiRequest<ProjectBean> projectRequest;
    private ApiRequest<List<BankResultBean.BankBean>> bankListRequest;
    private ApiRequest<List<RedNew>> redListRequest;
    private ApiRequest userRequest;

    /**
     * Message 1 dismisses loadingDialog. It is sent both by projectCallback and at the end of
     * every refreshProject call, so the dismiss can run several times for one load.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 关闭加载框
                    loadingDialog.dismiss();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Gives the pay-result listener interface the host activity of this fragment.
     */
    @Override
    public Activity getActivity2() {
        return super.getActivity();
    }

    /**
     * Stores the request id from the pay flow; the next doInvest sends it, and submitInvest
     * overwrites it from selectedBank.
     */
    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Stores the recharge number from the pay flow; requestVerifyCode and doInvest both send it.
     */
    @Override
    public void setRechargeNo(String rechargeNo) {
        this.rechargeNo = rechargeNo;
    }

    /**
     * Asks the server to resend the SMS code for the current rechargeNo. It needs rechargeNo to
     * have been set by an earlier invest reply.
     */
    @Override
    public void requestVerifyCode() {
        NetApi.reapalSmsResend(new ApiRequest<String>(context, true), rechargeNo, null);
    }

    /**
     * Builds the request objects and reads the project from the "_SER_DATA" argument or its id
     * from "_ID". It then shows the loading dialog, records the "buy" event and defines the
     * callback that refreshProject uses when it must fetch the project.
     */
    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        final long start = System.currentTimeMillis();
        investRequest = new ApiRequest<InvestResultBean>(context, true);
        projectRequest = new ApiRequest<ProjectBean>(context, true);
        bankListRequest = new ApiRequest<>(context, false);
        userRequest = new ApiRequest(context, true);
        cacheManager = ActListPresenter.getInstance(context);
        project = (ProjectBean) args.getSerializable("_SER_DATA");
        // A serialized project overrides the "_ID" argument, so projectId always matches the
        // project object whenever one is passed.
        projectId = args.getLong("_ID", 0);
        if (project != null) {
            projectId = project.id;
        }
        redListRequest = new ApiRequest<List<RedNew>>(context);
        loadingDialog = DialogUtils.showProgress(context, "", true);
        // At this point mobile, moneyStr and userName are not yet set, so the event map holds at
        // most the project id and title.
        trackEvent("buy");
        projectCallback = new ApiCallback<ProjectBean>() {
            private int retryCount;

            // A status above 2 or a start time later than the server clock ends the page.
            // Otherwise refreshProject runs again, and because project is now non-null it fills
            // the views instead of fetching.
            @Override
            public void onSuccess(ProjectBean data) {
                project = data;
                if (project.status > 2) {
                    showMessage("已售罄");
                    finish();
                } else if (project.currentSystemTime < project.startTime) {
                    showMessage("该产品还未开售");
                    finish();
                } else {
                    refreshProject();
                }
                handler.sendEmptyMessage(1);
            }

            // project is still null here, so refreshProject fetches again. retryCount goes 0→1→2→3
            // over three failures, so the fourth failure shows the error and finishes the page,
            // making at most four requests.
            @Override
            public void onFailure(int errorCode, final String errorMsg) {
                if (retryCount < 3) { // 重试3次
                    retryCount++;
                    refreshProject();
                } else {
                    showMessage("获取产品详情失败");
                    finish();
                }
                handler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * Registers the right-hand toolbar action with a listener that does nothing; the working
     * "限额说明" handler is set on the title bar in initView.
     */
    @Override
    protected void initToolbar(BaseActivity activity) {
        super.initToolbar(activity);
        activity.setRightAction("限额说明", new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Runs only when a user is logged in. On success the list is replaced and onBankSelected(0)
     * picks its first card, which does nothing when the list is empty.
     */
    private void loadBankList(final boolean tryRelogin) {
        if (UserPrefs.isLoggedIn()) {
            NetApi.getPayWayList(bankListRequest, projectId, new ApiCallback<List<BankResultBean.BankBean>>() {
                @Override
                public void onSuccess(List<BankResultBean.BankBean> data) {
                    bankList = data;
                    onBankSelected(0);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // On failure the layout is switched by newPreferential: 1 calls
                    // changeLayout2(1) and any other value calls changeLayout2(0).
                    if (project.newPreferential == 1) {
                        changeLayout2(1);
                        Log.i(TAG, "changeLayout(1)");
                    } else {
                        changeLayout2(0);
                        Log.i(TAG, "changeLayout(0)");
                    }
                    // With error code 21016 the page stays open with an empty bank list; any other
                    // error shows a message and closes the page.
                    if (errorCode == 21016) {
                        bankList = new ArrayList<>();
                    } else {
                        if (tryRelogin) {
                        }
                        showMessage("银行卡列表加载有误，请重试");
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        return "填写购买信息";
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buy, container, false);
    }

    /**
     * Builds the title bar, binds every view, and installs the listeners that keep the coupon
     * state and the expected profit in step with the amount field.
     */
    @SuppressLint("NewApi")
    @Override
    protected void initView(View view) {
        // Keeps the soft keyboard hidden when the page opens.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 设置顶部栏
        TitleBarBuilder tb = new TitleBarBuilder(view);
        tb.setTitle("填写购买信息").setLeftIcon(R.drawable.icon_back).setRightText("限额说明").setRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OnClickUtils.isFastClick filters repeated taps, so a double tap opens the limit
                // page only once.
                if (!OnClickUtils.isFastClick()) {
                    PageNavigator.openWebPage(context, "http://www.finance.example/mobile/bank_limit.html");
                }
            }
        }).setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity.onBackPressed();
            }
        }).getRootView();

        final long l = System.currentTimeMillis();

        projectNameView = (TextView) findView(R.id.buy_project_name);
        interestView = (TextView) findView(R.id.buy_project_interest);
        durationView = (TextView) findView(R.id.buy_project_duration);
        agreementLayout = (LinearLayout) findView(R.id.ll_xy);
        agreementLayout.setOnClickListener(this);
        submitView = (TextView) findView(R.id.buy_submit);
        expectedProfitView = (TextView) findView(R.id.pifit);
        bankListText = (TextView) findView(R.id.pay_banklist_text);
        clearIcon = (ImageView) findView(R.id.cancel);
        keyboardLayout = (XLinerlayut) findView(R.id.xLinerlayout);
        moneyEdit = (EditText) view.findViewById(R.id.pay_invest_money_now);
        bankNameText = (TextView) findView(R.id.pay_now_bank);
        agreementCheck = (CheckBox) findView(R.id.ck_check);//选中协议的时候判断
        redBagView = (TextView) findView(R.id.pay_now_red_bag);
        deductMoneyView = (TextView) findView(R.id.invest_pay_del_money);
        bankListLayout = (LinearLayout) findView(R.id.pay_now_banklist);
        redListLayout = (RelativeLayout) findView(R.id.pay_now_redlist);
        redListText = (TextView) findView(R.id.pay_redlist_text);
        bankIcon = (ImageView) findView(R.id.icon_bank);

        // Sets the clear icon for any text already in the field; after this the text watcher keeps
        // it updated.
        if (moneyEdit.getText().length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }

        // Fills the views at once when the project came in the arguments; otherwise it starts the
        // fetch and projectCallback fills them later.
        refreshProject();
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit discards any coupon choice (redUsed, redIdText, remainMoney, redPosition)
            // and asks again for the usable-coupon count, so a coupon never stays applied to an
            // amount it was not checked against.
            @Override
            public void afterTextChanged(Editable s) {
                redUsed = false;
                redIdText = "";
                remainMoney = null;
                refreshRedBag();
                deductMoneyView.setVisibility(View.GONE);
                redPosition = -1;//重置红包标识
                // A trimmed value that starts with '0' is wiped, for example "05" or "0". Clearing
                // the text calls this watcher again with an empty field, so the return skips the
                // rest of this pass.
                if ((moneyEdit.getText().toString().trim().indexOf('0')) == 0) {
                    moneyEdit.getText().clear();
                    return;
                }
                if (moneyEdit.getText().length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
                // Puts the cursor back at the end, which matters after the text is replaced below.
                moneyEdit.setSelection(moneyEdit.getText().length());
                // A moneyMax of 0 falls back to the available amount, and the result is then
                // capped by able. Example: moneyMax 50000 and able 20000 give 20000.
                long maxMoney = (project.moneyMax == 0 ? project.able : project.moneyMax);
                maxMoney = Math.min(maxMoney, project.able);
                final String moneyText = moneyEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(moneyText)) {
                    float inrerest;
                    // The profit is the amount times userInterest times the days over 365, then
                    // rounded and divided by 100. Example: 10000 × 8.0 × 90 / 365 = 19726.03,
                    // which rounds to 19726 and shows as 197.26元.
                    inrerest = (float) (Double.valueOf(moneyText) * project.userInterest * project.duration / 365);
                    expectedProfitView.setText(Math.round(inrerest) / 100d + "元");
                } else {
                    expectedProfitView.setText("0.00元");
                }

                long now = System.currentTimeMillis();
                if (!TextUtils.isEmpty(moneyText)) {
                    // An amount above the cap is replaced by the cap. setText runs this watcher
                    // again with the capped value, which redoes the checks and the coupon reset.
                    if (Long.parseLong(moneyText) > maxMoney) {
                        moneyEdit.setText("" + maxMoney);
                        float inrerest;
                        inrerest = (float) (Double.valueOf(maxMoney) * project.userInterest * project.duration / 365);
                        expectedProfitView.setText(Math.round(inrerest) / 100d + "");
                    }
                } else {
                    expectedProfitView.setText("0.00元");
                }
                now = System.currentTimeMillis() - now;
                System.out.println("pay_now_invest_money addTextChangedListener:" + now);

            }
        });

        keyboardLayout.setListener(new InputWindowListener() {

            @Override
            public void show() {

            }

            // When the keyboard closes, the coupon is dropped if the amount no longer matches
            // lastMoney, the amount that was current when the coupon was applied.
            @Override
            public void hidden() {
                if (!moneyEdit.getText().toString().trim().isEmpty()) {
                    String moneystr = moneyEdit.getText().toString().trim();
                    if (!StringUtils.isEmpty(lastMoney) && !lastMoney.equals(moneystr)) {
                        redIdText = "";
                        remainMoney = null;
                        refreshRedBag();
                        deductMoneyView.setVisibility(View.GONE);
                    }
                    // With moneyType 0 the amount must be a multiple of moneyMin, so moneyMin 1000
                    // rejects 2500. With moneyType 1 it must be a multiple of 100, so 250 is
                    // rejected.
                    if (project.moneyType == 0) {
                        if (Long.parseLong(moneystr) % project.moneyMin != 0) {

                            showMessage("请输入" + project.moneyMin + "的整数倍");
                            refreshRedBag();
                            return;
                        }
                    } else if (project.moneyType == 1) { // 100的整数倍
                        if (Long.parseLong(moneystr) % 100 != 0) {
                            showMessage("请输入100的整数倍");
                            refreshRedBag();
                            return;
                        }
                    }
                    // The coupon label is refreshed only when no deduction line is shown and the
                    // profit text has no interest-coupon part, so an applied coupon's label is not
                    // overwritten by the count.
                    if (deductMoneyView.getVisibility() != View.VISIBLE && !expectedProfitView.getText().toString().contains("加息券收益")) {
                        refreshRedBag();
                    }
                } else {
                    refreshRedBag();
                }
            }
        });

        // Clearing the field also fires the text watcher; the extra resets here match what the
        // watcher does.
        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moneyEdit.getText().clear();
                redIdText = "";
                remainMoney = null;
                deductMoneyView.setVisibility(View.GONE);
                refreshRedBag();
            }
        });
        // Both branches hide the keyboard. Returning true marks the Done action as handled.
        moneyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {//完成键
                    if (TextUtils.isEmpty(moneyEdit.getText().toString().trim()))
                        hideKeyboard(v);
                    else {
                        hideKeyboard(v);
                    }
                }
                return true;
            }
        });
        submitView.setOnClickListener(this);
        findView(R.id.pay_now_banklist).setOnClickListener(this);
        findView(R.id.pay_now_redlist).setOnClickListener(this);
        findView(R.id.buy_support_bank).setOnClickListener(this);
        findView(R.id.invest_select_bank).setOnClickListener(this);
        System.out.println("onInitView:" + (System.currentTimeMillis() - l));
    }

    /**
     * Hides the keyboard only when the input method manager reports it is active.
     */
    private void hideKeyboard(TextView v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    //去除空格
    public String removeSpaces(String str) {
        char[] chars = str.toCharArray();//将字符串转换为字符数组
        StringBuilder sb = new StringBuilder();
        for (char aChar : chars) {
            if (aChar != ' ') {
                sb.append(aChar);
            }
        }
        str = sb.toString();
        return str;
    }

    /**
     * Fast taps are ignored. A valid amount and, when firstInvest is 0, a ticked agreement are
     * required before doInvest runs.
     */
    protected void submitInvest() {
        if (!OnClickUtils.isFastClick()) {
            if (!UserPrefs.isLoggedIn()) {
                PageNavigator.openLogin(context, false, true);
            }
            // 检查金额
            if (!checkMoney()) {
                return;
            }
            // The agreement must be ticked only while firstInvest is 0. This matches the
            // visibility set in refreshProject.
            if (project.firstInvest == 0 && !agreementCheck.isChecked()) {
                final SimplePopDialog dialog = new SimplePopDialog(StoneApp.getTopActivity());
                dialog.setTitle("请先阅读并同意《票据收益权转让协议》");
                dialog.setOkButton("确认", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                // Copies the payer's identity into the fields that doInvest, submitFFbao and
                // startPay send. When neither branch applies, the values from the previous submit
                // are kept.
                if (useBankList) {
                    userName = bankList.get(0).acctName;
                    idNo = bankList.get(0).idNo;
                } else if (selectedBank != null) {
                    userName = selectedBank.acctName;
                    idNo = selectedBank.idNo;
                    bankCardNo = selectedBank.bankCardNo;
                    requestId = selectedBank.requestid;
                }
                trackEvent("buy_invest");
                doInvest();
            }
        }
    }

    // 获取可用红包个数
    private void refreshRedBag() {
        // Also overwrites moneyStr, with "0" standing for an empty field. The callback reads
        // moneyStr when the reply arrives, so it sees whatever value moneyStr holds at that
        // moment.
        if (StringUtils.isEmpty(moneyEdit.getText().toString())) {
            moneyStr = "0";
        } else {
            moneyStr = moneyEdit.getText().toString();
        }
        NetApi.getCouponsForInvest(redListRequest, String.valueOf(project.id), new ApiCallback<List<RedNew>>() {
            @Override
            public void onSuccess(List<RedNew> data) {
                if (data.size() == 0) {
                    redBagView.setText("无可用券包");
                    redBagView.setTextColor(context.getResources().getColor(R.color.txt_newamont));
                } else if (moneyStr.equals("0")) {
                    redBagView.setText(data.size() + "个券待使用");
                    redBagView.setTextColor(context.getResources().getColor(R.color.orange));
                } else {
                    int count = countUsableRedBags(data);
                    if (count > 0) {
                        redBagView.setText("可使用券" + count + "张");
                        redBagView.setTextColor(context.getResources().getColor(R.color.orange));
                    } else {
                        redBagView.setText("未达到使用条件");
                        redBagView.setTextColor(context.getResources().getColor(R.color.txt_newamont));
                    }
                }
            }

            // A failed request leaves the label unchanged.
            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Counts the coupons whose minimum days and minimum amount are met and whose tag fits this
     * project. Example: with duration 90 and amount 5000, a coupon needing 30 days and 1000 counts
     * if its tag matches. moneyStr must parse as an int.
     */
    private int countUsableRedBags(List<RedNew> redNews) {
        List<RedNew> arrayList = new ArrayList<RedNew>();
        for (RedNew bean : redNews) {
            if (project.duration >= bean.minDue && Integer.valueOf(moneyStr) >= bean.minInvest) {
                if (isRedApplicable(bean.applyTag)) {
                    arrayList.add(bean);
                }
            }
        }
        return arrayList.size();
    }

    /**
     * 是否加息券适配这个产品
     */
    private boolean isRedApplicable(String applyTag) {
        boolean result = false;
        if (!TextUtils.isEmpty(applyTag)) {
            final String[] split = applyTag.split(":");
            for (int i = 0; i < split.length; i++) {
                if (split[i].equals(project.newPreferential + "")) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Stores the SMS code entered in the verify dialog; the next doInvest sends it.
     */
    @Override
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public void setRequestNo(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Lets the pay flow choose the channel that the next doInvest sends; the invest reply then
     * replaces it.
     */
    @Override
    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    /**
     * Sends the whole order, which includes the amount, payer identity, card, channel, coupon ids,
     * request id, verify code and recharge number. The submit button stays disabled until a reply
     * or failure arrives, which blocks a second request while one is in flight.
     */
    @Override
    public void doInvest() {
        submitView.setEnabled(false);
        // The deviceType argument is filled from ToastUtil.getIpAddress.
        String deviceType = ToastUtil.getIpAddress(context);
        NetApi.investProject(investRequest, project.id, UserPrefs.getToken(), mobile, bankCardNo, userName, idNo, moneyStr, requestId, verifyCode, payWay, bankType, remainMoney + "", redIdText, rechargeNo, new ApiCallback<InvestResultBean>() {
            @Override
            public void onSuccess(final InvestResultBean investResultBean) {
                submitView.setEnabled(true);
                investResult = investResultBean;
                // The server's rechargeNo and payWay replace the local values, so the branch below
                // follows the channel that the server chose.
                rechargeNo = InvestFragment.this.investResult.rechargeNo;
                payWay = investResultBean.payWay;
                // Channel 1 goes to submitFFbao when errorCode is "0000" or empty; any other code
                // is shown as a toast.
                if (payWay == 1) {  // FFbao 支付
                    if (redDialog != null)
                        if (redDialog.isShowing()) {
                            redDialog.dismiss();
                        }
                    if ("0000".equals(investResult.errorCode) || TextUtils.isEmpty(investResult.errorCode)) {
                        submitFFbao();
                    } else {
                        ToastUtil.showToast(investResult.errorMsg);
                    }
                } else if (payWay == 5) {
                    if (redDialog != null && redDialog.isShowing()) {
                        redDialog.cancel();
                        redDialog.dismiss();
                        redDialog = null;
                    }
                    if ("0000".equals(investResult.errorCode)) {
                        if (investResult.showBox == 1) {
                            if (redDialog == null) {
                                redDialog = new VerifyCodeDialog(InvestFragment.this);
                            }
                            if (!redDialog.isShowing()) {
                                redDialog.show();
                                if (rechargeNo.startsWith("BCBF"))
                                    redDialog.setTitleText("签约确认");
                                else
                                    redDialog.setTitleText("确认支付");
                                redDialog.startCountDown();
                            } else {
                                redDialog.startCountDown();
                            }
                            redDialog.setMessage(mobile);
                        } else if (investResult.showBox == 0) {
                            if (!UserPrefs.isLoggedIn())
                                UserPrefs.setToken(investResultBean.token);
                            onPaySuccess(null);
                        } else {
                            ToastUtil.showToast(investResult.errorMsg);
                        }
                    } else {
                        ToastUtil.showToast(investResult.errorMsg);
                    }
                } else if (payWay == 2) {
                    if ("0000".equals(investResult.errorCode)) {
                        if (!UserPrefs.isLoggedIn()) // 未登录时设置登录状态
                            UserPrefs.setToken(investResultBean.token);
                        if (redDialog != null)
                            if (redDialog.isShowing()) {
                                redDialog.dismiss();
                            }
                        initPayCallBack();
                        payCallBack.onPaySuccess(null);
                    } else if ("600326".equals(investResult.errorCode)) {
                        if (redDialog == null) {
                            redDialog = new VerifyCodeDialog(InvestFragment.this);
                        }
                        if (!redDialog.isShowing()) {
                            redDialog.show();
                            redDialog.startCountDown();
                        } else {
                            redDialog.startCountDown();
                        }
                        requestId = investResult.requestid;
                        redDialog.setMessage(mobile);
                        if (!TextUtils.isEmpty(investResult.errorMsg)) {
                            ToastUtil.showToast(investResult.errorMsg);
                        }
                    } else {
                        ToastUtil.showToast(investResult.errorMsg);
                    }
                } else if (payWay == 4) { //银联在线
                    if ("0000".equals(investResult.errorCode) && !TextUtils.isEmpty(investResult.reapalCertify)) {
                        rechargeNo = InvestFragment.this.investResult.rechargeNo;
                        PageNavigator.openHtmlSource(context, investResult.reapalCertify);
                    } else if ("0000".equals(investResult.errorCode) && investResult.showBox == 1) {
                        if (redDialog == null) {
                            redDialog = new VerifyCodeDialog(InvestFragment.this);
                        }
                        if (!redDialog.isShowing()) {
                            redDialog.show();
                            redDialog.startCountDown();
                        } else {
                            redDialog.startCountDown();
                        }
                        rechargeNo = InvestFragment.this.investResult.rechargeNo;
                        redDialog.setMessage(mobile);
                    } else if ("0000".equals(investResult.errorCode) || "3083".equals(investResult.errorCode)) {
                        if (!UserPrefs.isLoggedIn()) // 未登录时设置登录状态
                            UserPrefs.setToken(investResultBean.token);
                        if (redDialog != null)
                            if (redDialog.isShowing()) {
                                redDialog.dismiss();
                            }
                        initPayCallBack();
                        payCallBack.onPaySuccess(null);
                    } else {
                        ToastUtil.showToast(investResult.errorMsg);
                    }
                } else if (payWay == 3) { // 钱包支付
                    if ("0000".equals(investResult.errorCode)) {
                        initPayCallBack();
                        payCallBack.onPaySuccess(null);
                    } else {
                        ToastUtil.showToast(investResult.errorMsg);
                    }
                } else if (payWay == 6) {
                    startPay(investResult.yTPayNotify, investResult.riskItem);
                } else {
                    ToastUtil.showToast(investResult.errorMsg);
                }
            }

            // On a transport failure only the submit button is re-enabled, and all other state
            // stays as it was.
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                submitView.setEnabled(true);
            }
        }, deviceType, redId);
    }

    /**
     * Index 0 shows the coupon row and hides the bank row. Index 3 does the same but hides the
     * coupon row when newPreferential is 1. Indexes 2 and 4 set payMode, and 4 also hides the
     * coupon row. Any other index changes nothing.
     */
    private void changeLayout2(int index) {//切换布局

        switch (index) {
            case 0:
                redListLayout.setVisibility(View.VISIBLE);
                bankListLayout.setVisibility(View.GONE);
                redListLayout.setBackgroundResource(R.drawable.edit_bg);
                redListText.setTextColor(Color.rgb(34, 34, 34));
                break;
            case 2:
                payMode = 1;
                break;
            case 3:
                if (project.newPreferential == 1) {
                    redListLayout.setVisibility(View.GONE);
                } else
                    redListLayout.setVisibility(View.VISIBLE);
                redListLayout.setBackgroundResource(R.drawable.edit_bg);
                redListText.setTextColor(Color.rgb(34, 34, 34));
                bankListLayout.setVisibility(View.GONE);
                break;
            case 4:
                payMode = 2;
                redListLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the payment request from the payer fields and the trade number of the last invest
     * reply. The amount is remainMoney when a deduction coupon is applied and moneyStr otherwise.
     * The request runs on FFbaoPayTask.
     */
    private void submitFFbao() {
        FFbaoBean ffbao = new FFbaoBean();
        if (redUsed) {
            ffbao.user_money = remainMoney;
        } else {
            ffbao.user_money = moneyStr;
        }
        ffbao.user_bank_card = bankCardNo;
        ffbao.user_name = userName;
        ffbao.user_id_card = idNo;
        ffbao.user_phone = mobile;
        ffbao.user_pay_code = bankType;
        ffbao.trade_no = investResult.rechargeNo;
        FFbaoPayTask baoPayTask = new FFbaoPayTask(getActivity(), ffbao);
        baoPayTask.execute();
    }


    /**
     * Does nothing when the position is out of range. Otherwise payChannel 3 selects wallet
     * channel 3 and every other channel selects 4. The phone number and bankType used by doInvest
     * come from this card.
     */
    @Override
    public void onBankSelected(int position) {
        if (bankList.size() > position) {
            selectedBank = bankList.get(position);
            if (selectedBank.payChannel == 3) {
                payWay = 3;
            } else if (selectedBank.payChannel == 4) {
                payWay = 4;
            } else {
                payWay = 4;
            }
            if (project.newPreferential == 1) {
                changeLayout2(4);
            } else
                changeLayout2(2);
            mobile = selectedBank.mobile;
            bankNameText.setText(selectedBank.perTransaction + "/笔 " + selectedBank.perDay + "单日 " + "银联在线支付");
            bankIcon.setImageResource(WidgetUtils.a(StoneApp.getAppContext(), R.drawable.bank_default, "bank_" + selectedBank.bankCode, WidgetUtils.ResType.DRAWABLE));
            bankListText.setText(Html.fromHtml("<font  color=\"#000000\">" + selectedBank.bankName + "</font>" + "<font  color=\"#D0D0D0\">(尾号"
                    + selectedBank.cardLastString() + ")</font>"));
            bankType = selectedBank.bankType;
            bankNameText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择银行卡Dialog
     */
    @Override
    public void onBankChannelSelected() {
        if (bankList.size() > 0) {
            BankBean bankBean = bankList.get(0);
            String money = "";
            if (!TextUtils.isEmpty(moneyEdit.getText())) {
                money = moneyEdit.getText().toString();
            }
            useBankList = false;
            PageNavigator.openInvestNew2WithRedbag(context, REQUEST_PAY_PASSWORD, bankBean, project, money, selectedRedNew);
        } else {
            selectedBank = null;
            useBankList = false;
        }
    }

    /**
     * Switches to channel 3 and shows the wallet in place of a card; the card fields from earlier
     * stay set.
     */
    @Override
    public void onWalletChannelSelected() {
        payWay = 3;
        bankListText.setText("示例钱包");
        bankListText.setTextColor(context.getResources().getColor(R.color.black));
        bankNameText.setVisibility(View.GONE);
        bankIcon.setImageResource(R.drawable.icon_walt);
    }

    /**
     * Must run after investResult is set, since the callback is built from it and from
     * selectedBank.
     */
    private void initPayCallBack() {
        if (payCallBack == null) {
            payCallBack = new StonePayUtils.PayCallBack(
                    context,
                    investResult,
                    selectedBank,
                    InvestFragment.this
            );
        } else {
            payCallBack.setInvestResultBean(investResult);
            payCallBack.setBankBean(selectedBank);
        }
    }

    /**
     * The amount paid is remainMoney when a deduction coupon is applied and moneyStr otherwise. A
     * placeholder project uses a fixed wallet label instead of its title.
     */
    @Override
    public void startPay(String yTPayNotify, String riskItem) {
        initPayCallBack();
        String money = redUsed ? remainMoney : moneyStr;
        PayUtils.pay(
                hostActivity,// 当前Activity
                ProjectListAdapter.isPlaceholder(project) ? "钱包冲值" : project.title,// 项目名称
                investResult.rechargeNo,// 订单编号
                "10",
                investResult.id + "",// 用户ID
                idNo,// 身份证
                userName,// 真实姓名
                money,// 支付金额
                bankCardNo,// 银行卡号
                "",
                mobile,// 预留手机号
                investResult.addTime,// 用户该次操作的时间
                payCallBack,// 支付结果回调
                yTPayNotify, riskItem);
    }


    /**
     * 校验购买金额
     */
    protected boolean checkMoney() {
        boolean result = true;
        maxMoney = project.moneyMax == 0 ? project.able : project.moneyMax;
        maxMoney = Math.min(maxMoney, project.able);
        moneyStr = moneyEdit.getText().toString().trim();
        if (moneyStr.length() == 0 || Long.parseLong(moneyStr) == 0) {
            ToastUtil.showToast("请输入购买金额");
            result = false;
        } else if (!ProjectListAdapter.isPlaceholder(project) && Long.parseLong(moneyStr) > maxMoney) {
            ToastUtil.showToast("购买金额不能超过" + maxMoney + "元");
            result = false;

        } else if (!ProjectListAdapter.isPlaceholder(project) && (Long.parseLong(moneyStr) % project.moneyMin != 0 || project.moneyType == 1)) {
            if (project.moneyType == 0) {

                if (Long.parseLong(moneyStr) % project.moneyMin != 0) {
                    showMessage("请输入" + project.moneyMin + "的整数倍");
                    result = false;
                }
            } else if (project.moneyType == 1) { // 100的整数倍
                if (Long.parseLong(moneyStr) % 100 != 0) {
                    showMessage("请输入100的整数倍");
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * With no project loaded it only starts the fetch, and projectCallback calls back here. With a
     * project it fills the views and then loads the coupon count and the bank list.
     */
    private void refreshProject() {
        if (project == null) {
            NetApi.getProjectDetail(projectRequest, projectId, projectCallback);
        } else {
            if (project.firstInvest == 0) {
                agreementLayout.setVisibility(View.VISIBLE);
            } else {
                agreementLayout.setVisibility(View.GONE);
            }
            projectNameView.setText(project.title);
            // The rate is hidden for placeholder projects and for types 104, 109 and 110.
            if (!ProjectListAdapter.isPlaceholder(project) && project.type != 110 && project.type != 109 && project.type != 104) {
                interestView.setText("预计年化率 " + String.format("%.2f%%", project.userInterest));
            } else { // 钱包项目特殊处理
                interestView.setVisibility(View.INVISIBLE);
            }
            if (ProjectListAdapter.isPlaceholder(project)) {
                submitView.setText("确认转入");
            } else {
                if (project.duration >= 0) {
                    durationView.setText("投资期限 " + project.duration + "天");
                }
                // The hint uses the same cap rule as checkMoney. Example: moneyMin 100 and cap
                // 20000 give "100起购,最多可购买20000", and newPreferential 1 inserts one more comma.
                long maxM = (project.moneyMax == 0 ? project.able : project.moneyMax);
                maxM = Math.min(maxM, project.able);

                String max = project.moneyMin + "起购";
                if (project.newPreferential == 1) {
                    max = project.moneyMin + "起购,";
                }
                max = max + ",最多可购买" + maxM;
                moneyEdit.setHint(max);
            }
            refreshRedBag();
            loadBankList(true);
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * Results outside REQUEST_CODE_PAY are routed by request code, except that result code 8 first
     * shows the trade-error dialog. Results from the pay flow are routed by result code in the
     * else branch.
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode != InvestFragment.REQUEST_CODE_PAY) {
            if (resultCode == 8) {
                StatisticBean.onEvent("19", "1");
                // 交易异常，提示联系客服
                final MessageDialog dialog = new MessageDialog(context);
                dialog.setMessage("交易异常，请联系客服");
                // The order number is added only when an invest reply exists to take it from.
                if (investResult != null) {
                    dialog.setMessage("交易异常，请联系客服\n[订单号：" + investResult.rechargeNo + "]");
                }
                dialog.setLeftButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("呼叫客服", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog.dismiss();
                        PageNavigator.dialService(context);
                    }
                });
                dialog.show();
            } else if (requestCode == BaseFragment.REQUEST_CODE_VERIFY) {
                if (redDialog == null) {
                    redDialog = new VerifyCodeDialog(this);
                }
                if (!redDialog.isShowing()) {
                    redDialog.show();
                    redDialog.startCountDown();
                } else {
                    redDialog.startCountDown();
                }
                if (mobile == null) {
                    mobile = UserPrefs.getPhone();
                }
                redDialog.setMessage(mobile);
            } else if (requestCode == BaseFragment.REQUEST_CODE_BANK_AUTH) { // 查询绑卡结果返回
                verifyCode = "";
                rechargeNo = "";
                if (!StringUtils.isEmpty(data.getString("result_ff"))) {
                    final String result_ff = data.getString("result_ff");
                    ToastUtil.showLongToast("认证失败:" + result_ff.substring(result_ff.lastIndexOf("|") + 1));
                } else {
                    ToastUtil.showLongToast("银行卡实名认证失败");
                }
            } else if (requestCode == REQUEST_PAY_PASSWORD) {
                String money = data.getString("money");
                if (!StringUtils.isEmpty(money)) {
                    moneyEdit.setText(money);
                }
                RedNew redBean = null;
                if (cacheManager.get("RedBean") != null) {
                    redBean = (RedNew) cacheManager.get("RedBean");
                }
                if (redBean != null) {
                    redCategoryId = redBean.categoryId;
                    redIdText = redBean.id + "";
                    // For an interest coupon, the coupon id moves from redIdText to redId, so
                    // doInvest sends it as the last argument, and the coupon profit is appended.
                    // Example: 10000 × 1.5 × 90 / 365 = 3698.63, which rounds to 3699 and shows as
                    // 36.99元.
                    if (redCategoryId == 1) {//加息券
                        redInterestRate = redBean.interestRate;
                        lastMoney = moneyEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(redIdText) || TextUtils.isEmpty(lastMoney)) {
                            redUsed = false;
                            redPosition = -1;
                            refreshRedBag();
                            if (!StringUtils.isEmpty(moneyEdit.getText().toString().trim())) {
                                float inrerest = (float) (Double.valueOf(moneyEdit.getText().toString().trim()) * project.userInterest * project.duration / 365);
                                expectedProfitView.setText(Math.round(inrerest) / 100d + "元");
                            }
                            return;
                        }
                        updateExpectedProfit();
                        redUsed = false;
                        redId = redIdText;
                        redIdText = "";
                        remainMoney = null;
                        float inrerest = (float) (Double.valueOf(moneyEdit.getText().toString().trim()) * redInterestRate * project.duration / 365);
                        expectedProfitView.setText(expectedProfitView.getText() + "+加息券收益:" + Math.round(inrerest) / 100d + "元");
                        redBagView.setText("使用加息券" + String.format("%.2f", redInterestRate) + "%");
                        redBagView.setTextColor(context.getResources().getColor(R.color.orange));
                        if (cacheManager.get("pt") != null) {
                            redPosition = (Integer) cacheManager.get("pt");
                        } else {
                            redPosition = -1;
                        }
                        redAmount = -1;
                        deductMoneyView.setVisibility(View.GONE);
                    } else {//抵用券
                        lastMoney = moneyEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(redIdText) || TextUtils.isEmpty(lastMoney)) {
                            redId = "";
                            redUsed = false;
                            redPosition = -1;
                            refreshRedBag();
                            deductMoneyView.setVisibility(View.GONE);
                            return;
                        }
                        redUsed = true;
                        redId = "";
                        if (redBean.id > 0) {
                            redPosition = redBean.id;
                        } else {
                            redPosition = -1;
                        }
                        redAmount = (int) redBean.amount;
                        remainMoney = (Integer.valueOf(moneyEdit.getText().toString().trim()) - redAmount) + "";
                        redBagView.setText("使用" + redAmount + "元红包");
                        redBagView.setTextColor(context.getResources().getColor(R.color.orange));
                        deductMoneyView.setVisibility(View.VISIBLE);
                        deductMoneyView.setText(Html.fromHtml("还需支付金额<FONT COLOR='#FF6600'>" + remainMoney + "</FONT>元"));
                        float inrerest = (float) (Double.valueOf(moneyEdit.getText().toString().trim()) * project.userInterest * project.duration / 365);
                        expectedProfitView.setText(Math.round(inrerest) / 100d + "元");
                    }
                } else {
                    redUsed = false;
                    redPosition = -1;
                    refreshRedBag();
                    deductMoneyView.setVisibility(View.GONE);
                }
            } else if (requestCode == RESULT_RED_SELECT) {
                if (data.getSerializable("_SER_DATA") != null) {
                    selectedRedNew = (RedNew) data.getSerializable("_SER_DATA");
                }
                redCategoryId = data.getInt("categoryId");
                redIdText = data.getString("result");
                if (redCategoryId == 1) {//加息券
                    redInterestRate = Double.parseDouble(data.getString("interestRate"));
                    lastMoney = moneyEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(redIdText) || TextUtils.isEmpty(lastMoney)) {
                        redUsed = false;
                        redPosition = -1;
                        refreshRedBag();
                        if (!StringUtils.isEmpty(moneyEdit.getText().toString().trim())) {
                            float inrerest = (float) (Double.valueOf(moneyEdit.getText().toString().trim()) * project.userInterest * project.duration / 365);
                            expectedProfitView.setText(Math.round(inrerest) / 100d + "元");
                        }
                        return;
                    }
                    updateExpectedProfit();
                    redUsed = false;
                    redId = redIdText;
                    redIdText = "";
                    remainMoney = null;
                    float inrerest = (float) (Double.valueOf(moneyEdit.getText().toString().trim()) * redInterestRate * project.duration / 365);
                    expectedProfitView.setText(expectedProfitView.getText() + "+加息券收益:" + Math.round(inrerest) / 100d + "元");
                    redBagView.setText("使用加息券" + String.format("%.2f", redInterestRate) + "%");
                    redBagView.setTextColor(context.getResources().getColor(R.color.orange));
                    redPosition = data.getInt("position");
                    redAmount = -1;
                    deductMoneyView.setVisibility(View.GONE);
                } else {//抵用券
                    lastMoney = moneyEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(redIdText) || TextUtils.isEmpty(lastMoney)) {
                        redId = "";
                        redUsed = false;
                        redPosition = -1;
                        refreshRedBag();
                        if (!StringUtils.isEmpty(moneyEdit.getText().toString().trim())) {
                            float inrerest = (float) (Double.valueOf(moneyEdit.getText().toString().trim()) * project.userInterest * project.duration / 365);
                            expectedProfitView.setText(Math.round(inrerest) / 100d + "元");
                        }
                        deductMoneyView.setVisibility(View.GONE);
                        return;
                    }
                    redUsed = true;
                    redId = "";
                    redPosition = data.getInt("position");
                    redAmount = data.getInt("money");
                    remainMoney = (Integer.valueOf(moneyEdit.getText().toString().trim()) - data.getInt("money")) + "";
                    redBagView.setText("使用" + data.getInt("money") + "元红包");
                    redBagView.setTextColor(context.getResources().getColor(R.color.orange));
                    deductMoneyView.setVisibility(View.VISIBLE);
                    deductMoneyView.setText(Html.fromHtml("还需支付金额<FONT COLOR='#FF6600'>" + remainMoney + "</FONT>元"));
                    float inrerest = (float) (Double.valueOf(moneyEdit.getText().toString().trim()) * project.userInterest * project.duration / 365);
                    expectedProfitView.setText(Math.round(inrerest) / 100d + "元");
                }
            }
        } else {
            // Result 5 shows the returned message, and result 6 starts payment only when the
            // password check passed. Result 7 closes the page, and result 8 runs the success flow.
            switch (resultCode) {
                case 5:
                    String result = data.getString("result");
                    showMessage(result);
                    break;

                case 6:
                    boolean isRight = data.getBoolean("_DATA");
                    if (isRight)
                        startPay(investResult.yTPayNotify, investResult.riskItem);
                    else
                        ToastUtil.showLongToast("支付密码验证失败");
                    break;

                case 7:
                    finish();
                    break;
                case 8:
                    StatisticBean.onEvent("19", "1");
                    paySuccess();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes only the base profit; the interest-coupon callers then append the coupon part to this
     * text.
     */
    private void updateExpectedProfit() {
        float inrerest;
        inrerest = (float) (Double.valueOf(moneyEdit.getText().toString().trim()) * project.userInterest * project.duration / 365);
        expectedProfitView.setText(Math.round(inrerest) / 100d + "元");
    }

    /**
     * Opens the trade-password page with type 4 and the given choice; its result arrives under
     * REQUEST_PAY_PASSWORD.
     */
    public void setTradePassword(int cls) {
        Intent btIntent = new Intent(context, TradePasswordFragment.class);
        btIntent.putExtra("_TYPE", 4);
        btIntent.putExtra("_CHOOSE", cls);
        startForResult(btIntent, REQUEST_PAY_PASSWORD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bank-list page returns the bank code that becomes bankType for the next order.
        if (requestCode == RESULT_BANK_SELECT) {
            if (data != null) {
                bankType = data.getStringExtra("bank_id");
            }
        } else if (requestCode == 100) {
            if (data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("PAY_RESULT");
                String pay_message = data.getExtras().getString("PAY_MESSAGE");
                if ("1".equals(result)) {
                    //自动登录
                    if (!UserPrefs.isLoggedIn()) {
                        UserBean userBean = new UserBean();
                        userBean.token = investResult.token;
                        userBean.id = investResult.id;
                        userBean.username = userName;
                        UserPrefs.setUser(userBean);
                        UserPrefs.setPhone(mobile);
                        EventBus.getDefault().post("again_load_project", "again_load_project");
                    }
                    MainActivity mainActivity = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());
                    BaseActivity topActivity = (BaseActivity) StoneApp.getTopActivity();
                    if (mainActivity != topActivity) {
                        PageNavigator.openMain(topActivity);
                    }
                    if (mainActivity != null) {
                        mainActivity.selectTab(3);
                    }
                }
            }
        }
    }

    /**
     * Central click handler for the views registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_submit:
                submitInvest();
                //买点
                StatisticBean.onEvent("16", "1");
                break;
            case R.id.pay_now_banklist: // 选择银行卡
                if (bankList != null) {
                    new BankChooseDialog(this, bankList, bankListText.getText() + "").show();
                }
                break;
            case R.id.pay_now_redlist:
                String str = moneyEdit.getText().toString().trim();
                // Passes the current coupon position and amount so the picker can mark the coupon
                // already chosen and judge the others.
                PageNavigator.openRedbagSelected(context, InvestFragment.RESULT_RED_SELECT, project, redPosition, str);
                break;
            case R.id.buy_support_bank:
                new BankSupportDialog(context).show();
                break;
            case R.id.invest_select_bank:
                startActivityForResult(new Intent(getActivity(), BankListActivity.class), InvestFragment.RESULT_BANK_SELECT);
                break;
            default:
                break;
        }
    }

    /**
     * 购买用标签
     */
    private void trackEvent(String tag) {
        Map<String, String> map = new HashMap<String, String>();
        if (project != null) {
            map.put("projectId", "" + project.id);
            map.put("projectName", project.title);
        }

        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(moneyStr)) {
            map.put("money", moneyStr);
        }
        if (!TextUtils.isEmpty(userName)) {
            map.put("name", userName);
        }
        if ("buy_success".equals(tag) && project != null)
            map.put("value", project.id + "_" + project.title + "_" + mobile + "_" + userName + "_" + moneyStr);
        MobclickAgent.onEvent(context, tag, map);
    }

    @Override
    protected boolean onBackPressed() {
        StatisticBean.onEvent("20", "1");
        return super.onBackPressed();
    }

    /**
     * With paySucByH5 set to 1, the success page is a web page whose content is the encrypted JSON
     * of the name, rate and amount. Otherwise the native success page receives the amount as an
     * int.
     */
    private void paySuccess() {
        EventBus.getDefault().post("002", "login_success");
        if (project.paySucByH5 == 1) {//跳转到支付成功页面
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", project.title);
                jsonObject.put("rate", project.userInterest + "");
                jsonObject.put("money", moneyStr + "");
                Bundle bundle = new Bundle();
                bundle.putString("_DATA", "http://www.finance.example/AppBlock/paysuccess?content=" + EmojiFilter.encrypt(jsonObject.toString(), "YOUR_ENCRYPT_KEY"));
                PageNavigator.openFragmentForResult(context, WebFragment.class, null, bundle, 7);
            } catch (Exception e) {
                e.printStackTrace();
                //异常时跳到默认的页面
                project.paySucByH5 = 0;
                paySuccess();
            }
        } else {
            Intent it = new Intent(context, BuySuccessFragment.class);
            it.putExtra("_DATA", project);
            it.putExtra("_ANIM", false);
            it.putExtra("_MONEY", Integer.parseInt(moneyStr));
            startForResult(it, 7);
        }
    }

    /**
     * Opens the wait page with the last invest reply and the payment bill id, requesting result
     * code 8.
     */
    private void startBuyWait(JSONObject obj) {// 启动支付等待界面
        Intent it = new Intent(context, BuyWaitFragment.class);
        it.putExtra("_SER_DATA", investResult);
        it.putExtra("_DATA", obj.optString("oid_paybill"));
        it.putExtra("_ANIM", false);
        it.putExtra("info", project);
        it.putExtra("_MONEY", Integer.parseInt(moneyStr));
        startForResult(it, 8);
    }

    /**
     * For a guest, the account is registered or logged in from the invest reply, together with the
     * payment bill id when the reply has one. The phone and user id are stored before the success
     * flow runs.
     */
    @Override
    public void onPaySuccess(final JSONObject obj) {
        if (!UserPrefs.isLoggedIn()) {
            if (obj != null && obj.has("oid_paybill")) {
                UserPrefs.requestWithCallback(context, investResult.id, investResult.rechargeNo, obj.optString("oid_paybill"));
            } else {
                UserPrefs.requestWithCallback(context, investResult.id, investResult.rechargeNo, null);
            }
        }
        UserPrefs.setPhone(mobile);
        if (investResult != null) {
            UserPrefs.setUserId(investResult.id); // 设置用户ID
        }
        trackEvent("buy_success");
        paySuccess();
    }

    /**
     * A payment still in progress goes to the wait page instead of the success flow.
     */
    @Override
    public void onPayRetry(final JSONObject obj) {
        startBuyWait(obj);
    }
}
