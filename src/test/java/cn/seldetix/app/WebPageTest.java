package cn.seldetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.view.XWebView;
import standin.StandInServer;

/**
 * Web pages: an activity of the "more" tab opens its page (ActionTools) in WebFragment's XWebView, which carries the
 * session; the page's script object "ppm" opens the app's pages, shows toasts and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    @Test
    public void anActivitysPageCarriesTheSessionAndItsScriptOpensPages() throws Exception {
        StartApp host = new StartApp();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        if (host.screen().contains("--- dialog")) {
            host.command("tap 关闭"); // the popup ad
        }
        host.command("tap main_mine_layout");
        host.command("tap 新春加息活动");
        WebView page = web(StoneApp.getTopActivity().getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://www.app.example/act/spring"));
        host.login("13800000000");
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("mobile=13800000000") && !url.endsWith("data="));
        assertEquals(url, url.indexOf("mobile="), url.lastIndexOf("mobile="));
        // a link within the site carries the session; one to another host is left to the page, without it
        WebViewClient links = shadowOf(page).getWebViewClient();
        assertTrue(links.shouldOverrideUrlLoading(page, "https://www.app.example/act/rules"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://www.app.example/act/rules?data="));
        assertFalse(links.shouldOverrideUrlLoading(page, "https://outside.example/"));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://www.app.example/act/rules?data="));

        js(page, "toAction", 7);
        host.command("show");
        assertTrue(host.screen(), host.screen().contains("我的钱包"));
        host.command("back");
        js(page, "toast", "{\"msg\":\"已领取\",\"type\":0}");
        host.command("show");
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        js(page, "finish", null);
        host.command("show");
        assertTrue(host.screen(), host.screen().startsWith("=== MainActivity"));
    }

    @Test
    public void theSourceScriptCallsTheObjectThePageHas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XWebView page = new XWebView(activity);
        new XWebView.XWebViewClient(page).onPageFinished(page, "https://bianmin.chinapay.com/CPPayWeb/trans!authName.ac?x=1");
        String script = shadowOf(page).getLastLoadedUrl();
        // A script is loaded as written: no session data after it.
        assertTrue(script, script.endsWith("+'</head>');"));
        String object = script.substring(script.indexOf("window.") + 7, script.indexOf(".showSource"));
        assertNotNull(object, shadowOf(page).getJavascriptInterface(object));
    }

    /** Calls the page's script object as the page's script does, from the bridge's own thread. */
    private static void js(WebView page, String name, Object arg) throws Exception {
        Object ppm = shadowOf(page).getJavascriptInterface("ppm");
        for (Method m : ppm.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                Thread bridge = new Thread(() -> {
                    try {
                        if (arg == null) m.invoke(ppm); else m.invoke(ppm, arg);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
                bridge.start();
                bridge.join();
            }
        }
    }

    private static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
