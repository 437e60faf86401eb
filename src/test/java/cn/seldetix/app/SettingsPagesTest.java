package cn.seldetix.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.ui.fragment.SettingFragment;
import standin.StandInServer;
import unnamed.AppConfig;
import unnamed.UserPrefs;

/** The "more", about, settings and version history pages against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private static Intent page(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("_CLASS", fragment);
        return intent;
    }

    @Test
    public void moreOffersTheNewVersionAndShowsAbout() throws Exception {
        StartApp host = new StartApp();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        if (host.screen().contains("--- dialog")) {
            host.command("tap 关闭"); // the popup ad
        }
        host.login("13800000000");
        host.command("tap 资产");
        host.command("tap ll_more");
        assertTrue(host.screen(), host.screen().contains("v1.2.5可更新"));
        host.command("tap version_code");
        assertTrue(host.screen(), host.screen().contains("发现新版本：V1.2.5"));
        host.command("tap 取消");
        host.command("tap 关于我们");
        assertTrue(host.screen(), host.screen().contains("V" + AppConfig.appVersion));
        host.command("back");
        host.command("tap 常见问题");
        MainTabsTest.assertWebPage("http://www.app.example/mobile/faq.html");
    }

    @Test
    public void settingsCheckForUpdateShowHistoryAndLogOut() throws Exception {
        StartApp host = new StartApp();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.login("13800000000");

        RuntimeEnvironment.getApplication().startActivity(page(SettingFragment.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.command("show");
        host.command("tap setting_update_layout");
        String dialog = host.screen();
        assertTrue(dialog, dialog.contains("发现新版本：V1.2.5") && dialog.contains("1.新增签到"));
        host.command("tap 查看历史版本");
        assertTrue(host.screen(), host.screen().contains(AppConfig.appVersion) && !host.screen().contains("检查更新"));
        host.command("back");
        host.command("tap setting_exit");
        host.command("tap dialog_button2");
        assertFalse(UserPrefs.isLoggedIn());
        assertFalse(host.screen(), host.screen().contains("检查更新"));   // the settings page closed
    }
}
