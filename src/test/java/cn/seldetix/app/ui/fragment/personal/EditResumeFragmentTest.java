package cn.seldetix.app.ui.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import unnamed.PageNavigator;

/** The nickname page: it starts with the name it is given and saves the new one with the title bar's button. */
@RunWith(RobolectricTestRunner.class)
public class EditResumeFragmentTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private static final String MOBILE = "13800000000";

    @Test
    public void savesTheNewNickname() throws Exception {
        StandInServer.reset();
        PersonalFragmentTest.login(MOBILE);
        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActivity page = PersonalFragmentTest.open(() -> PageNavigator.openEditResume(from, "测试用户"));
        EditText name = (EditText) page.findViewById(R.id.xe_name);
        assertEquals("测试用户", name.getText().toString());

        name.setText("小石头");
        page.findViewById(R.id.titlebar_tv_right).performClick();
        PersonalFragmentTest.await(() -> page.isFinishing() ? page : null);
        assertTrue(page.isFinishing());
        assertEquals("小石头", StandInServer.user(MOBILE).get("nickname").getAsString());
    }
}
