package cn.seldetix.app.ui.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.PageNavigator;

/**
 * The seeded user's card, from the card list to its detail page and the unbind popup: the card still has
 * money waiting in an investment, so the popup refuses and the card stays bound.
 */
@RunWith(RobolectricTestRunner.class)
public class BankDetailFragmentTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private static final String MOBILE = "13800000000";

    @Test
    public void refusesToUnbindACardWithMoneyWaiting() throws Exception {
        StandInServer.reset();
        PersonalFragmentTest.login(MOBILE);
        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActivity cards = PersonalFragmentTest.open(() -> PageNavigator.openBank(from));
        final ListView list = (ListView) cards.findViewById(R.id.xListView);
        final int row = list.getHeaderViewsCount();
        View item = PersonalFragmentTest.await(() -> list.getCount() > row + list.getFooterViewsCount() ? list.getChildAt(row) : null);
        assertNotNull(item);
        list.performItemClick(item, row, list.getItemIdAtPosition(row));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BankDetailFragment.class, next.getSerializableExtra("_CLASS"));
        CommonActivity detail = Robolectric.buildActivity(CommonActivity.class, next).setup().get();
        assertEquals("419.18元", ((TextView) detail.findViewById(R.id.bank_detail_dh)).getText().toString());

        detail.findViewById(R.id.titlebar_tv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_unbank).performClick();
        assertEquals("请等待您投资的定期产品到期后，再解除绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StandInServer.user(MOBILE).getAsJsonArray("cards").size());
    }
}
