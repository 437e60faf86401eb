package cn.seldetix.app;

import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The start path as the start command drives it: splash and version check, the guide pages of a first run,
 * then MainActivity's first tab with the stand-in's recommended project.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    @Test
    public void firstRunGoesThroughTheGuideToTheRecommendedProject() throws Exception {
        StartApp host = new StartApp();
        host.launch();
        assertTrue(host.screen(), host.screen().contains("发现新版本：V1.2.5"));
        host.command("tap 取消");
        assertTrue(host.screen(), host.screen().startsWith("=== ScreenSlideActivity"));
        for (int i = 0; i < 3; i++) {
            host.command("swipe");
        }
        host.command("tap image");
        String screen = host.screen();
        assertTrue(screen, screen.startsWith("=== MainActivity"));
        assertTrue(screen, screen.contains("新手专享 第1期"));
    }
}
