package cn.seldetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The recommend tab's sign-in and invite entries, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private static final String MOBILE = "13800000000";

    private static int points() {
        return StandInServer.user(MOBILE).get("jf").getAsInt();
    }

    @Test
    public void signsInOnceADayForPoints() throws Exception {
        StartApp host = MainTabsTest.openMain();
        host.command("tap 关闭");
        host.login(MOBILE);
        host.command("tap 关闭");
        int before = points();
        host.command("tap 签到");
        String screen = host.screen();
        assertTrue(screen, screen.contains("每日签到") && screen.contains("积分+5") && screen.contains((before + 5) + "积分"));
        assertTrue(StandInServer.user(MOBILE).getAsJsonArray("signDays").toString().contains("" + LocalDate.now().toEpochDay()));
        host.command("back");
        assertTrue(host.screen(), host.screen().contains("已签到"));
        host.command("tap 签到");
        assertEquals(before + 5, points());
    }

    @Test
    public void inviteEntryAsksForLoginThenOpensTheInvitePage() throws Exception {
        StartApp host = MainTabsTest.openMain();
        host.command("tap 关闭");
        host.command("tap 邀请好友");
        assertTrue(host.screen(), host.screen().contains("获取验证码"));
        host.command("back");
        host.login(MOBILE);
        host.command("tap 关闭");
        host.command("tap 邀请好友");
        MainTabsTest.assertWebPage("https://invite.example/?c=Activity&a=invite");
    }
}
