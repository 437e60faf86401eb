package cn.seldetix.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonElement;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;
import cn.seldetix.app.bean.InvestResultBean;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.ui.fragment.personal.PersonalFragmentTest;
import standin.StandInServer;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.PageNavigator;
import unnamed.UserPrefs;

/**
 * The "my assets" tab as a person uses it: logged out it asks for a login; after logging in it shows
 * the seeded user's totals, the income records, an investment's repayment schedule and the
 * customer-service entry (the stand-in reports no service bound).
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTabTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private static void assertShows(String screen, String... texts) {
        for (String t : texts) {
            assertTrue(t + " not in\n" + screen, screen.contains(t));
        }
    }

    @Test
    public void showsTotalsIncomeScheduleAndService() throws Exception {
        StandInServer.reset();
        StartApp host = new StartApp();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.command("tap 关闭");
        host.command("tap 资产");
        assertShows(host.screen(), "登录后查看我的资产");

        host.command("tap 登录后查看我的资产");
        assertShows(host.screen(), "[login_phone]");
        host.login("13800000000");
        // accountTotal = capital 20000 + interest 419.18 + wallet 5000; earned interest 197.26
        assertShows(host.screen(), "=== MainActivity", "25,419.18", "197.26", "138****0000");

        host.command("tap 投资中");
        assertShows(host.screen(), "收益记录", "年化利率8.0%", "197.26", "419.18");
        host.command("back");

        host.command("tap 投资记录");
        host.command("tap 稳盈90天 第18期");
        assertShows(host.screen(), "=== CommonActivity", "稳盈90天 第18期", "20419.18", "待回款");
        host.command("back");
        host.command("back");

        host.command("tap 客服");
        assertShows(host.screen(), "未成功绑定 AppKey 无法联系客服", "去绑定");
    }

    @Test
    public void loggingOutInTheAccountCentreLeavesTheTabLoggedOut() throws Exception {
        StandInServer.reset();
        StartApp host = MainTabsTest.openMain();
        host.command("tap 关闭");
        host.command("tap 资产");
        host.login("13800000000");
        assertShows(host.screen(), "138****0000");
        // 个人资料 opens from a notification with its action.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"action\":8}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        host.command("show");
        StoneApp.getTopActivity().findViewById(R.id.person_logout).performClick();
        host.command("tap 确定");
        assertShows(host.screen(), "=== MainActivity", "登录后查看我的资产");
        assertFalse(host.screen(), host.screen().contains("138****0000"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theCouponListsLastRowShowsTheUsedOnes() throws Exception {
        StandInServer.reset();
        StartApp host = MainTabsTest.openMain();
        host.command("tap 关闭");
        host.login("13800000000");
        // 投资红包 is used on a wallet buy.
        String coupon = null;
        for (JsonElement c : StandInServer.user("13800000000").getAsJsonArray("coupons")) {
            if (c.getAsJsonObject().get("title").getAsString().equals("投资红包")) {
                coupon = c.getAsJsonObject().get("id").getAsString();
            }
        }
        final AtomicReference<InvestResultBean> order = new AtomicReference<>();
        NetApi.investProject(new ApiRequest<InvestResultBean>(StoneApp.getTopActivity()), 201, UserPrefs.getToken(), "13800000000", "", "", "",
                "5000", "", "", 3, "", "4950", coupon, "", new ApiCallback<InvestResultBean>() {
                    @Override
                    public void onSuccess(InvestResultBean o) {
                        order.set(o);
                    }
                }, "", "");
        PersonalFragmentTest.await(order::get);
        PageNavigator.openRedbag(StoneApp.getTopActivity(), null);
        host.command("show");
        assertShows(host.screen(), "新手红包");
        assertFalse(host.screen(), host.screen().contains("投资红包"));
        host.command("tap 查看已使用/已过期");
        assertShows(host.screen(), "投资红包");
    }
}
