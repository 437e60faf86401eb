package cn.seldetix.app.ui.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.ui.fragment.personal.PersonalFragmentTest;

import com.google.gson.JsonArray;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.MessageFragment;
import unnamed.PageNavigator;

/** The user's own messages, as the assets tab's message entry opens them: reading one, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    // A new user, whose one message is the welcome (the seeded user's open pages: PersonalMessagesTest).
    private static final String MOBILE = "13900000001";

    @Test
    public void readsAndDeletesAPersonalMessage() throws Exception {
        StandInServer.reset();
        PersonalFragmentTest.login(MOBILE);
        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActivity page = PersonalFragmentTest.open(() -> PageNavigator.openMessageList(from, "个人消息", MessageFragment.class, null));
        final ListView list = (ListView) page.findViewById(R.id.xListView);
        assertEquals(1, messages().size());
        final int row = list.getHeaderViewsCount();
        View item = PersonalFragmentTest.await(() -> list.getCount() > row + list.getFooterViewsCount() ? list.getChildAt(row) : null);
        assertNotNull(item);

        list.performItemClick(item, row, list.getItemIdAtPosition(row));
        PersonalFragmentTest.await(() -> isRead() == 1 ? item : null);
        assertEquals(1, isRead());

        list.getOnItemLongClickListener().onItemLongClick(list, item, row, list.getItemIdAtPosition(row));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        PersonalFragmentTest.await(() -> messages().size() == 0 ? item : null);
        assertEquals(0, messages().size());
        // The row fades out and the list reloads without it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PersonalFragmentTest.await(() -> rows(list) == 0 ? list : null);
        assertEquals(0, rows(list));
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static JsonArray messages() {
        return StandInServer.user(MOBILE).getAsJsonArray("messages");
    }

    private static int isRead() {
        return messages().get(0).getAsJsonObject().get("isRead").getAsInt();
    }
}
