/*
 * Shows the user's coupon wallet as three swipeable list pages with a tab strip, an underline
 * indicator and count badges. initViews builds the title bar and the three page fragments, wires
 * the ViewPager to the tabs, and then asks the server for new-item counts. A tab tap moves the
 * pager. The pager's page listener then moves the indicator, recolours the tab labels and hides
 * the badge of the opened tab. The count response fills the card and money badges and always hides
 * the red badge.
 */
package cn.seldetix.app.ui.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.adapter.TabAdapter;
import cn.seldetix.app.ui.fragment.base.ListFragment;
import cn.seldetix.app.ui.fragment.base.ListFragmentCard;
import cn.seldetix.app.ui.fragment.base.ListFragmentRead;
import cn.seldetix.app.view.XListView;
import cn.seldetix.app.widget.UnderlineIndicatorView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetApi;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.PageNavigator;
import unnamed.StringUtils;
import unnamed.TitleBarBuilder;

/**
 * 我的红包
 */
public class RedbagFragment extends BaseFragment implements View.OnClickListener {

    private String subtitle;
    private XListView listView;
    protected FragmentManager fragmentManager;
    private View titleBar;
    /**
     * Page fragments in tab order: index 0 is the left tab, 1 the centre tab and 2 the right tab.
     * onClick and onPageSelected both rely on this order.
     */
    private List<Fragment> pageFragments;
    private UnderlineIndicatorView tabIndicator;
    private ViewPager viewPager;
    private RelativeLayout leftTab;   //红包
    private RelativeLayout centerTab;
    private RelativeLayout rightTab;
    /**
     * Count badges, one per tab. Only the card and money badges are ever made visible, by
     * loadRedbagCount.
     */
    private TextView redBadge;
    private TextView cardBadge;
    private TextView moneyBadge;
    /**
     * Request handle passed to NetApi.checkNewCoupon. It must exist before loadRedbagCount runs,
     * so initData has to be called before initViews.
     */
    private ApiRequest<String> requestTask;
    /**
     * Tab labels. The selected tab's label is drawn in R.color.orange and the others in #333333.
     */
    private TextView redTabText;
    private TextView cardTabText;
    private TextView moneyTabText;

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestTask = new ApiRequest<String>(context);
        fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    protected String getTitle() {
        return "我的红包";
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root LayoutParams are not applied against a
        // container here.
        return inflater.inflate(R.layout.fragment_reward, null);
    }

