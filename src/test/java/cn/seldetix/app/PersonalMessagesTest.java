package cn.seldetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.ui.fragment.personal.PersonalFragment;
import standin.StandInServer;

/** The seeded user's messages, from the assets tab: each carries the action of the page it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMessagesTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    @Test
    public void messageWithThePersonalActionOpensTheAccountCentre() throws Exception {
        StandInServer.reset();
        StartApp host = new StartApp();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.command("tap 关闭");
        host.command("tap 资产");
        host.command("tap 登录后查看我的资产");
        host.login("13800000000");
        host.command("tap 消息");
        String screen = host.screen();
        assertTrue(screen, screen.contains("个人消息") && screen.contains("请完善银行卡开户行信息"));
        host.command("tap 请完善个人资料，设置交易密码");
        assertEquals(PersonalFragment.class, StoneApp.getTopActivity().getIntent().getSerializableExtra("_CLASS"));
        assertTrue(host.screen(), host.screen().contains("账户中心") && host.screen().contains("退出登录"));
    }
}
