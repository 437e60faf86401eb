/*
 * Shows the list of in-progress products with sticky category headers. A full load runs two
 * requests: queryInProgressProjectV3, then queryInProgressProjectV7, whose result is appended and
 * kept in cachedCategories. A partial refresh runs only the first request and appends the kept
 * list. The reloadAll flag chooses between the two and is cleared when the second result is
 * applied. A Handler reloads every 180 seconds while the fragment is visible, and re-showing the
 * fragment reloads after a pause of three minutes or more. A popup ad from getPopupAndSuspend is
 * shown to logged-in users whenever it is offered, and otherwise at most once per popup id per
 * day.
 */
package cn.seldetix.app.ui.fragment.projectlist;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.BannerBean;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.ProjectCategoryBean;
import cn.seldetix.app.bean.SavBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.bean.cachBean;
import cn.seldetix.app.extra.ActionTools2;
import cn.seldetix.app.view.BannerView;
import cn.seldetix.app.view.XListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import luki.x.util.WidgetUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.ActListPresenter;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.ImageRequestBuilder;
import unnamed.PageNavigator;
import cn.seldetix.app.adapter.ProjectListAdapter;
import unnamed.SimpleTitleBar;
import unnamed.TimeUtils;
import unnamed.UserPrefs;

/**
 * 理财产品
 *
 */
