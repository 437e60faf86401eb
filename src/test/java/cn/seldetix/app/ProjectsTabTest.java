package cn.seldetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.ui.fragment.projectlist.ProjectDetailFragment;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandInServer;

/** The projects tab's sections and its wallet row, scrolled to as a person scrolls the list. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTabTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    /** Scrolls the projects list to the row of this project and returns the screen. */
    private static String scrollTo(StartApp host, long id) throws InterruptedException {
        ListView list = ((StickyListHeadersListView) StoneApp.getTopActivity().findViewById(R.id.project_list)).getXListView();
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof ProjectBean && ((ProjectBean) row).id == id) {
                list.setSelection(i);
                break;
            }
        }
        host.command("show");
        return host.screen();
    }

    @Test
    public void ordinaryCategoryShowsItsDescriptionAndSoldOutAndRepaidTheirOwnSections() throws Exception {
        StartApp host = MainTabsTest.openMain();
        host.command("tap 关闭");
        host.command("tap 理财");
        String screen = scrollTo(host, 201);
        assertTrue(screen, screen.contains("定期理财\n  稳健收益 到期还本付息\n  稳盈90天 第18期"));
        // The sold-out and repaid headers show their "more" icon instead of a description.
        screen = scrollTo(host, 203);
        assertTrue(screen, screen.contains("已售罄\n  (project_list_header_item_more)\n  稳盈30天 第40期"));
        screen = scrollTo(host, 204);
        assertTrue(screen, screen.contains("已还款\n  (project_list_header_item_more)\n  稳盈90天 第9期"));
    }

    @Test
    public void walletRowOpensTheWalletWithItsRateAndBalance() throws Exception {
        StartApp host = MainTabsTest.openMain();
        host.command("tap 关闭");
        host.login("13800000000");
        host.command("tap 理财");
        String screen = scrollTo(host, -1);
        assertTrue(screen, screen.contains("示例钱包") && screen.contains("3.50"));
        host.command("tap 示例钱包");
        assertEquals(ProjectDetailFragment.class, StoneApp.getTopActivity().getIntent().getSerializableExtra("_CLASS"));
        screen = host.screen();
        assertTrue(screen, screen.contains("昨日年化  3.50%") && screen.contains("钱包总额(元)  5000.00"));
    }
}
