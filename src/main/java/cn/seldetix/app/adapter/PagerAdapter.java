/*
 * Listens to a two-page ViewPager and, each time a page is selected, recolors the two tab labels
 * and slides an indicator view half a screen width between them. The constructor stores the
 * indicator, both tabs, a Context used to read the screen width, and a mode that says which tab
 * the indicator's laid-out position sits under. Only onPageSelected does any work; the scroll
 * callbacks are empty.
 */
package cn.seldetix.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.seldetix.app.view.MListview;

import java.util.List;

import unnamed.ToastUtil;

public class PagerAdapter implements ViewPager.OnPageChangeListener {

    private List<Fragment> fragments;
    private View indicator;
    private Context context;
    private MListview listView;
    private TextView firstTab, secondTab;
    /**
     * Mode 0 treats the indicator's laid-out position as under the first tab and moves it right
     * for page 1. Any other value treats it as under the second tab and moves it left for page 0.
     */
    private int mode;

    public PagerAdapter(View indicator, TextView firstTab, TextView secondTab, Context context, int mode) {
        super();
        this.indicator = indicator;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        // Halving uses integer division: a width of 1080 moves the indicator 540 pixels, and an
        // odd width of 1081 also gives 540.
        int screenWidth = ToastUtil.getScreenWidth(context);

        switch (position) {
            case 0:
                firstTab.setTextColor(0xFFFF0000);
                secondTab.setTextColor(0xFF000000);

                if (mode == 0) {
                    // In mode 0, page 0 slides back from plus half a width to offset 0, the first
                    // tab's spot.
                    animation = new TranslateAnimation(screenWidth / 2, 0, 0, 0);
                } else {
                    animation = new TranslateAnimation(0, -screenWidth / 2, 0, 0);
                }

                animation.setDuration(100);
                // setFillAfter keeps the indicator at the animation's end offset. Without it the
                // view would snap back to its layout position once the 100 ms run ends.
                animation.setFillAfter(true);
                indicator.startAnimation(animation);

                break;
            case 1:
                firstTab.setTextColor(0xFF000000);
                secondTab.setTextColor(0xFFFF0000);

                if (mode == 0) {
                    animation = new TranslateAnimation(0, screenWidth / 2, 0, 0);
                } else {
                    animation = new TranslateAnimation(-screenWidth / 2, 0, 0, 0);
                }

                animation.setDuration(100);
                animation.setFillAfter(true);
                indicator.startAnimation(animation);
                break;
            // Any position other than 0 or 1 changes neither the tab colors nor the indicator.
            default:
                break;
        }
    }

}
