/*
 * Shows a row of tabs over a ViewPager, one page per fragment class listed in a PagerTab passed in
 * the arguments. initArguments trims PagerTab down to the tabs actually added. initView sizes an
 * indicator bar to two thirds of one tab's width, centred, and then builds the tabs and the pager
 * adapter. The adapter creates each page fragment by reflection with its own bundle. A tab click
 * moves the pager, and the page-change listener slides the indicator and moves the selected state.
 * Tab views and dividers alternate inside tabLayout, so tab i is always child 2 * i.
 */
package cn.seldetix.app.ui.fragment.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.view.XTextView;
import cn.seldetix.app.view.XViewPager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;

import unnamed.ToastUtil;
import unnamed.TitleBarBuilder;

/**
 * viewpage 框架
 */
public class StonePagerFragment<S> extends BaseFragment {
    private String title;
    private ViewGroup tabLayout;
    private View tabIndicator;
    private XViewPager viewPager;
    private PagerTab pagerTab;
    /**
     * Position of the page the indicator currently marks. The page-change listener uses it as the
     * animation start and to clear the old tab.
     */
    private int currentPage;

    /**
     * Tab to open first, from "_SELECT_TAB" with a default of 0. It is applied only when it is
     * below the page count.
     */
    public int selectedTab;
    public int tabIndex;

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        title = bundle.getString("_TITLE");
        // PagerTab is read back as a Serializable. trim makes its arrays and length match the
        // number of tabs added.
        pagerTab = (PagerTab) bundle.getSerializable("_DATA");
        pagerTab.trim();
        selectedTab = bundle.getInt("_SELECT_TAB", 0);
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }

    @Override
    protected void initView(View view) {
        new TitleBarBuilder(view)
                .setTitle(title)
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        activity.onBackPressed();
                    }
                })
                .getRootView();
        tabLayout = (ViewGroup) findView(R.id.pager_tab_layout);
        tabIndicator = view.findViewById(R.id.pager_tab);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabIndicator.getLayoutParams();
        // One tab's share of the screen width. With a 1080-pixel screen and 3 tabs, width is 360,
        // the indicator is 240 wide and its left margin is (360 - 240) / 2 = 60.
        float width = ToastUtil.getScreenWidth(context) * 1f / pagerTab.length;
        layoutParams.width = (int) (width / 3 * 2);
        layoutParams.leftMargin = (int) ((width - layoutParams.width) / 2);

        viewPager = (XViewPager) findView(R.id.pager_pager);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        AdapterPager pager = new AdapterPager(getChildFragmentManager(), pagerTab);
        viewPager.setAdapter(pager);
        // Keeps up to five pages on each side of the current one alive, so swiping back does not
        // recreate them.
        viewPager.setOffscreenPageLimit(5);

        setupTabs();
        if (selectedTab < pager.getCount())
            viewPager.setCurrentItem(selectedTab);
    }

    /**
     * Rebuilds the tab row. Each tab view carries its position as a tag, which the click handler
     * turns into a pager position. A divider goes between tabs but not after the last one, so
     * three tabs give the children tab, divider, tab, divider, tab.
     */
    private void setupTabs() {
        tabLayout.removeAllViews();
        for (int i = 0; i < pagerTab.length; i++) {
            XTextView tv = (XTextView) LayoutInflater.from(context).inflate(R.layout.fragment_pager_tab, tabLayout, false);
            tv.setText(pagerTab.tabs[i]);
            tv.setTag(i);
            tabLayout.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    viewPager.setCurrentItem((Integer) view.getTag());
                }
            });
            if (i != pagerTab.length - 1) {
                LayoutInflater.from(context).inflate(R.layout.fragment_pager_divider, tabLayout, true);
            }
        }
    }

    /**
     * Describes the pages as parallel arrays, where slot i holds the fragment class, tab title and
     * argument bundle of page i. Capacity starts at 5 and grows by 5 whenever add finds the arrays
     * full.
     */
    public static class PagerTab implements Parcelable, Serializable {

        private static final long serialVersionUID = 5554517450000129384L;
        public Class<? extends Fragment>[] clazzs;
        public Bundle[] bundles;
        String[] tabs;
        /**
         * Array capacity, and after trim the exact number of tabs.
         */
        private int length = 5;
        /**
         * Next free slot, which add fills.
         */
        private int index;

        {
            clazzs = new Class[length];
            tabs = new String[length];
            bundles = new Bundle[length];
        }

        public PagerTab() {

        }

        /**
         * Rebuilds the three arrays from a parcel in the order writeToParcel wrote them. length
         * and index keep their defaults of 5 and 0 here, so trim is what sets length to the real
         * count.
         */
        public PagerTab(Parcel source){
            Object[] c = source.readArray(getClass().getClassLoader());
            clazzs = new Class[c.length];
            System.arraycopy(c, 0, clazzs, 0, c.length);
            tabs = source.createStringArray();
            Object[] b = source.readArray(getClass().getClassLoader());
            bundles = new Bundle[b.length];
            System.arraycopy(b, 0, bundles, 0, b.length);
        }

        public PagerTab add(Class<? extends Fragment> clazz, String title, Bundle bundle) {
            // When all slots are used, each array is copied into one 5 larger. A sixth add
            // therefore moves the first five entries into arrays of 10 and fills slot 5.
            if (index >= length) {
                Class<? extends Fragment>[] newClazzs;
                String[] newTabs;
                Bundle[] newBundles;
                newClazzs = new Class[length + 5];
                newTabs = new String[length + 5];
                newBundles = new Bundle[length + 5];
                System.arraycopy(clazzs, 0, newClazzs, 0, length);
                System.arraycopy(tabs, 0, newTabs, 0, length);
                System.arraycopy(bundles, 0, newBundles, 0, length);

                length += 5;
                clazzs = newClazzs;
                tabs = newTabs;
                bundles = newBundles;
            }
            clazzs[index] = clazz;
            tabs[index] = title;
            bundles[index] = bundle;
            index++;
            return this;
        }

        /**
         * Cuts every array to the slots up to the last non-null class. Three tabs added to
         * capacity 5 give length 3, and no tabs give 0. A null class before the last filled slot
         * is kept.
         */
        public void trim() {
            int count = clazzs.length;
            // number of slots up to and including the last filled one; 0 when none is filled
            int i = 0;
            for (int j = count - 1; j >= 0; j--) {
                if (clazzs[j] != null) {
                    i = j + 1;
                    break;
                }
            }
            Class<? extends Fragment>[] newClazzs = new Class[i];
            String[] newTabs = new String[i];
            Bundle[] newBundles = new Bundle[i];

            System.arraycopy(clazzs, 0, newClazzs, 0, i);
            System.arraycopy(tabs, 0, newTabs, 0, i);
            System.arraycopy(bundles, 0, newBundles, 0, i);

            clazzs = newClazzs;
            tabs = newTabs;
            bundles = newBundles;
            length = i;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here has to match the read order in the parcel constructor.
            dest.writeArray(clazzs);
            dest.writeStringArray(tabs);
            dest.writeArray(bundles);
        }

        public static final Parcelable.Creator<PagerTab> CREATOR = new Parcelable.Creator<PagerTab>() {
            public PagerTab createFromParcel(Parcel source) {
                return new PagerTab(source);
            }

            public PagerTab[] newArray(int size) {
                return new PagerTab[size];
            }
        };
    }

    public class AdapterPager extends FragmentPagerAdapter {

        /**
         * Page list the pager reads. Its class count is the page count.
         */
        private PagerTab b;

        public AdapterPager(FragmentManager fm, PagerTab b) {
            super(fm);
            this.b = b;
        }

        @Override
        public Fragment getItem(int i) {
            // Each page is a fresh instance of the listed class with that slot's bundle as its
            // arguments. When reflection fails the error is printed and null is returned.
            Fragment item = null;
            try {
                item = b.clazzs[i].newInstance();
                item.setArguments(b.bundles[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        public int getCount() {
            return b.clazzs.length;
        }

    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Screen width, read once when the listener is created in initView and used as the
         * distance the indicator moves.
         */
        private int pageWidth = ToastUtil.getScreenWidth(context);

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        /**
         * Tab i sits at child 2 * i because dividers fill the odd positions. The move uses integer
         * division, so going from page 0 to 2 with 3 tabs on 1080 pixels slides from 0 to 720.
         * setFillAfter keeps the indicator at the end point after the animation.
         */
        @Override
        public void onPageSelected(int i) {
            // 去除上一tab选中状态
            tabLayout.getChildAt(currentPage * 2).setSelected(false);

            // 进行tab 动画移动
            TranslateAnimation tanimation = new TranslateAnimation(currentPage * pageWidth / pagerTab.length, i * pageWidth / pagerTab.length, 0, 0);
            tanimation.setDuration(300);
            tanimation.setFillAfter(true);
            tabIndicator.startAnimation(tanimation);
            currentPage = i;

            // 选中当前tab
            tabLayout.getChildAt(currentPage * 2).setSelected(true);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
