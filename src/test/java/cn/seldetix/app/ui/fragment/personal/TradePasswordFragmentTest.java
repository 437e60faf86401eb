package cn.seldetix.app.ui.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.UserBean;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class TradePasswordFragmentTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private static final String MOBILE = "13900003333";

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void logIn(Activity activity) throws Exception {
        final AtomicReference<UserBean> user = new AtomicReference<>();
        NetApi.sendSmsCode(new ApiRequest<String>(activity), MOBILE, new ApiCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                NetApi.login(new ApiRequest<UserBean>(activity), MOBILE, StandInServer.smsCode(MOBILE), "", new ApiCallback<UserBean>() {
                    @Override
                    public void onSuccess(UserBean o) {
                        user.set(o);
                    }
                });
            }
        });
        await(() -> user.get() != null);
        UserPrefs.setUser(user.get());
        UserPrefs.setLoginFlag(1);
    }

    @Test
    public void setsTheTradePasswordFromTheAccountCentreEntry() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        logIn(host);
        // The account centre's entry (PersonalFragment) opens ManagerPasswordFragment.
        Intent intent = new Intent(host, CommonActivity.class);
        intent.putExtra("_CLASS", ManagerPasswordFragment.class);
        CommonActivity manager = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        final View set = manager.findViewById(R.id.manager_pwd_set);
        await(() -> set.getVisibility() == View.VISIBLE);
        set.performClick();
        ShadowActivity.IntentForResult next = shadowOf(manager).getNextStartedActivityForResult();
        CommonActivity trade = Robolectric.buildActivity(CommonActivity.class, next.intent).setup().get();

        ((EditText) trade.findViewById(R.id.trade_pwd_new)).setText("123456");
        ((EditText) trade.findViewById(R.id.trade_pwd_confirm)).setText("654321");
        trade.findViewById(R.id.trade_pwd_submit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(trade.isFinishing());

        ((EditText) trade.findViewById(R.id.trade_pwd_confirm)).setText("123456");
        trade.findViewById(R.id.trade_pwd_submit).performClick();
        await(trade::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(trade).getResultCode());
        assertEquals("123456", StandInServer.user(MOBILE).get("payPassword").getAsString());
    }
}
