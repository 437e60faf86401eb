package cn.seldetix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import unnamed.AppConfig;
import unnamed.SdCardUtil;

/**
 * The version check at start: the optional update downloads the new package through DownloadDialog and Downloader,
 * resuming a part left by an earlier download; a forced one leaves no way around the download.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    @Test
    public void optionalUpdateResumesTheDownloadLeftBefore() throws Exception {
        byte[] apk = fetch("https://api.lending.example/app/app-1.2.5.apk");
        File dir = SdCardUtil.getDownloadDir(RuntimeEnvironment.getApplication());
        File part = new File(dir, "app-1.2.5.apk.tmp");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(apk, 0, 70000);
        }
        StartApp host = new StartApp();
        host.launch();
        assertTrue(host.screen(), host.screen().contains("发现新版本：V1.2.5"));
        host.command("tap 确定");
        File done = new File(dir, "app-1.2.5.apk");
        for (int i = 0; i < 5 && !done.exists(); i++) {
            host.command("show");
        }
        assertTrue(done.exists());
        assertArrayEquals(apk, Files.readAllBytes(done.toPath()));
        assertFalse(part.exists());
    }

    @Test
    public void aSkippedForcedReleaseLeavesOnlyTheUpgrade() throws Exception {
        String installed = AppConfig.versionName;
        AppConfig.appVersion = AppConfig.versionName = "1.0.9";
        StartApp host = new StartApp();
        try {
            host.launch();
        } finally {
            AppConfig.appVersion = AppConfig.versionName = installed;
        }
        String screen = host.screen();
        assertTrue(screen, screen.contains("立刻升级") && !screen.contains("取消"));
        host.command("tap 立刻升级");
        screen = host.screen();
        assertTrue(screen, screen.contains("正在下载") && !screen.contains("后台下载"));
        host.command("back");
        assertTrue(host.screen().contains("正在下载"));
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
