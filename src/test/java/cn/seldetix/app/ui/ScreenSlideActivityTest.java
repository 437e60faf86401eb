package cn.seldetix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.seldetix.app.R;
import cn.seldetix.app.ui.fragment.ScreenSlidePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ScreenSlideActivityTest {

    private Intent leaveGuidePages() {
        ScreenSlideActivity activity = Robolectric.buildActivity(ScreenSlideActivity.class).setup().get();
        activity.enterApp();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesOnToTheMainScreen() {
        assertEquals(MainActivity.class.getName(), leaveGuidePages().getComponent().getClassName());
    }

    @Test
    public void theLastPageOfARecreatedScreenEntersTheAppFromIt() {
        ActivityController<ScreenSlideActivity> controller = Robolectric.buildActivity(ScreenSlideActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        ScreenSlideActivity activity = controller.recreate().get();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (((ScreenSlidePageFragment) page).getPage() == 3) {
                page.getView().findViewById(R.id.image).performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedPatternGoesOnToTheGestureLock() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.put("IS_FIRST", false);
        prefs.put("SUDOKO_PWD", "0125");
        Intent next = leaveGuidePages();
        assertEquals(SudokuUnlockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("_TYPE", 0));
    }
}
