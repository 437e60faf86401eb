package cn.seldetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.seldetix.app.ui.fragment.ManagerGesturePassword;
import standin.StandInServer;
import unnamed.AppConfig;
import unnamed.Md5Util;
import unnamed.PreferenceHelper;

/**
 * The gesture password: set on its settings page (draw twice), modified (old, then new twice), asked for at the start,
 * closed; drawn with a finger across the lock's points.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private static String saved() {
        return PreferenceHelper.getInstance().get("SUDOKO_PWD", "");
    }

    /** The start path with the guide pages seen before: the update dialog, then the lock. */
    private static StartApp startWithLock() throws InterruptedException {
        PreferenceHelper.getInstance().put("SLIDE_VERSION", AppConfig.versionCode);
        StartApp start = new StartApp();
        start.launch();
        start.command("tap 取消");
        return start;
    }

    @Test
    public void setModifyAndCloseOnTheSettingsPage() throws Exception {
        StartApp host = new StartApp();
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        manage.putExtra("_CLASS", ManagerGesturePassword.class);
        host.launch(manage);
        host.command("tap manager_gesture_pwd_checked");
        host.command("draw 1235");
        host.command("draw 1235");
        assertEquals(Md5Util.md5("1235"), saved());
        assertTrue(host.screen(), host.screen().startsWith("=== CommonActivity") && host.screen().contains("修改手势密码"));

        host.command("tap 修改手势密码");
        host.command("draw 1235");
        host.command("draw 7415");
        host.command("draw 7415");
        assertEquals(Md5Util.md5("7415"), saved());
        assertTrue(host.screen(), host.screen().startsWith("=== CommonActivity"));

        // closing asks for the pattern
        host.command("tap manager_gesture_pwd_checked");
        host.command("draw 7415");
        assertEquals("", saved());
        assertTrue(host.screen(), host.screen().startsWith("=== CommonActivity") && !host.screen().contains("修改手势密码"));
    }

    @Test
    public void theStartAsksForTheSavedPattern() throws Exception {
        PreferenceHelper.getInstance().put("SUDOKO_PWD", Md5Util.md5("7415"));
        StartApp start = startWithLock();
        assertTrue(start.screen(), start.screen().startsWith("=== SudokuUnlockActivity"));
        start.command("draw 1235");
        assertTrue(start.screen(), start.screen().startsWith("=== SudokuUnlockActivity") && start.screen().contains("手势密码错误"));
        start.command("draw 7415");
        assertTrue(start.screen(), start.screen().startsWith("=== MainActivity"));
    }

    @Test
    public void switchingAccountOnTheLockLogsInAndDropsThePattern() throws Exception {
        PreferenceHelper.getInstance().put("SUDOKO_PWD", Md5Util.md5("1235"));
        StartApp start = startWithLock();
        // another app's broadcast of the login action passes no lock
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.stlc.app.login.success"));
        start.command("show");
        assertTrue(start.screen(), start.screen().startsWith("=== SudokuUnlockActivity"));
        assertEquals(Md5Util.md5("1235"), saved());
        start.command("tap 切换账户");
        start.command("type login_phone 13800000000");
        start.command("tap login_send_code");
        start.command("type login_code " + StandInServer.smsCode("13800000000"));
        start.command("tap login_submit");
        assertTrue(start.screen(), start.screen().startsWith("=== MainActivity"));
        assertEquals("", saved());
    }
}
