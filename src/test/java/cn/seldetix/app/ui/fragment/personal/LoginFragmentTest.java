package cn.seldetix.app.ui.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.concurrent.Callable;

import standin.StandInServer;
import unnamed.PageNavigator;
import unnamed.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private static final String MOBILE = "13900002222";

    private String loginEvent;

    @Subscriber(tag = "login_success")
    private void onLogin(String message) {
        loginEvent = message;
    }

    /** Runs the main looper until the condition holds (requests run on OkHttp's threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the login page the way the app does and returns its activity. */
    private static CommonActivity openLogin() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openLogin(opener, false, true);
        ShadowActivity.IntentForResult started = shadowOf(opener).getNextStartedActivityForResult();
        assertEquals(32768, started.requestCode);
        return Robolectric.buildActivity(CommonActivity.class, started.intent).setup().get();
    }

    @Test
    public void logsInWithTheSmsCodeAndAnswersTheOpener() throws Exception {
        UserPrefs.logout();
        final CommonActivity login = openLogin();
        ((EditText) login.findViewById(R.id.login_phone)).setText(MOBILE);
        login.findViewById(R.id.login_send_code).performClick();
        await(() -> StandInServer.smsCode(MOBILE) != null);
        ((EditText) login.findViewById(R.id.login_code)).setText(StandInServer.smsCode(MOBILE));

        EventBus.getDefault().register(this);
        try {
            login.findViewById(R.id.login_submit).performClick();
            await(login::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(login.isFinishing());
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals(MOBILE, UserPrefs.getPhone());
        assertNotNull(UserPrefs.getToken());
        assertEquals("001", loginEvent);
        assertEquals(32768, shadowOf(login).getResultCode());
    }

    @Test
    public void refusesAMalformedPhoneBeforeAnyRequest() throws Exception {
        CommonActivity login = openLogin();
        ((EditText) login.findViewById(R.id.login_phone)).setText("2390000222");
        login.findViewById(R.id.login_send_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_code)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A request would have shown its progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }
}