    @Override
    protected void initViews(View root) {
        pageFragments = new ArrayList<>();
        // The right action opens the usage-rules web page and the left icon goes back through the
        // activity.
        titleBar = new TitleBarBuilder(root)
                .setTitle("我的券包")
                .setLeftIcon(R.drawable.icon_back)
                .setRightText("使用规则")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the analytics agent before the click is handled.
                        VdsAgent.onClick(this, v);
                        PageNavigator.openWebPage(activity, "http://www.lending.example/act/word/");
                    }
                }).setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        activity.onBackPressed();
                    }
                }).getRootView();
        // Builds one fragment per tab, so a page's index in pageFragments matches the loop
        // counter: ListFragment at 0, ListFragmentCard at 1 and ListFragmentRead at 2.
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            // Each page also receives its own index under the key "Type".
            bundle.putInt("Type", i);
            if (i == 0) {
                ListFragment invstedFragment = new ListFragment();
                invstedFragment.setArguments(bundle);
                pageFragments.add(invstedFragment);
            } else if (i == 1) {
                ListFragmentCard payBackFragment = new ListFragmentCard();
                payBackFragment.setArguments(bundle);
                pageFragments.add(payBackFragment);
            } else if (i == 2) {
                ListFragmentRead readTitleFragment = new ListFragmentRead();
                readTitleFragment.setArguments(bundle);
                pageFragments.add(readTitleFragment);
            }

        }
        tabIndicator = (UnderlineIndicatorView) findView(R.id.plv_user_info);
        viewPager = (ViewPager) root.findViewById(R.id.red_viewPager);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), pageFragments, this);
        viewPager.setAdapter(adapter);
        // All tab-state changes after a page switch, whether from a tap or a swipe, go through
        // this listener.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        leftTab = (RelativeLayout) root.findViewById(R.id.left);
        centerTab = (RelativeLayout) root.findViewById(R.id.center);
        rightTab = (RelativeLayout) root.findViewById(R.id.right);
        redBadge = (TextView) root.findViewById(R.id.badgeRed);
        cardBadge = (TextView) root.findViewById(R.id.badgecard);
        moneyBadge = (TextView) root.findViewById(R.id.badgeMoney);
        //tab上的字
        redTabText = (TextView) root.findViewById(R.id.badgeRedText);
        cardTabText = (TextView) root.findViewById(R.id.badgecardText);
        moneyTabText = (TextView) root.findViewById(R.id.invest_pay_del_money);

        leftTab.setOnClickListener(this);
        centerTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        // Sets the starting state to match page 0: indicator on the first tab and only the red
        // label highlighted.
        tabIndicator.setCurrentItem(0);

        redTabText.setTextColor(getResources().getColor(R.color.orange));
        cardTabText.setTextColor(Color.parseColor("#333333"));
        moneyTabText.setTextColor(Color.parseColor("#333333"));

        // Runs once per view creation. Badge counts are not refreshed when the user switches
        // pages.
        loadRedbagCount();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the pager position, the indicator and one badge are set here. Label colours change
        // in onPageSelected, which ViewPager calls when setCurrentItem moves it to a different
        // page.
        switch (v.getId()) {
            case R.id.left:
                viewPager.setCurrentItem(0);
                tabIndicator.setCurrentItem(0);
                break;
            case R.id.center:
                viewPager.setCurrentItem(1);
                // Opening the card tab clears its badge. The same happens for a swipe, in
                // onPageSelected.
                cardBadge.setVisibility(View.GONE);
                tabIndicator.setCurrentItem(1);
                break;
            case R.id.right:
                viewPager.setCurrentItem(2);
                moneyBadge.setVisibility(View.GONE);
                tabIndicator.setCurrentItem(2);
                break;
            default:
        }
    }

    /**
     * Keeps the indicator, the label colours and the badges in step with the visible page.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Each case highlights one label and greys the other two. Cases 1 and 2 also hide that
            // tab's badge. Case 0 hides no badge because loadRedbagCount always hides the red one.
            switch (position) {
                case 0:
                    tabIndicator.setCurrentItem(0);
                    redTabText.setTextColor(RedbagFragment.this.getResources().getColor(R.color.orange));
                    cardTabText.setTextColor(Color.parseColor("#333333"));
                    moneyTabText.setTextColor(Color.parseColor("#333333"));
                    break;
                case 1:
                    tabIndicator.setCurrentItem(1);
                    cardBadge.setVisibility(View.GONE);
                    redTabText.setTextColor(Color.parseColor("#333333"));
                    cardTabText.setTextColor(RedbagFragment.this.getResources().getColor(R.color.orange));
                    moneyTabText.setTextColor(Color.parseColor("#333333"));
                    break;
                case 2:
                    tabIndicator.setCurrentItem(2);
                    moneyBadge.setVisibility(View.GONE);
                    redTabText.setTextColor(Color.parseColor("#333333"));
                    cardTabText.setTextColor(Color.parseColor("#333333"));
                    moneyTabText.setTextColor(RedbagFragment.this.getResources().getColor(R.color.orange));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    protected void reloadData() {
        // Only delegates to BaseFragment. This fragment adds no reload behaviour of its own.
        super.reloadData();
    }

    /**
     * 查询卡券
     */
    private void loadRedbagCount() {
        // Expects a comma-separated reply of three integers: red count, card count and money
        // count.
        NetApi.checkNewCoupon(requestTask, new ApiCallback<String>() {
            @Override
            public void onSuccess(String objectId) {
                // An empty reply, or one that does not split into exactly three fields, leaves
                // every badge as the layout inflated it.
                if (!StringUtils.isEmpty(objectId)) {
                    String ids[] = objectId.split(",");
                    if (ids.length == 3) {
                        // Each field is parsed with Integer.parseInt, so the first field is read
                        // but never shown. Example: "2,3,0" hides the red badge, shows 3 on the
                        // card badge and hides the money badge.
                        int redCount = Integer.parseInt(ids[0]);
                        int cardCount = Integer.parseInt(ids[1]);
                        int money = Integer.parseInt(ids[2]);
                        //红包
                        redBadge.setVisibility(View.GONE);
                        // A badge is shown only for a positive count. Zero or a negative count
                        // hides it.
                        if (cardCount > 0) {
                            cardBadge.setVisibility(View.VISIBLE);
                            cardBadge.setText(cardCount + "");
                        } else {
                            cardBadge.setVisibility(View.GONE);
                        }
                        if (money > 0) {
                            moneyBadge.setVisibility(View.VISIBLE);
                            moneyBadge.setText(money + "");
                        } else {
                            moneyBadge.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Errors are ignored, so the badges stay in their inflated state.
            @Override
            public void onError2(int errorCode, String errorMessage) {

            }
        });
    }

}
