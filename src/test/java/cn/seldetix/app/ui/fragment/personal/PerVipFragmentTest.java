package cn.seldetix.app.ui.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.UserBean;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.PageNavigator;
import unnamed.UserPrefs;

/**
 * The VIP page: the seeded VIP1 user exchanges points for a coupon and claims a weekly award; the
 * points page then lists the exchange and the coupon wallet (its red-envelope tab) lists both coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class PerVipFragmentTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private static final String MOBILE = "13800000000";

    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 1000 && value.call() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return value.call();
    }

    private static void login() throws Exception {
        final AtomicReference<String> sent = new AtomicReference<>();
        final AtomicReference<UserBean> user = new AtomicReference<>();
        NetApi.sendSmsCode(new ApiRequest<String>(RuntimeEnvironment.getApplication()), MOBILE, new ApiCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                sent.set(msg);
            }
        });
        await(sent::get);
        NetApi.login(new ApiRequest<UserBean>(RuntimeEnvironment.getApplication()), MOBILE, StandInServer.smsCode(MOBILE), "", new ApiCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean o) {
                user.set(o);
            }
        });
        UserPrefs.setUser(await(user::get));
    }

    /** Opens the page of that class the navigator started from this activity, as the system would. */
    private static CommonActivity open(Activity from, Class<?> page) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next.getSerializableExtra("_CLASS") != page);
        return Robolectric.buildActivity(CommonActivity.class, next).setup().get();
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps the row's button, then the confirm button of the dialog it shows (if any). */
    private static void tapRow(android.widget.ListAdapter adapter, ViewGroup parent) throws Exception {
        View row = adapter.getView(0, null, parent);
        row.findViewById(R.id.ll_lq).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(R.id.dialog_ok) != null) {
            d.findViewById(R.id.dialog_ok).performClick();
        }
    }

    @Test
    public void exchangesPointsAndClaimsTheWeeklyAwardIntoTheCouponWallet() throws Exception {
        StandInServer.reset();
        login();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPerVip(opener, 0, 0);
        CommonActivity vip = open(opener, PerVipFragment.class);
        final View root = vip.getWindow().getDecorView();
        assertTrue(await(() -> texts(root).contains("150/500") ? root : null) != null);

        final PerNoviceFragment tasks = (PerNoviceFragment) vip.getTopFragment().getChildFragmentManager().getFragments().get(0);
        await(() -> tasks.exchangeGrid.getAdapter().getCount() > 0 && tasks.weeklyGrid.getCount() > 0 ? tasks : null);
        tapRow(((android.widget.WrapperListAdapter) tasks.exchangeGrid.getAdapter()).getWrappedAdapter(), tasks.exchangeGrid);
        await(() -> StandInServer.user(MOBILE).get("jf").getAsInt() == 200 ? tasks : null);
        tapRow(tasks.weeklyGrid.getAdapter(), tasks.weeklyGrid);
        JsonObject user = await(() -> {
            JsonObject u = StandInServer.user(MOBILE);
            return u.getAsJsonArray("weeklyLog").size() > 0 ? u : null;
        });
        // 300 points less 100 for the exchange; the seeded 4 coupons plus the exchanged and the weekly one
        assertEquals(200, user.get("jf").getAsInt());
        assertEquals(6, user.getAsJsonArray("coupons").size());

        PageNavigator.openPersonalCoin(vip);
        final View coins = open(vip, PersonalCoinFragment.class).getWindow().getDecorView();
        assertTrue(texts(coins), await(() -> texts(coins).contains("兑换10元红包") ? coins : null) != null);

        PageNavigator.openRedbag(vip, null);
        CommonActivity wallet = open(vip, cn.seldetix.app.ui.fragment.account.RedbagFragment.class);
        // The red-envelope tab lists the usable ones, the seeded two first.
        final unnamed.RedBeanAdapter reds = ReflectionHelpers.getField(
                wallet.getTopFragment().getChildFragmentManager().getFragments().get(0), "adapter");
        await(() -> reds.getCount() >= 4 ? reds : null);
        StringBuilder titles = new StringBuilder();
        for (Object red : reds.getItems()) {
            titles.append(((cn.seldetix.app.bean.RedBean) red).title).append(' ');
        }
        assertEquals("新手红包 投资红包 10元红包 5元红包 ", titles.toString().replace("null ", ""));
    }
}
