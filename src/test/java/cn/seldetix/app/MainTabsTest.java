package cn.seldetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.seldetix.app.bean.cachBean;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.ui.fragment.base.StoneListFragment;
import cn.seldetix.app.ui.fragment.base.WebFragment;
import standin.StandInServer;
import unnamed.ActListPresenter;

/** MainActivity's tabs as a person reaches them: recommend (popup ad, project, notice), projects, more, no-network bar. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    static StartApp openMain() throws InterruptedException {
        StartApp host = new StartApp();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return host;
    }

    /** The page on top is the web page of this address. */
    static void assertWebPage(String url) {
        Intent top = StoneApp.getTopActivity().getIntent();
        assertEquals(WebFragment.class, top.getSerializableExtra("_CLASS"));
        assertTrue(top.getStringExtra("_DATA"), top.getStringExtra("_DATA").startsWith(url));
    }

    @Test
    public void recommendTabShowsTheProjectAndNoticeAndItsPopupAdOnceADay() throws Exception {
        // A page an earlier test left loading would otherwise record today's popup when its answer comes.
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        cachBean yesterdays = new cachBean();
        yesterdays.setPopId("31");
        yesterdays.setPopDate("");
        ActListPresenter.getInstance(RuntimeEnvironment.getApplication()).putCache("MyRecommendFragment", yesterdays);
        StartApp host = openMain();
        String screen = host.screen();
        assertTrue(screen, screen.contains("新手专享 第1期") && screen.contains("系统将于周日凌晨2:00-4:00升级"));
        assertTrue(screen, screen.contains("--- dialog\n  (start_img)"));
        host.command("tap start_img");
        assertWebPage("https://www.app.example/act/spring");
        screen = openMain().screen();
        assertTrue(screen, screen.contains("新手专享 第1期") && !screen.contains("--- dialog"));
    }

    @Test
    public void projectAndMoreTabsListTheirRows() throws Exception {
        StartApp host = openMain();
        host.command("tap 关闭");
        host.command("tap 理财");
        String screen = host.screen();
        assertTrue(screen, screen.contains("新手专享") && screen.contains("100元起投"));
        host.command("tap 更多");
        host.command("tap 公告");
        WebView notices = (WebView) StoneApp.getTopActivity().findViewById(R.id.webView);
        assertTrue(shadowOf(notices).getLastLoadedUrl() != null);
        host.command("tap 活动");
        assertTrue(host.screen(), host.screen().contains("新春加息活动"));
        host.command("tap 新春加息活动");
        assertWebPage("https://www.app.example/act/spring");
    }

    @Test
    public void noNetworkBarFollowsConnectivity() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = main.findViewById(R.id.main_net_help);
        assertEquals(View.GONE, bar.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Activity.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bar.getVisibility() == View.VISIBLE);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aSectionsMoreIconOpensItsList() throws Exception {
        StartApp host = openMain();
        host.command("tap 关闭");
        host.command("tap 理财");
        moreIcon(StoneApp.getTopActivity().getWindow().getDecorView()).performClick();
        host.command("show");
        BaseFragment page = ((CommonActivity) StoneApp.getTopActivity()).getTopFragment();
        assertTrue(page instanceof StoneListFragment);
        ListView list = (ListView) page.getView().findViewById(R.id.xListView);
        assertTrue(host.screen(), list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    private static View moreIcon(View v) {
        if (v.getId() == R.id.project_list_header_item_more && v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = moreIcon(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
