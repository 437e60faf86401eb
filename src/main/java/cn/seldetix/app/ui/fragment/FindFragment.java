/*
 * Discovery tab with two pages in a ViewPager: user investment records first, then system
 * messages, each a list fragment set up by the adapter class it receives. setupActivity sets the
 * shared action bar title, shows the bar and hides the back button. initViews finds the pager, and
 * loadData builds the pages and attaches them. initActionBar instead sizes and fills an in-layout
 * bar that has a feedback button.
 */
package cn.seldetix.app.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.adapter.TabAdapter;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.ui.fragment.base.StoneListFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.InvestRecordAdapter;
import unnamed.PageNavigator;
import unnamed.SystemMessageFragment;

/**
 * 发现 fragment
 * （1）‘用户投资’列表，即显示投资信息
 * （2）‘系统消息’即消息列表
 */
public class FindFragment extends BaseFragment {
    private TabAdapter tabAdapter;


    private ViewPager viewPager;

    @Override
    protected void setupActivity(BaseActivity activity) {
        super.setupActivity(activity);
        activity.setBarTitle("最新动态");
        activity.setActionBarVisible(true);
        activity.setBackVisible(false);
    }

    @Override
    protected String getBarTitle() {
        // The bar title comes from setupActivity rather than from here.
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_find, parent, false);
        return root;
    }

    @Override
    protected void initViews(View root) {
        viewPager = (ViewPager) root.findViewById(R.id.red_viewPager);
    }


    @Override
    protected void loadData() {
        // Each call builds two new page fragments and a new adapter, replacing whatever the pager
        // held.
        List<Fragment> fragmentList = new ArrayList<>();
        Fragment userInvest = new StoneListFragment();
        Bundle bundle = new Bundle();
        // The "LIST_ADAPTER" argument carries the adapter's class, not an instance of it.
        bundle.putSerializable("LIST_ADAPTER", InvestRecordAdapter.class);
        userInvest.setArguments(bundle);
        fragmentList.add(userInvest);

        Fragment systemMessage = new StoneListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("LIST_ADAPTER", SystemMessageFragment.class);
        systemMessage.setArguments(bundle1);
        fragmentList.add(systemMessage);

        // The child fragment manager ties the pages to this fragment's lifecycle, and the list
        // order fixes the page order.
        tabAdapter = new TabAdapter(this.getChildFragmentManager(), fragmentList, this);
        viewPager.setAdapter(tabAdapter);
    }

    private void initActionBar() {

        View virStatusBar = findView(R.id.actionbar_virtual_statusbar);
        View virActionBar = findView(R.id.actionbar_virtual_actionbar);

        TextView barTitle = (TextView) virActionBar.findViewById(R.id.bar_title);
        View barRightLayout = virActionBar.findViewById(R.id.bar_right_layout);
        ImageView barRightImage = (ImageView) virActionBar.findViewById(R.id.bar_right_img);
        View barReturn = virActionBar.findViewById(R.id.bar_left);

        barTitle.setText("发现");
        barRightLayout.setVisibility(View.VISIBLE);
        barReturn.setVisibility(View.GONE);
        barRightImage.setImageResource(R.drawable.icon_feedback);
        barRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                StatisticBean.onEvent("33", "1");//留言
                // The cast requires the context to be a MainActivity.
                PageNavigator.openFeedback((MainActivity) context);
            }
        });


        BaseActivity ba = (BaseActivity) getActivity();

        // From KitKat on, the status bar placeholder takes the activity's status bar height; below
        // KitKat it collapses to 0. The action bar placeholder takes the action bar height in both
        // cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            virStatusBar.getLayoutParams().height = ba.statusBarHeight;
            virActionBar.getLayoutParams().height = ba.actionBarHeight;
        } else {
            virStatusBar.getLayoutParams().height = 0;
            virActionBar.getLayoutParams().height = ba.actionBarHeight;
        }
    }


}
