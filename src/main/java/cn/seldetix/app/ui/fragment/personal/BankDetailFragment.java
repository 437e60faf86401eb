/*
 * Shows one bound bank card: its name, logo, last four digits and bank colour, one row per payment
 * channel with its description, and three money amounts formatted to two decimals with thousands
 * grouping. initData takes the card and the total card count from the bundle, and initView draws
 * everything from that card. The "管理" title button opens an UnbindCardPopup, which calls back
 * onAction; tag 1 sends the unbind request. On success the user profile is fetched again and
 * onBackPressed is called. A "tx_success" event with "001" fetches all cards again and redraws the
 * amounts of this one.
 */
package cn.seldetix.app.ui.fragment.personal;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.BindCardInfoBean;
import cn.seldetix.app.bean.PayWay;
import cn.seldetix.app.bean.UserBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.BankBindPopup;
import unnamed.BankCardColors;
import unnamed.CardUtils;
import unnamed.PageNavigator;
import unnamed.TitleBarBuilder;
import unnamed.ToastUtil;
import unnamed.UnbindCardPopup;
import unnamed.UserPrefs;

public class BankDetailFragment extends BaseFragment
        implements UnbindCardPopup.UnbindListener {
    /**
     * Event-bus tag that txSuccess subscribes to.
     */
    public static final String txSuccessTag = "tx_success";
    private BankBindPopup bankStore = null;
    private UnbindCardPopup unbindPopup = null;

    private ApiRequest<UserBean> userRequest;
    private ApiRequest<String> unbindRequest;
    private ApiRequest<List<BindCardInfoBean>> bindCardsRequest;

    private BindCardInfoBean bankCard;
    private TextView lastNumView;
    private TextView bankNameView;
    private TextView withdrawableView;
    private TextView capitalView;
    private TextView waitMoneyView;
    private ImageView bankLogoView;
    private ImageView arrowView;
    private LinearLayout backgroundLayout;
    private LinearLayout payWayLayout;
    /**
     * Total number of bound cards, handed to the unbind popup. It starts from the "BANKSIZE"
     * argument and is replaced by the list size when refreshBankCard finds this card.
     */
    private int cardCount;
    private View rootView;

    @Override protected void initData(Bundle bundle) {
        // Both arguments are read from the given bundle. "BANKSIZE" is cast to String and parsed,
        // so it must be a decimal string such as "3"; a non-numeric value makes parseInt throw
        // NumberFormatException.
        this.bankCard = (BindCardInfoBean) bundle.get("_SER_DATA");
        this.cardCount = Integer.parseInt((String) bundle.get("BANKSIZE"));

        userRequest = new ApiRequest<>(context);
        unbindRequest = new ApiRequest<>(context);
        bindCardsRequest = new ApiRequest<>(context);
    }

    @Override protected void attachActivity(BaseActivity activity) {
        super.attachActivity(activity);
    }

    @Override protected String getTitle() {

        return "银行卡详情";
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated without a parent and kept in rootView, which serves as the anchor for the
        // unbind popup.
        rootView = inflater.inflate(R.layout.fragment_bank_detail, null);

        return rootView;
    }

    @Override protected void initView(View view) {

        new TitleBarBuilder(view).setTitle("银行卡详情").setRightText("管理").setRightClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The popup is rebuilt on every tap with the current bankCard and
                        // cardCount, so values replaced by refreshBankCard reach it.
                        if (bankCard != null) {
                            unbindPopup = new UnbindCardPopup(activity, bankCard,
                                    cardCount, BankDetailFragment.this);
                            UnbindCardPopup popup = unbindPopup;
                            View anchor = rootView;
                            // A PopupWindow is shown through VdsAgent, the analytics wrapper, and
                            // anything else directly. Both paths place it at the bottom of
                            // rootView with zero offset.
                            if (!(popup instanceof PopupWindow)) {
                                popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
                            } else {
                                VdsAgent.showAtLocation((PopupWindow) popup, anchor,
                                        Gravity.BOTTOM, 0, 0);
                            }
                        }
                    }
                }).setLeftIcon(R.drawable.icon_back).setLeftClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                activity.onBackPressed();
            }
        }).getRootView();

        EventBus.getDefault().register(this);

        backgroundLayout = (LinearLayout) view.findViewById(R.id.bank_background);
        payWayLayout = (LinearLayout) view.findViewById(R.id.ll_payway);
        bankLogoView = (ImageView) view.findViewById(R.id.bank_logo);
        lastNumView = (TextView) view.findViewById(R.id.bank_last_num);
        bankNameView = (TextView) view.findViewById(R.id.bank_name);
        arrowView = (ImageView) view.findViewById(R.id.im_arror);
        arrowView.setVisibility(View.GONE);
        bankNameView.setText(bankCard.getBankName());

        bankLogoView.setImageResource(bankCard.cardRes());
        // Only the last four characters are shown, so a number ending in "12345678" displays
        // "5678". The card number needs at least four characters, otherwise substring throws.
        lastNumView.setText(
                bankCard.getBankCardNo().substring(bankCard.getBankCardNo().length() - 4));

        view.findViewById(R.id.bank_help).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                PageNavigator.openWebPage(context,
                        "http://www.finance-app.example/html/tixian/");
            }
        });

        // The card background must be a GradientDrawable, because it is cast to one before the
        // bank colour is applied to it.
        GradientDrawable drawable = (GradientDrawable) backgroundLayout.getBackground();
        BankCardColors.applyBankColor(drawable, bankCard, context);
        List<PayWay> payWayList = bankCard.getPayWayList();
        // Adds one pay_item_fragment row per payment way, in list order, with the channel name in
        // tv_payway and its description in tv_xe.
        for (PayWay payWay : payWayList) {
            LinearLayout layout =
                    (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pay_item_fragment, null);

            TextView typeView = (TextView) layout.findViewById(R.id.tv_payway);
            TextView limitView = (TextView) layout.findViewById(R.id.tv_xe);
            layout.findViewById(R.id.tv_xe);

            typeView.setText(payWay.getPayChannel());
            limitView.setText(payWay.getPayDesc());

            payWayLayout.addView(layout);
        }

        withdrawableView = (TextView) view.findViewById(R.id.bank_ktx);
        capitalView = (TextView) view.findViewById(R.id.bank_detail_cy);
        waitMoneyView = (TextView) view.findViewById(R.id.bank_detail_dh);

        // Each amount goes through "%.2f" first, so 12345.6 becomes "12345.60", then
        // CardUtils.formatThousands groups it and "元" is appended. refreshBankCard repeats the
        // same formatting.
        withdrawableView.setText(
                CardUtils.formatThousands(String.format("%.2f", bankCard.getWithdrawableMoney()))
                        + "元");
        capitalView.setText(
                CardUtils.formatThousands(String.format("%.2f", bankCard.getCapitalMoney())) + "元");
        waitMoneyView.setText(
                CardUtils.formatThousands(String.format("%.2f", bankCard.getWaitMoney())) + "元");
    }

    private void unbindCard() {
        NetApi.unBindBankCardV2(unbindRequest, bankCard.getId() + "",
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String success) {
                        ToastUtil.show("银行卡解绑成功");
                        // The user profile is fetched again before going back. That request
                        // completes on its own callback and does not hold up onBackPressed.
                        refreshUserInfo();
                        activity.onBackPressed();
                    }

                    @Override
                    public void onFailure(int status, String errorMsg) {

                    }
                });
    }

    @Override public void onAction(int tag) {

        // Only tag 1 from the popup starts the unbind; other tags do nothing here.
        if (tag == 1) {
            unbindCard();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = txSuccessTag)
    private void txSuccess(String str) {
        // Only the payload "001" triggers a refresh of the card.
        if (str.equals("001")) {
            refreshBankCard();
        }
    }

    /**
     * Re-fetches every bound card and takes the entry whose id matches the shown card. If none
     * matches the old values stay. Only the three amounts are redrawn, and cardCount becomes the
     * total number of bound cards.
     */
    public void refreshBankCard() {
        NetApi.getAllBindCardInfo(bindCardsRequest, new ApiCallback<List<BindCardInfoBean>>() {

            @Override public void onSuccess(List<BindCardInfoBean> response) {
                for (BindCardInfoBean bean : response) {
                    if (bean.getId() == bankCard.getId()) {
                        bankCard = bean;
                        cardCount =
                                response.size();
                        withdrawableView.setText(CardUtils.formatThousands(String.format("%.2f",
                                bankCard.getWithdrawableMoney())) + "元");
                        capitalView.setText(CardUtils.formatThousands(
                                String.format("%.2f", bankCard.getCapitalMoney())) + "元");
                        waitMoneyView.setText(CardUtils.formatThousands(
                                String.format("%.2f", bankCard.getWaitMoney())) + "元");
                    }
                }
            }

            @Override public void onFailure(int status, String errorMsg) {
            }
        });
    }

    /**
     * Uses a fresh request object instead of userRequest. The fetched user gets the currently
     * stored token copied onto it before it is saved, so the saved user carries that token.
     */
    private void refreshUserInfo() {
        NetApi.getUserInfo(new ApiRequest<UserBean>(context),
                new ApiCallback<UserBean>() {
                    @Override
                    public void onSuccess(final UserBean data) {
                        data.token = UserPrefs.getToken();
                        UserPrefs.setUser(data);
                    }

                    @Override
                    public void onFailure(int status, String errorMsg) {

                    }
                });
    }
}
