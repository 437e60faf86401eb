package cn.seldetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.seldetix.app.ui.fragment.personal.PersonalAddCardFragment;
import cn.seldetix.app.ui.fragment.personal.PersonalAddCardInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    @Test
    public void hostsThePageOfClassExtraAndRunsItsHooks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("_CLASS", PersonalAddCardFragment.class);
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();

        BaseFragment page = activity.getTopFragment();
        assertTrue(page instanceof PersonalAddCardFragment);
        // createView gave the page's layout; initView wired its button, which opens the next page
        // for a result.
        page.getView().findViewById(R.id.buy_submit).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommonActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(PersonalAddCardInfoFragment.class, next.intent.getSerializableExtra("_CLASS"));

        // The answer reaches the page's onFragmentResult (which logs under "xxx") once.
        assertTrue(ShadowLog.getLogsForTag("xxx").isEmpty());
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, ShadowLog.getLogsForTag("xxx").size());
    }
}
