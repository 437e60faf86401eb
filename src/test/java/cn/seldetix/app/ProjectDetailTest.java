package cn.seldetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.ui.fragment.InvestFragment;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandInServer;

/** The project detail page, reached from a row of the projects tab. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    @Test
    public void buyButtonSendsToLoginThenToBuyingWithTheBoundCard() throws Exception {
        StartApp host = MainTabsTest.openMain();
        host.command("tap 关闭");
        host.command("tap 理财");
        host.command("tap 新手专享 第1期");
        String screen = host.screen();
        assertTrue(screen, screen.contains("新手专享 第1期") && screen.contains("12.00") && screen.contains("20人已投资")
                && screen.contains("立即投资"));
        host.command("tap 立即投资");
        host.command("type login_phone 13800000000");
        host.command("tap login_send_code");
        host.command("type login_code " + StandInServer.smsCode("13800000000"));
        host.command("tap login_submit");
        host.command("tap 立即投资");
        assertEquals(InvestFragment.class, StoneApp.getTopActivity().getIntent().getSerializableExtra("_CLASS"));
    }

    @Test
    public void projectNotYetOpenShowsTheCountdownInsteadOfTheBuyButton() throws Exception {
        StartApp host = MainTabsTest.openMain();
        host.command("tap 关闭");
        host.command("tap 理财");
        ListView list = ((StickyListHeadersListView) StoneApp.getTopActivity().findViewById(R.id.project_list)).getXListView();
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof ProjectBean && ((ProjectBean) row).id == 205) {
                list.setSelection(i);
                break;
            }
        }
        host.command("show");
        host.command("tap 稳盈60天 第3期");
        String screen = host.screen();
        assertTrue(screen, screen.contains("稳盈60天 第3期") && screen.contains("开放倒计时") && !screen.contains("立即投资"));
    }
}
