package cn.seldetix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    public void savedPatternGoesOnToTheGestureLock() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.put("IS_FIRST", false);
        prefs.put("SUDOKO_PWD", "0125");
        Intent next = leaveGuidePages();
        assertEquals(SudokuUnlockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("_TYPE", 0));
    }
}
