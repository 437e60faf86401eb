package cn.seldetix.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.BankResultBean;
import cn.seldetix.app.bean.InvestResultBean;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.RedNew;
import cn.seldetix.app.bean.UserBean;
import cn.seldetix.app.utils.OnClickUtils;
import cn.seldetix.app.utils.StonePayUtils;
import cn.seldetix.app.widget.BankSupportDialog;

import com.google.gson.JsonElement;
import com.yintong.secure.model.PayResult;
import com.yintong.secure.model.e;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.UserPrefs;
import unnamed.PageNavigator;
import unnamed.VerifyCodeDialog;

/**
 * The seeded user buys project 201 on the buying page, opened with the project or its id alone: with the wallet
 * the order is settled and the success page opens; with a card bound through the pay SDK the SDK answers and a
 * pending payment opens the wait page; the seeded card's payment asks for the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestFragmentTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private static final String MOBILE = "13800000000";

    private CommonActivity activity;
    private InvestFragment page;

    private static <T> T await(Callable<T> value) throws Exception {
        T result = value.call();
        // 30 s: a request on a reused connection can stall for OkHttp's 10 s read timeout.
        for (int i = 0; i < 3000 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            result = value.call();
        }
        return result;
    }

    private static <T> T await(final AtomicReference<T> ref) throws Exception {
        return await(new Callable<T>() {
            @Override
            public T call() {
                return ref.get();
            }
        });
    }

    @Before
    public void openBuyingPage() throws Exception {
        StandInServer.reset();
        // The submit button ignores a second click within 2 s of the last one, in this JVM too.
        ReflectionHelpers.setStaticField(OnClickUtils.class, "lastClickTime", 0L);
        final AtomicReference<String> sent = new AtomicReference<>();
        final AtomicReference<UserBean> user = new AtomicReference<>();
        final AtomicReference<ProjectBean> project = new AtomicReference<>();
        NetApi.sendSmsCode(new ApiRequest<String>(RuntimeEnvironment.getApplication()), MOBILE, new ApiCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                sent.set(msg);
            }
        });
        await(sent);
        NetApi.login(new ApiRequest<UserBean>(RuntimeEnvironment.getApplication()), MOBILE, StandInServer.smsCode(MOBILE), "", new ApiCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean o) {
                user.set(o);
            }
        });
        UserPrefs.setUser(await(user));
        UserPrefs.setLoginFlag(1);
        NetApi.getProjectDetail(new ApiRequest<ProjectBean>(RuntimeEnvironment.getApplication()), 201, new ApiCallback<ProjectBean>() {
            @Override
            public void onSuccess(ProjectBean o) {
                project.set(o);
            }
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("_CLASS", InvestFragment.class);
        intent.putExtra("_SER_DATA", await(project));
        activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        page = (InvestFragment) activity.getTopFragment();
        awaitBoundCard();
    }

    /** Waits until the bound card list arrives and its first card is selected. */
    private void awaitBoundCard() throws Exception {
        final TextView bankText = page.getView().findViewById(R.id.pay_banklist_text);
        await(new Callable<Object>() {
            @Override
            public Object call() {
                return bankText.getText().toString().contains("1234") ? bankText : null;
            }
        });
    }

    /** Picks the row showing this text in the buying page's pay-way dialog, as a person taps it. */
    private void choosePayWay(String row) {
        page.getView().findViewById(R.id.pay_now_banklist).performClick();
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_card_list);
        shadowOf(ways).populateItems();
        for (int i = 0; i < ways.getChildCount(); i++) {
            View item = ways.getChildAt(i);
            if (row.equals(((TextView) item.findViewById(R.id.dialog_card_name)).getText().toString())) {
                ways.performItemClick(item, i, ways.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no pay way " + row);
    }

    private void submit(String amount) {
        ((EditText) page.getView().findViewById(R.id.pay_invest_money_now)).setText(amount);
        ((CheckBox) page.getView().findViewById(R.id.ck_check)).setChecked(true);
        page.getView().findViewById(R.id.buy_submit).performClick();
    }

    @Test
    public void walletBuyIsSettledAndOpensTheSuccessPage() throws Exception {
        // The dialog lists the wallet beside the bound card.
        choosePayWay("使用示例钱包支付");
        submit("1000");
        ShadowActivity.IntentForResult next = await(new Callable<ShadowActivity.IntentForResult>() {
            @Override
            public ShadowActivity.IntentForResult call() {
                return shadowOf(activity).getNextStartedActivityForResult();
            }
        });
        assertNotNull(next);
        assertEquals(BuySuccessFragment.class, next.intent.getSerializableExtra("_CLASS"));
        assertEquals(1000, next.intent.getIntExtra("_MONEY", 0));
        assertEquals(4000, StandInServer.user(MOBILE).get("wallet").getAsDouble(), 0.001);
        // 完成 on the success page also ends the buying page.
        CommonActivity success = Robolectric.buildActivity(CommonActivity.class, next.intent).setup().get();
        success.onBackPressed();
        shadowOf(activity).receiveResult(next.intent, shadowOf(success).getResultCode(), shadowOf(success).getResultIntent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageOpenedByIdAloneFetchesItsProjectAndBuys() throws Exception {
        // A message's 立即购买 opens the buying page with the project's id only.
        PageNavigator.openInvestById(activity, 201);
        activity = Robolectric.buildActivity(CommonActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        page = (InvestFragment) activity.getTopFragment();
        awaitBoundCard();
        assertEquals("稳盈90天 第18期", ((TextView) page.getView().findViewById(R.id.buy_project_name)).getText().toString());
        assertTrue(((EditText) page.getView().findViewById(R.id.pay_invest_money_now)).getHint().toString().startsWith("1000起购"));
        walletBuyIsSettledAndOpensTheSuccessPage();
    }

    @Test
    public void cardBuyGoesToThePaySdkAndAPendingPaymentOpensTheWaitPage() throws Exception {
        // A second card, bound by a wallet recharge through the pay SDK; a buying page opened afterwards lists it.
        final AtomicReference<InvestResultBean> recharged = new AtomicReference<>();
        NetApi.walletRecharge(new ApiRequest<InvestResultBean>(activity), "100", "6222020000005678", MOBILE, "", "", 4, "", "", "",
                "", new ApiCallback<InvestResultBean>() {
                    @Override
                    public void onSuccess(InvestResultBean o) {
                        recharged.set(o);
                    }
                }, "");
        assertEquals(6, await(recharged).payWay);
        activity = Robolectric.buildActivity(CommonActivity.class, activity.getIntent()).setup().get();
        page = (InvestFragment) activity.getTopFragment();
        await(new Callable<Object>() {
            @Override
            public Object call() {
                return ReflectionHelpers.<List<BankResultBean.BankBean>>getField(page, "bankList").size() == 3 ? page : null;
            }
        });
        choosePayWay("工商银行 储蓄卡(5678)");
        submit("2000");
        // The order goes to the pay SDK with the page's callback; the stand-in SDK leaves it unpaid
        // and no page opens.
        StonePayUtils.PayCallBack callBack = await(new Callable<StonePayUtils.PayCallBack>() {
            @Override
            public StonePayUtils.PayCallBack call() {
                return ReflectionHelpers.getField(page, "payCallBack");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The SDK then reports the payment as being processed.
        new e(callBack).a(new PayResult("{'ret_code':'2008','ret_msg':'processing','oid_paybill':'P9'}"));
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BuyWaitFragment.class, next.intent.getSerializableExtra("_CLASS"));
        assertEquals("P9", next.intent.getStringExtra("_DATA"));
        assertEquals(2000, next.intent.getIntExtra("_MONEY", 0));
    }

    @Test
    public void boundCardAsksForTheSmsCodeRefusesAWrongOneAndLeavesTheOrderUnpaid() throws Exception {
        final ProjectBean before = ReflectionHelpers.getField(page, "project");
        submit("2000");
        final VerifyCodeDialog dialog = await(new Callable<VerifyCodeDialog>() {
            @Override
            public VerifyCodeDialog call() {
                VerifyCodeDialog d = ReflectionHelpers.getField(page, "redDialog");
                return d != null && d.isShowing() ? d : null;
            }
        });
        assertEquals("确认支付", ((TextView) dialog.findViewById(R.id.title_name)).getText().toString());
        assertEquals("本次交易需要短信确认，检验码已发送至您手机138****0000",
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        final EditText code = dialog.findViewById(R.id.dialog_content);

        code.setText("000000");
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals("验证码错误", awaitToast("验证码错误"));
        assertTrue(dialog.isShowing());

        code.setText(StandInServer.smsCode(MOBILE));
        dialog.findViewById(R.id.dialog_ok).performClick();
        // The bank behind the stand-in leaves the payment unpaid: no success page, and nothing counts as bought.
        assertEquals("银行卡扣款未成功，订单未支付", awaitToast("银行卡扣款未成功，订单未支付"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        final AtomicReference<ProjectBean> after = new AtomicReference<>();
        NetApi.getProjectDetail(new ApiRequest<ProjectBean>(activity), 201, new ApiCallback<ProjectBean>() {
            @Override
            public void onSuccess(ProjectBean o) {
                after.set(o);
            }
        });
        assertEquals(before.able, await(after).able);
        assertEquals(before.investTimes, after.get().investTimes);
    }

    private static String awaitToast(final String text) throws Exception {
        return await(new Callable<String>() {
            @Override
            public String call() {
                return text.equals(ShadowToast.getTextOfLatestToast()) ? text : null;
            }
        });
    }

    @Test
    public void aPickedCouponComesBackToTheBuyingPageAndGoesWithTheOrder() throws Exception {
        ((EditText) page.getView().findViewById(R.id.pay_invest_money_now)).setText("2000");
        page.getView().findViewById(R.id.pay_now_redlist).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RedbagSelectedFragment.class, next.intent.getSerializableExtra("_CLASS"));
        CommonActivity picker = Robolectric.buildActivity(CommonActivity.class, next.intent).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.recorder);
        int row = await(new Callable<Integer>() {
            @Override
            public Integer call() {
                for (int i = 0; i < list.getCount(); i++) {
                    if (list.getItemAtPosition(i) instanceof RedNew && "新手红包".equals(((RedNew) list.getItemAtPosition(i)).title)) {
                        return i;
                    }
                }
                return null;
            }
        });
        list.performItemClick(null, row, row);
        // The pick ends the list page with the coupon as its result, which the buying page gets.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(next.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("使用20元红包", ((TextView) page.getView().findViewById(R.id.pay_now_red_bag)).getText().toString());
        assertEquals("还需支付金额1980元", ((TextView) page.getView().findViewById(R.id.invest_pay_del_money)).getText().toString());

        // Paid from the wallet, the order takes the coupon: 2000 less 20.
        page.onWalletChannelSelected();
        ((CheckBox) page.getView().findViewById(R.id.ck_check)).setChecked(true);
        page.getView().findViewById(R.id.buy_submit).performClick();
        assertNotNull(await(new Callable<ShadowActivity.IntentForResult>() {
            @Override
            public ShadowActivity.IntentForResult call() {
                return shadowOf(activity).getNextStartedActivityForResult();
            }
        }));
        assertEquals(3020, StandInServer.user(MOBILE).get("wallet").getAsDouble(), 0.001);
        for (JsonElement c : StandInServer.user(MOBILE).getAsJsonArray("coupons")) {
            if ("新手红包".equals(c.getAsJsonObject().get("title").getAsString())) {
                assertEquals(1, c.getAsJsonObject().get("status").getAsInt());
            }
        }
    }

    @Test
    public void anAmountPastTheIntRangeIsCutToTheLimit() {
        EditText money = (EditText) page.getView().findViewById(R.id.pay_invest_money_now);
        money.setText("12345678901");
        ProjectBean project = ReflectionHelpers.getField(page, "project");
        assertTrue(money.getText().toString(), Long.parseLong(money.getText().toString()) <= project.able);
    }

    @Test
    public void supportedBanksOpenTheirDialog() {
        page.getView().findViewById(R.id.buy_support_bank).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BankSupportDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
