package cn.seldetix.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.ui.fragment.personal.PersonalFragmentTest;

import com.google.gson.JsonPrimitive;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.CommentDialog;

/** The comment bar under an activity notice: posting a comment and praising the notice. */
@RunWith(RobolectricTestRunner.class)
public class CommentBottomFragmentTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    @Test
    public void postsACommentAndPraisesTheNotice() throws Exception {
        StandInServer.reset();
        PersonalFragmentTest.login("13800000000");
        // The notice's page: its head (praise count from the server) and, as the head's callers build it, the
        // comment bar given its arguments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("_CLASS", ActivitiesTopFragment.class);
        intent.putExtra("_ID", 21L);
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        TextView praises = (TextView) page.findViewById(R.id.web_title_zan);
        PersonalFragmentTest.await(() -> "12".equals(praises.getText().toString()) ? praises : null);
        assertEquals("12", praises.getText().toString());
        CommentBottomFragment bar = new CommentBottomFragment();
        Bundle args = new Bundle();
        args.putLong("_ID", 21L);
        args.putString("_TITLE", "新春加息活动");
        bar.setArguments(args);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();

        page.findViewById(R.id.comment_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(CommentDialog.class, dialog.getClass());
        ((TextView) dialog.findViewById(R.id.comment_content)).setText("  收益到账很快  ");
        dialog.findViewById(R.id.comment_send).performClick();
        PersonalFragmentTest.await(() -> dialog.isShowing() ? null : dialog);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.comment_zan).performClick();
        PersonalFragmentTest.await(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()) ? page : null);
        assertEquals(R.drawable.comment_zan_on,
                shadowOf(page.findViewById(R.id.comment_zan).getBackground()).getCreatedFromResId());
        assertTrue(StandInServer.user("13800000000").getAsJsonArray("praised").contains(new JsonPrimitive(21)));
    }
}
