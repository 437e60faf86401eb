/*
 * Runs the home screen with four bottom tabs. Each tab's fragment is created on first selection
 * and afterwards only shown or hidden in the shared content frame. selectTab is the one path that
 * switches tabs: clicks, onResume, restored state and ActionTools.doAction all go through it, and
 * it records the choice in selectedTab and currentFragment. onCreate registers the activity with
 * StoneApp, a connectivity receiver and EventBus, then runs any ActionTools passed in the intent;
 * onDestroy undoes the first two. Network callbacks toggle a help text and refresh the current
 * fragment, and the push registration id is uploaded on connect.
 */
package cn.seldetix.app.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.extra.ActionTools;
import cn.seldetix.app.ui.fragment.account.FindFragment;
import cn.seldetix.app.ui.fragment.account.ResourceFragment;
import cn.seldetix.app.ui.fragment.main.MyRecommendFragment;
import cn.seldetix.app.ui.fragment.projectlist.ProjectListFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import luki.x.util.NetStatusUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import unnamed.ActivityResultHandler;
import unnamed.ApiRequest;
import unnamed.NetApi;
import cn.seldetix.app.receiver.NetWorkStatusChangeReceiver;
import cn.jpush.android.api.JPushInterface;
import unnamed.ResultRouter;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        NetWorkStatusChangeReceiver.NetWorkListener {
    public static final String TAG = "MainActivity";

    /**
     * Tab ids shared with ActionTools, which passes them to selectTab.
     */
    public static final int TAB_RECOMMEND = 1;
    public static final int TAB_PROJECT = 2;
    public static final int TAB_FIND = 3;
    public static final int TAB_MINE = 4;


    // 四个一级页面
    private ProjectListFragment projectListFragment;
    private MyRecommendFragment recommendFragment;
    private FindFragment findFragment;
    private ResourceFragment resourceFragment;
    /**
     * The fragment of the selected tab; it is told about pause, resume and destroy through
     * onHiddenChanged and refreshed when the network returns.
     */
    private BaseFragment currentFragment;

    // 四个Tab
    private LinearLayout recommendLayout, projectLayout, mineLayout, findLayout;
    // 图标
    private ImageView recommendIcon, projectIcon, mineIcon, findIcon;
    // 图标文字
    private TextView recommendText, projectText, mineText, findText;

    // 无网络时的提示，点击打开设置页面
    private TextView netHelpText;

    /**
     * 0 means no tab has been chosen yet, so the first selectTab call with a real id passes the
     * duplicate check; the value is saved in onSaveInstanceState.
     */
    private int selectedTab = 0; // 当前选中的Tab ID

    /**
     * Set when onPause told the current fragment it was hidden, so that onResume reverses this
     * only once.
     */
    private boolean fragmentHiddenOnPause = false;

    // 网络连接发生变化的监听
    private NetWorkStatusChangeReceiver connectivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent(true);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        String href = intent.getDataString();
        // 注册Activity
        StoneApp.register(this);
        // Views are bound before any tab is selected, because selectTab marks icons and texts as
        // selected.
        initViews();
        if (savedInstanceState != null) {
            // The tab pages come back with the activity; they are taken up again, not added twice.
            for (Fragment f : fragmentManager.getFragments()) {
                if (f instanceof MyRecommendFragment) {
                    recommendFragment = (MyRecommendFragment) f;
                } else if (f instanceof ProjectListFragment) {
                    projectListFragment = (ProjectListFragment) f;
                } else if (f instanceof ResourceFragment) {
                    resourceFragment = (ResourceFragment) f;
                } else if (f instanceof FindFragment) {
                    findFragment = (FindFragment) f;
                }
            }
            // Selects the saved tab and shows the re-bound fragment instead of adding a new one; a
            // saved 0 makes this a no-op, and onResume then picks the recommend tab.
            selectTab(savedInstanceState.getInt("selected_tab"));
        }
        setShowTitleBar(false);
        // 注册网络状态的监听
        connectivityReceiver = new NetWorkStatusChangeReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs any ActionTools from the _DATA extra after StoneApp registration, the views and the
        // receiver are set up; a tab action then selects a tab through the registered
        // MainActivity.
        handleIntent(getIntent());
        // Subscribes connectSuccess to the connect_success tag.
        EventBus.getDefault().register(this);
        // If the push service is already connected, the registration id is uploaded now;
        // connectSuccess also uploads it on a connect_success event with payload "001".
        if (JPushInterface.getConnectionState(context)) {
            Log.i("connect", "true");
            NetApi.updateAndroidRegistrationId(
                    new ApiRequest<String>(context, true), null);
        }
            // FLAG_TRANSLUCENT_STATUS exists from API 19 onwards, so it is added only there.
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Reads the ActionTools stored under _DATA; without one nothing happens, and with one
        // doAction may switch tabs here or open another page.
        ActionTools action = (ActionTools) intent
                .getSerializableExtra("_DATA");
        if (action != null) {
            action.doAction();
        }
    }

    /**
     * 初始化各个控件
     */
    private void initViews() {
        recommendLayout = (LinearLayout) findViewById(R.id.main_recommend_layout);
        projectLayout = (LinearLayout) findViewById(R.id.main_project_layout);
        mineLayout = (LinearLayout) findViewById(R.id.main_mine_layout);
        findLayout = (LinearLayout) findViewById(R.id.main_find_layout);
        recommendIcon = (ImageView) findViewById(R.id.main_recommend_iv);
        projectIcon = (ImageView) findViewById(R.id.main_project_iv);
        mineIcon = (ImageView) findViewById(R.id.main_mine_iv);
        findIcon = (ImageView) findViewById(R.id.main_find_iv);
        recommendText = (TextView) findViewById(R.id.main_recommend_tv);
        projectText = (TextView) findViewById(R.id.main_project_tv);
        mineText = (TextView) findViewById(R.id.main_mine_tv);
        findText = (TextView) findViewById(R.id.main_find_tv);

        netHelpText = (TextView) findViewById(R.id.main_net_help);
        // The help text starts visible when NetStatusUtils.b() is false and hidden when it is
        // true; later none() and net() switch it.
        netHelpText.setVisibility(NetStatusUtils.b() ? View.GONE : View.VISIBLE);
        // 设置点击监听
        recommendLayout.setOnClickListener(this);
        projectLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
        findLayout.setOnClickListener(this);
        netHelpText.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The help text opens system settings; each tab click selects its tab and records a
        // main_tab analytics event labelled with the tab name.
        switch (v.getId()) {
            case R.id.main_net_help:
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.main_recommend_layout:
                selectTab(TAB_RECOMMEND);
                MobclickAgent.onEvent(context, "main_tab", "精品推荐");
                break;
            case R.id.main_project_layout:
                selectTab(TAB_PROJECT);
                MobclickAgent.onEvent(context, "main_tab", "理财产品");
                break;
            case R.id.main_find_layout:
                selectTab(TAB_FIND);
                MobclickAgent.onEvent(context, "main_tab", "我的资产");
                break;
            case R.id.main_mine_layout:
                selectTab(TAB_MINE);
                MobclickAgent.onEvent(context, "main_tab", "更多");
                break;
        }
    }

    /**
     * 设置当前Tab的状态
     */
    private void setTabSelected(ImageView icon, TextView text) {
        // All four tabs are cleared first, so exactly one icon and one text stay selected.
        recommendIcon.setSelected(false);
        projectIcon.setSelected(false);
        mineIcon.setSelected(false);
        findIcon.setSelected(false);
        recommendText.setSelected(false);
        projectText.setSelected(false);
        mineText.setSelected(false);
        findText.setSelected(false);
        icon.setSelected(true);
        text.setSelected(true);
    }

    public void selectTab(int tabId) {
        // Re-selecting the current tab does nothing, which also makes the onResume call a no-op
        // once a tab is shown.
        if (selectedTab == tabId)
            return;
        selectedTab = tabId;
        // This first switch only updates the tab bar; an id outside 1 to 4 leaves the bar as it
        // was, and the transaction below then hides every fragment and shows none.
        switch (tabId) {
            case TAB_RECOMMEND:
                setTabSelected(recommendIcon, recommendText);
                break;
            case TAB_PROJECT:
                setTabSelected(projectIcon, projectText);

                break;
            case TAB_FIND:
                setTabSelected(findIcon, findText);
                break;
            case TAB_MINE:
                setTabSelected(mineIcon, mineText);
                break;
        }
        // Every created fragment is hidden before the chosen one is added or shown, so only one
        // stays visible in content_frame.
        FragmentTransaction trans = fragmentManager.beginTransaction();
        hideAllFragments(trans);
        // The first selection adds a fragment and later ones only show it, so it keeps its state;
        // TAB_FIND shows ResourceFragment and TAB_MINE shows FindFragment. Example: from the
        // recommend tab, a tap on the project tab adds ProjectListFragment, and a second tap
        // returns early at the duplicate check.
        switch (tabId) {
            case TAB_RECOMMEND:
                if (recommendFragment == null) {
                    recommendFragment = new MyRecommendFragment();
                    trans.add(R.id.content_frame, recommendFragment);
                } else {
                    trans.show(recommendFragment);
                }
                currentFragment = recommendFragment;
                break;
            case TAB_PROJECT:
                if (projectListFragment == null) {
                    projectListFragment = new ProjectListFragment();
                    trans.add(R.id.content_frame, projectListFragment);
                } else {
                    trans.show(projectListFragment);
                }
                currentFragment = projectListFragment;
                break;
            case TAB_FIND:
                if (resourceFragment == null) {
                    resourceFragment = new ResourceFragment();
                    trans.add(R.id.content_frame, resourceFragment);
                } else {
                    trans.show(resourceFragment);
                }
                currentFragment = resourceFragment;
                break;
            case TAB_MINE:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    trans.add(R.id.content_frame, findFragment);
                } else {
                    trans.show(findFragment);
                    // The title is set to 更多 only when an existing FindFragment is shown again,
                    // not when it is first added.
                    setTitleText("更多");
                }
                currentFragment = findFragment;
                break;
        }
        // The commit goes through even if state was already saved, as when doAction selects a tab
        // while another activity is in front.
        trans.commitAllowingStateLoss();
    }

    /**
     * Null checks skip tabs whose fragment has not been created yet.
     */
    private void hideAllFragments(FragmentTransaction trans) {
        if (recommendFragment != null) {
            trans.hide(recommendFragment);
        }
        if (projectListFragment != null) {
            trans.hide(projectListFragment);
        }
        if (findFragment != null) {
            trans.hide(findFragment);
        }
        if (resourceFragment != null) {
            trans.hide(resourceFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to reselect the tab after the activity is recreated.
        outState.putInt("selected_tab", selectedTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        // On the first resume selectedTab is still 0 unless an intent or saved state chose a tab,
        // so the recommend tab is shown; later resumes hit the duplicate check.
        if (selectedTab != 0) {
            selectTab(selectedTab);
        } else {
            selectTab(TAB_RECOMMEND);
        }

        // Undoes the onHiddenChanged(true) sent in onPause, but only if that pause actually sent
        // it; isVisible is inherited.
        if (isVisible && fragmentHiddenOnPause && currentFragment != null) {
            currentFragment.onHiddenChanged(false);
            fragmentHiddenOnPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
        // Tells the current fragment it is hidden while the activity is paused, the same signal a
        // tab switch would give it.
        if (isVisible && currentFragment != null) {
            currentFragment.onHiddenChanged(true);
            fragmentHiddenOnPause = true;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 5668 is forwarded, to the handler ResultRouter holds for it; with no
        // handler the result is dropped.
        if (requestCode == 5668) {
            // 获取相应的处理Handler
            ActivityResultHandler handler = ResultRouter.getInstance().registry()
                    .find(requestCode);
            if (handler != null) {
                handler.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gives the current fragment a final hidden notice before the activity goes away.
        if (isVisible && currentFragment != null) {
            currentFragment.onHiddenChanged(true);
        }
        // Pairs with registerReceiver in onCreate, just as StoneApp.unregister pairs with the
        // register call there.
        unregisterReceiver(connectivityReceiver);
        StoneApp.unregister(this);
    }

    /**
     * NetWorkListener callback that shows the help text, which opens system settings when tapped.
     */
    @Override
    public void none() {
        if (netHelpText != null) {
            netHelpText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * NetWorkListener callback with a connection type: it hides the help text and has the current
     * fragment refresh its data.
     */
    @Override
    public void net(int connectionType) {
        if (netHelpText != null) {
            netHelpText.setVisibility(View.GONE);
        }
        if (currentFragment != null) {
            currentFragment.refreshData();
        }
    }

    /**
     * Receives connect_success events from EventBus; only the payload "001" triggers the
     * registration id upload, the same request onCreate sends when the push service is already
     * connected.
     */
    @Subscriber(tag = "connect_success")
    private void connectSuccess(String s) {
        if (s.equals("001")) {
            NetApi.updateAndroidRegistrationId(
                    new ApiRequest<String>(context, true), null);
        }
    }
}