public class ProjectListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private StickyListHeadersListView stickyListView;
    private XListView listView;
    private ProjectListAdapter listAdapter;
    /**
     * firstLoader is built with an extra true argument and serves only the very first list
     * request. Later ones use projectLoader, and recommendLoader serves the second request of a
     * full load.
     */
    private ApiRequest<List<ProjectCategoryBean>> firstLoader, projectLoader, recommendLoader;
    private BannerView bannerView;
    private ApiRequest<List<BannerBean>> bannerLoader;

    private View headerView;

    private boolean isLoaded;
    private ApiRequest<SavBean> popupLoader;
    private ImageView startImageView;

    /**
     * Stores, under the key "ProjectListFragment", the popup id and date last shown to a user
     * without a token.
     */
    private ActListPresenter cacheStore;
    /**
     * The second-request result from the last full load, appended to every partial refresh.
     */
    private List<ProjectCategoryBean> cachedCategories;

    Dialog popupDialog;
    SavBean advConfig;
    /**
     * Recreated on each loadPopup call and written to cacheStore when a popup is shown.
     */
    cachBean popupCache;

    @Override
    protected void onCreateData(Bundle bundle) {
        super.onCreateData(bundle);

        firstLoader = new ApiRequest<>(context,true);
        projectLoader = new ApiRequest<>(context);
        bannerLoader = new ApiRequest<>(context);
        recommendLoader = new ApiRequest<>(context);

        EventBus.getDefault().register(this);
        // Starts the periodic refresh chain; each handled message schedules the next.
        refreshHandler.sendEmptyMessageDelayed(0, 180*1000);
    }

    @Override
    protected void setupTitleBar(BaseActivity activity) {
        super.setupTitleBar(activity);

        activity.setBackVisible(false);
        activity.setRightVisible(false);
        activity.setTitleText("理财产品");
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        return inflate.inflate(R.layout.fragment_project_list, container, false);
    }

    /**
     * Chooses firstLoader for the first loadProjects call only.
     */
    private boolean firstLoad = true;
    private boolean networkOn = false;
    /**
     * The first onHiddenChanged(false) only clears this flag and restarts the timer, because
     * initView has just loaded everything.
     */
    private boolean skipResume = true;
    String keyword = "", sortKey = "", filterKey = "";
    /**
     * Set in onPause. Cleared when the fragment is shown again, whether or not that triggers a
     * refresh.
     */
    Date pauseTime = null, resumeTime = null;
    /**
     * When false, a pending refresh message does nothing and does not reschedule, so the chain
     * stops until onHiddenChanged restarts it.
     */
    private boolean visible = true;
    private boolean reloadAll = false;
    /**
     * Rebuilt from scratch on each successful first request and then extended with the
     * second-request or cached list.
     */
    private List<ProjectCategoryBean> categories = new ArrayList<>();

    /**
     * Each message reloads and queues the next one 180000 ms (three minutes) later, but only while
     * visible.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (visible) {
                loadProjects();
                refreshHandler.sendEmptyMessageDelayed(0, 180*1000);
            }
        }
    };

    @Override
    protected void initView(View view) {

        // Makes the first load a full one, so the second list is fetched and cached.
        reloadAll = true;
        cacheStore = ActListPresenter.get(context);
        popupLoader = new ApiRequest<>(context,true);
        listAdapter = new ProjectListAdapter(getActivity());
        stickyListView = view.findViewById(R.id.project_list);
        stickyListView.setVerticalFadingEdgeEnabled(false);
        stickyListView.setVerticalScrollBarEnabled(false);
        stickyListView.setOnItemClickListener(this);
        stickyListView.setOnItemLongClickListener(this);
        stickyListView.setDivider(null);
        stickyListView.setDividerHeight(0);

        listView = stickyListView.getXListView();

        listView.setBackgroundColor(getResources().getColor(R.color.tab_top_bg));

        listView.setPullDownEnable(true);
        listView.setPullRefreshEnable(true);
        stickyListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                StatisticBean.onEvent("26","3");
                // A pull-to-refresh always does a full load and also re-requests the popup.
                reloadAll = true;
                loadPopup();
                loadProjects();
            }

            @Override
            public void onLoadMore() {

            }
        });

        stickyListView.setAdapter(listAdapter);

        headerView = new SimpleTitleBar(view).setTitle("理财产品").getTitleBar();

        // Must run before loadPopup, because the popup callback loads into startImageView and
        // shows popupDialog.
        setupPopup();
        loadPopup();
        refresh();
    }

    public void refresh() {
        loadProjects();
    }

    private void onReady() {
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

        // Maps the clicked position through WidgetUtils.getRealPosition against listView before
        // the adapter lookup.
        int curPosition = WidgetUtils.getRealPosition(listView, position);
        ProjectBean entity = listAdapter.getItem(curPosition);

        PageNavigator.openProject(context, entity);

        StatisticBean.onEvent("27","1",entity.id);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by onHiddenChanged to decide whether enough time has passed to reload.
        pauseTime = new Date(System.currentTimeMillis());

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Runs on every show: records the current page as "2" and re-enables the timed
            // refresh.
            UserPrefs.setCurrentPage("2");
            visible = true;
	        if (!skipResume) {
                loadPopup();
		        resumeTime = new Date(System.currentTimeMillis());
		        if (pauseTime != null) {
			        // Reloads only after at least three minutes. For example, paused at 10:00 and
			        // shown at 10:02 gives 2, so no reload; shown at 10:05 gives 5, so it reloads.
			        // With no pause recorded, it always reloads.
			        long s = TimeUtils.minutesBetween(pauseTime, resumeTime);
			        if (s >= 3) {
				        pauseTime = null;
				        refresh();
			        } else {
				        pauseTime = null;
			        }
		        } else {
			        refresh();
		        }
		        // Removing queued messages before scheduling keeps a single pending refresh
		        // instead of stacking timers.
		        refreshHandler.removeMessages(0);
		        refreshHandler.sendEmptyMessageDelayed(0, 180*1000);
	        } else {
		        skipResume = false;
		        refreshHandler.removeMessages(0);
		        refreshHandler.sendEmptyMessageDelayed(0, 180*1000);
	        }
	        if (popupDialog != null) {
			        // Closes any popup still open whenever the fragment is shown.
			        popupDialog.cancel();
		        }
        } else {
	        // Only flips the flag; the already queued message will then end the refresh chain.
	        visible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void loadProjects() {

        networkOn = UserPrefs.hasToken();

        // Both callbacks end the pull-to-refresh animation. Success then either starts the second
        // request or binds at once with the cached list.
        NetApi.queryInProgressProjectV3(firstLoad ? firstLoader : projectLoader, new ApiCallback<List<ProjectCategoryBean>>() {
	        @Override
	        public void onFailure(int rCode, String msg) {
                listView.stopRefresh();
	        }

	        @Override
	        public void onSuccess(List<ProjectCategoryBean> obj) {

                listView.stopRefresh();

                categories.clear();
                categories.addAll(obj);

                // On a full load the adapter is not bound here; loadRecommended binds after
                // appending its list, so the list appears once with both parts.
                if (reloadAll) loadRecommended();
                else
                {
                    categories.addAll(cachedCategories);
                    bindAdapter();
                }
            }
        });
        // Cleared as soon as the request is issued, not on success, so a retry uses projectLoader
        // even if the first request failed.
        firstLoad = false;
    }

    private void loadRecommended() {
        NetApi.queryInProgressProjectV7(recommendLoader, new ApiCallback<List<ProjectCategoryBean>>() {
            @Override
            public void onFailure(int i, String s) {
                // On failure reloadAll stays true, so the next loadProjects tries the second
                // request again.
                listView.stopRefresh();
            }

            @Override
            public void onSuccess(List<ProjectCategoryBean> list) {
                // Applies the result only while reloadAll is set. A call made after it was
                // cleared changes nothing.
                if (reloadAll) {
                    cachedCategories = list;

                    reloadAll = false;
                    categories.addAll(list);
                    bindAdapter();
                }
            }
        });
    }

    /**
     * Flattens every category's spList into one list and tags each bean with its category's index
     * and id. The index counts empty categories too, so it matches the header array position. For
     * example, categories A (2 items), B (empty) and C (1 item) give three beans with groups 0, 0
     * and 2, and an array of three headers.
     */
    private void bindAdapter() {
        List<ProjectBean> collect = new ArrayList<>();
        int i=0;
        for (ProjectCategoryBean category : categories) {

            if (category.spList != null && !category.spList.isEmpty()) {
                for (ProjectBean bean : category.spList) {
                    collect.add(bean);
                    bean.group = i;
                    bean.categoryId = category.categoryId;
                }
            }

            i++;

            System.out.println(category);
        }

        ProjectCategoryBean tempCategories[] = new ProjectCategoryBean[categories.size()];
        tempCategories = categories.toArray(tempCategories);

        listAdapter.setData(collect, tempCategories);
    }

    /**
     * Builds the popup dialog once. Tapping the image runs the action from advConfig's popup act
     * and ext values and then closes the dialog, and the close button only closes it. The window
     * offset is set to 0,0.
     */
    private void setupPopup() {
        popupDialog = new Dialog(context, R.style.edit_AlertDialog_style);
        popupDialog.setContentView(R.layout.activity_start_dialog);
        popupDialog.setCanceledOnTouchOutside(false);
        Button btn_close = (Button) popupDialog.findViewById(R.id.btn_close);
        startImageView = (ImageView) popupDialog.findViewById(R.id.start_img);
        startImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActionTools2.toAction(advConfig.getsAdvPopup().getAct(), advConfig.getsAdvPopup().getExt()).doAction();
                popupDialog.cancel();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupDialog.cancel();
            }
        });

        final Window window = popupDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        popupDialog.onWindowAttributesChanged(wl);
    }

    /**
     * 请求广告位接口
     */
    private void loadPopup() {
        // Each call starts a fresh cache record, filled only if a popup is about to be shown to a
        // user without a token.
        popupCache = new cachBean();
        NetApi.getPopupAndSuspend(popupLoader, "1", new ApiCallback<SavBean>() {
            @Override
            public void onSuccess(SavBean data) {
                advConfig = data;
                // Logged-in users see the popup on every load when it is offered at position 1,
                // with no once-a-day check.
                if (UserPrefs.hasToken()) {
                    if (advConfig.getsAdvPopup() != null && advConfig.getsAdvPopup().getPos() == 1) {
                        ImageRequestBuilder.with(context).load(advConfig.getsAdvPopup().getImg()).placeholder(R.drawable.pop_default).into(startImageView);
                        if (popupDialog instanceof Dialog) {
                            VdsAgent.showDialog((Dialog) popupDialog);
                        } else {
                            popupDialog.show();
                        }
                    }
                } else {
                    if (advConfig.getsAdvPopup() != null) {
                        if (advConfig.getsAdvPopup().getPos() == 1) {
                            if (null != cacheStore.getAsObject("ProjectListFragment")) {
                                cachBean cacheContent = (cachBean) cacheStore.getAsObject("ProjectListFragment");
                                // Nothing is shown when the cached id and date both match, e.g. id
                                // "12" already shown today. A different id, or the same id on
                                // another day, overwrites the record and shows the popup.
                                if (cacheContent.getPopId().equals(advConfig.getsAdvPopup().getId() + "") && cacheContent.getPopDate().equals(TimeUtils.getToday())) {

                                } else {
                                    popupCache.setPopId(advConfig.getsAdvPopup().getId() + "");
                                    String today = TimeUtils.getToday();
                                    popupCache.setPopDate(today);
                                    cacheStore.put("ProjectListFragment", popupCache);

                                    ImageRequestBuilder.with(context).load(advConfig.getsAdvPopup().getImg()).placeholder(R.drawable.pop_default).into(startImageView);
                                    if (popupDialog instanceof Dialog) {
                                        VdsAgent.showDialog((Dialog) popupDialog);
                                    } else {
                                        popupDialog.show();
                                    }
                                }
                            } else {
                                popupCache.setPopId(advConfig.getsAdvPopup().getId() + "");
                                String today = TimeUtils.getToday();
                                popupCache.setPopDate(today);
                                cacheStore.put("ProjectListFragment", popupCache);

                                ImageRequestBuilder.with(context).load(advConfig.getsAdvPopup().getImg()).placeholder(R.drawable.pop_default).into(startImageView);
                                if (popupDialog instanceof Dialog) {
                                    VdsAgent.showDialog((Dialog) popupDialog);
                                } else {
                                    popupDialog.show();
                                }
                            }
                        }


                    } else {
                        // With no popup offered, an empty string replaces the stored record under
                        // the key.
                        cacheStore.put("ProjectListFragment", "");
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the queued refresh message so the handler cannot call loadProjects after the
        // fragment is destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticBean.onEvent("27","2");
        // Returns false after logging, so the long press is reported as not consumed.
        return false;
    }

    /**
     * 如果是占位符项目
     */
    public static boolean isPlaceholder(ProjectBean project) {
        // Placeholder projects are marked with id -1; null counts as not a placeholder.
        return project != null && project.id == -1;
    }

    @Subscriber(tag = "login_success")
    private void loginSuccess(String s) {
        // Only the "001" payload triggers a reload, and it is a full one, so the second list is
        // re-fetched after login.
        if (s.equals("001"))  { reloadAll = true; loadProjects(); }
    }
}
