/*
 * Runs a slideshow of PAGE_COUNT fragment pages in a ViewPager, with a row of dots marking the
 * current page. The "cg_characteristic" flag comes from the launch intent or from saved state. The
 * adapter is the click listener handed to every page: a tap either just closes the slides when the
 * flag is set, or calls enterApp, which records the slide version and chooses between the main
 * screen and the gesture unlock.
 */
package cn.seldetix.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.ui.fragment.ScreenSlidePageFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import unnamed.AppConfig;
import cn.jpush.android.api.JPushInterface;
import unnamed.PageNavigator;
import unnamed.PreferenceHelper;
import unnamed.ToastUtil;

public class ScreenSlideActivity extends FragmentActivity {
    /**
     * This value sets the adapter's page count, the number of dots and the selection loop, so all
     * three stay in step.
     */
    private static final int PAGE_COUNT = 4;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    private ViewGroup pointLayout; // 指示器的所有点

    private boolean fromCharacteristic = false;
    /**
     * Holds 4, one past the last index, once the last page settles with no offset, and goes back
     * to the page index when a drag moves off it.
     */
    private int currentPage = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the intent extra, so a recreated activity restores the flag
        // from saved state rather than from the intent.
        outState.putBoolean("cg_characteristic", fromCharacteristic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen_slide);
        StoneApp.addActivity(this);

        if (savedInstanceState != null) {
            fromCharacteristic = savedInstanceState.getBoolean("cg_characteristic", false);
        } else {
            fromCharacteristic = getIntent().getBooleanExtra("cg_characteristic", false);
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: resting on page 3 with offset 0 sets currentPage to 4; a later drag
                // with offset above 0 resets it to the reported position.
                if (currentPage == 4 && positionOffsetPixels > 0) {
                    currentPage = position;
                }
                if (currentPage == 4 && positionOffsetPixels == 0) {
                }
                if (position == (PAGE_COUNT - 1) && positionOffsetPixels == 0) {
                    currentPage = 4;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot is selected. Example: position 2 selects dot 2 and clears dots
                // 0, 1 and 3. This needs pointLayout to hold PAGE_COUNT children.
                for (int i = 0; i < PAGE_COUNT; i++) {
                    if (position == i) {
                        pointLayout.getChildAt(i).setSelected(true);
                    } else {
                        pointLayout.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pointLayout = (ViewGroup) findViewById(R.id.slide_point_layout);
        // 初始化指示器
        initPointIndicator();
    }

    /**
     * 初始化指示器的数据
     */
    private void initPointIndicator() {
        // Cleared first so that repeated calls never leave more than PAGE_COUNT dots; dot 0 is
        // then selected to match the pager's first page.
        pointLayout.removeAllViews();
        for (int i = 0; i < PAGE_COUNT; i++) {
            addPointView();
        }
        pointLayout.getChildAt(0).setSelected(true);
    }

    /**
     * 添加一个点背景
     */
    private void addPointView() {
        View view = new View(this);
        // Each dot is 10dp square with half that width as margin on each side, so neighbouring
        // dots are one dot-width apart; at 10 px, 5 + 5 gives a 10 px gap.
        int w = ToastUtil.dpToPx(this, 10.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
        layoutParams.leftMargin = w / 2;
        layoutParams.rightMargin = w / 2;
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.drawable.point_selector);
        pointLayout.addView(view);
    }

    class SlidePagerAdapter extends FragmentPagerAdapter implements View.OnClickListener {
        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets this adapter as its click listener, so every page tap ends up in
            // onClick below.
            return ScreenSlidePageFragment.newInstance(position, this);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (fromCharacteristic) {
                ScreenSlideActivity.this.finish();
            } else {
                enterApp();
            }
        }
    }

    /** The last page's tap listener: the adapter, which ends the slides. */
    public View.OnClickListener getPageClickListener() {
        // pagerAdapter is always the SlidePagerAdapter created in onCreate, so the cast holds once
        // onCreate has run.
        return (View.OnClickListener) pagerAdapter;
    }

    public void enterApp() {
        PreferenceHelper pref = PreferenceHelper.getInstance();
        // The current versionCode is written before navigating, whichever screen comes next.
        pref.put("SLIDE_VERSION", AppConfig.versionCode);
        // A missing password defaults to "", so it counts as empty.
        boolean isPwdNull = TextUtils.isEmpty(pref.get("SUDOKO_PWD", ""));
        boolean isFirst = pref.get("IS_FIRST", true);
        // The first-run flag takes priority over an empty SUDOKO_PWD. Only when neither applies
        // does the gesture lock open.
        if (isFirst) {
            PageNavigator.openMain(this);
        } else if (isPwdNull) {
            PageNavigator.openMain(this);
        } else {
            PageNavigator.openSudokuUnlock(this, 3);
        }
        // All three paths finish the slides, so Back does not return to them.
        ScreenSlideActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        StoneApp.removeActivity(this);
    }
}
