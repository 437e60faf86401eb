package cn.seldetix.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import cn.seldetix.app.ui.MainActivity;
import standin.StandInServer;
import unnamed.UserPrefs;

/**
 * Push messages reach MyJPushReceiver: a page message opens its page (ActListPresenter), an opened notification runs
 * its action (ActionTools) through MainActivity, and "0" (logged in on another device) ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    @Test
    public void pushesOpenTheirPagesAndALoginElsewhereEndsTheSession() throws Exception {
        StartApp host = new StartApp();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        if (host.screen().contains("--- dialog")) {
            host.command("tap 关闭"); // the popup ad
        }
        host.login("13800000000");

        push(host, JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"page\":\"9\",\"position\":\"0\"}");
        assertTrue(host.screen(), host.screen().contains("投资记录"));
        push(host, JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"page\":\"6\",\"position\":\"0\"}");
        assertTrue(host.screen(), host.screen().startsWith("=== MainActivity") && host.screen().contains("总资产"));

        push(host, JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"action\":2,\"title\":\"理财\"}");
        assertTrue(host.screen(), host.screen().contains("理财产品"));
        push(host, JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"action\":12}");
        assertTrue(host.screen(), host.screen().contains("个人消息") && host.screen().contains("请完善银行卡开户行信息"));
        // A page message without a title is still read.
        Intent untitled = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        untitled.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"page\":\"9\",\"position\":\"0\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(untitled);
        host.command("show");
        assertTrue(host.screen(), host.screen().contains("投资记录"));

        Intent elsewhere = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        elsewhere.putExtra(JPushInterface.EXTRA_TITLE, "0");
        RuntimeEnvironment.getApplication().sendBroadcast(elsewhere);
        host.command("show");
        assertTrue(host.screen(), host.screen().contains("您的账号在其他设备上登录"));
        assertFalse(UserPrefs.isLoggedIn());
    }

    private static void push(StartApp host, String action, String key, String value) throws InterruptedException {
        Intent push = new Intent(action);
        push.putExtra(JPushInterface.EXTRA_TITLE, "1");
        push.putExtra(key, value);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        host.command("show");
    }
}
