/*
 * Runs the discover screen: a two-page ViewPager whose custom left and center headers stay in
 * sync, whether the user taps a header or swipes. It also shows a popup ad dialog. readArguments
 * creates the request objects that initView and loadPopupAd use. initView builds the dialog before
 * the first ad request, because the request callback loads the ad image into the dialog's view and
 * shows it. Logged-out users see a popup only when its id or day differs from the record cached
 * under the key "MineFragment". After the first time the fragment is shown, every later showing
 * fetches the ad again and may post an EventBus event.
 */
package cn.seldetix.app.ui.fragment.account;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.adapter.TabAdapter;
import cn.seldetix.app.bean.RedBean;
import cn.seldetix.app.bean.SavBean;
import cn.seldetix.app.bean.cachBean;
import cn.seldetix.app.extra.ActionTools2;
import cn.seldetix.app.ui.fragment.base.ListFragment;
import cn.seldetix.app.ui.fragment.base.StonePagerFragment;
import cn.seldetix.app.ui.fragment.base.WebFragmentNew;
import cn.seldetix.app.ui.fragment.personal.ActListFragment;
import cn.seldetix.app.view.SListView;
import cn.seldetix.app.view.XListView;
import cn.seldetix.app.widget.UnderlineIndicatorView2;

import com.growingio.android.sdk.agent.VdsAgent;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

import unnamed.ActListPresenter;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.ImageRequestBuilder;
import unnamed.NetApi;
import unnamed.SimpleTitleBar;
import unnamed.TimeUtils;
import unnamed.UserPrefs;

public class FindFragment extends BaseFragment implements View.OnClickListener {
	protected FragmentManager fm;
	private View titleBar;

	private RelativeLayout leftTab;
	private RelativeLayout centerTab;
	private TextView leftTabText;
	private TextView centerTabText;
	private View leftLine;
	private View rightLine;
	private ViewPager viewPager;
	private RelativeLayout tabLayout;
	private String pageName;
	private List<RedBean> datas;
	private List<Fragment> fragments;
	private UnderlineIndicatorView2 indicator;
	private StonePagerFragment.PagerTab pagerTab;

	private  List<SListView> mListViews;

	private XListView listView;

	private  ListFragment redListFragment;
	private  ListFragment secondListFragment;
	private  ListFragment thirdListFragment;

	private ApiRequest<List<RedBean>> redListLoader;
	private ApiRequest<String> codeLoader;


	private ActListPresenter cacheStore;

	/**
	 * Set to the current time on every pause.
	 */
	Date pauseTime = null;
	Date resumeTime = null;

	Dialog popupDialog;
	private ImageView popupImage;

	/**
	 * The latest ad response. The popup image's click handler reads it, which works because the
	 * dialog is only shown from onSuccess, after this field has been assigned.
	 */
	SavBean adInfo;

	/**
	 * Rebuilt on each loadPopupAd call; holds the popup id and date that get written to the cache
	 * when a popup is shown to a logged-out user.
	 */
	cachBean popupCache;
	private ApiRequest<SavBean> adLoader;

	/**
	 * The first visible onHiddenChanged only clears this flag, so the ad reload and the
	 * cache-driven event start from the second showing.
	 */
	private boolean firstShow = true;

	@Override
	protected void readArguments(Bundle data) {
		// Runs before initView and reads the host activity, so the fragment must already be
		// attached.
		cacheStore = ActListPresenter.getInstance(context);
		codeLoader = new ApiRequest<>(context);
		fm = activity.getSupportFragmentManager();
		adLoader = new ApiRequest<>(context);
	}

	@Override
	protected String getTitle() {
		return "发现";
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_find, null);
	}

	@Override
	protected void initView(View view) {
		fragments = new ArrayList<>();
		titleBar = new SimpleTitleBar(view).setTitle("发现").getTitleBar();

		// Each page receives its index under "Type". Only indices 0 and 1 create a fragment, so
		// the adapter gets two pages, matching the left and center headers.
		for (int i = 0; i < 3; i++) {
			Bundle bundle = new Bundle();
			bundle.putInt("Type", i);

			if (i == 0) {
				Fragment fragment = new ActListFragment();
				fragment.setArguments(bundle);
				fragments.add(fragment);
			} else if (i == 1) {

				Fragment fragment = new WebFragmentNew();
				fragment.setArguments(bundle);
				fragments.add(fragment);
			}
		}
		viewPager = (ViewPager) view.findViewById(R.id.red_viewPager);
		// The child fragment manager is used so the pages are nested inside this fragment.
		TabAdapter adapter = new TabAdapter(
				getChildFragmentManager(), fragments, this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new TabPageListener());

		leftTab = (RelativeLayout) view.findViewById(R.id.left);
		centerTab = (RelativeLayout) view.findViewById(R.id.center);
		leftTabText =(TextView) view.findViewById(R.id.tv_ld);
		centerTabText =(TextView) view.findViewById(R.id.tv_js);
		leftLine = view.findViewById(R.id.ud_left);
		leftLine.setVisibility(View.VISIBLE);
		rightLine = view.findViewById(R.id.ud_right);
		rightLine.setVisibility(View.GONE);

		leftTab.setOnClickListener(this);
		centerTab.setOnClickListener(this);

		// Sets up the same state as a tap on the left header or onPageSelected(0): page 0, left
		// header orange, left underline shown.
		viewPager.setCurrentItem(0);
		centerTabText.setTextColor(context.getResources()
				.getColor(R.color.black));
		leftTabText.setTextColor(context.getResources()
				.getColor(R.color.orange2));
		leftLine.setVisibility(View.VISIBLE);
		rightLine.setVisibility(View.GONE);

		// The dialog must exist before loadPopupAd, since the success callback writes into
		// popupImage and shows popupDialog.
		initPopupDialog();
		loadPopupAd();
	}

	private void loadPopupAd() {
		popupCache = new cachBean();
		// Requests the ad for position "3"; a returned popup is shown only when its own pos is
		// also 3.
		NetApi.getPopupAndSuspend(adLoader, "3", new ApiCallback<SavBean>() {
			@Override
			public void onSuccess(SavBean data) {
				adInfo = data;
				// Logged-in users see a popup on every successful load with pos 3; no cache is
				// read or written on this path.
				if (UserPrefs.hasToken()) {
					if (adInfo.getsAdvPopup() != null&&adInfo.getsAdvPopup().getPos() == 3) {

						ImageRequestBuilder.with(context)
								.load(adInfo.getsAdvPopup().getImg())
								.placeholder(R.drawable.pop_default).into(popupImage);
						VdsAgent.showDialog(popupDialog);
					}
				} else {
					if (adInfo.getsAdvPopup() != null) {
						if (adInfo.getsAdvPopup().getPos() == 3) {
							if (cacheStore.getCache("MineFragment") != null) {
								cachBean bean = (cachBean) cacheStore.getCache("MineFragment");
								// show the popup once per popup id and day
								if (!bean.getPopId().equals(adInfo.getsAdvPopup().getId() + "") || !bean.getPopDate().equals(TimeUtils.getToday())) {
									// For example, a cached id "12" with yesterday's date, against
									// popup 12 today, fails the date check: the record is
									// overwritten with today's date and the popup is shown. The
									// same id with today's date shows nothing.
									popupCache.setPopId(adInfo.getsAdvPopup().getId() + "");
									String today = TimeUtils.getToday();
									popupCache.setPopDate(today);
									cacheStore.putCache("MineFragment", popupCache);

									ImageRequestBuilder.with(context)
											.load(adInfo.getsAdvPopup().getImg())
											.placeholder(R.drawable.pop_default).into(popupImage);

									VdsAgent.showDialog(popupDialog);
								}
							} else {
								// With no cached record, the popup is recorded and shown right
								// away, so the next load on the same day with the same id skips
								// it.
								popupCache.setPopId(adInfo.getsAdvPopup().getId() + "");
								String today = TimeUtils.getToday();
								popupCache.setPopDate(today);
								cacheStore.putCache("MineFragment", popupCache);

								ImageRequestBuilder.with(context)
										.load(adInfo.getsAdvPopup().getImg())
										.placeholder(R.drawable.pop_default).into(popupImage);

								VdsAgent.showDialog(popupDialog);
							}
						}
					} else {
						cacheStore.putCache("MineFragment", "");
					}
				}
			}

			// Failures are ignored, so no dialog appears and the cache stays as it was.
			@Override
			public void onError(int code, String message) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			// setCurrentItem also triggers TabPageListener.onPageSelected when the page changes,
			// which applies the same header styling.
			viewPager.setCurrentItem(0);
			centerTabText.setTextColor(context.getResources()
					.getColor(R.color.black));
			leftTabText.setTextColor(context.getResources()
					.getColor(R.color.orange2));
			leftLine.setVisibility(View.VISIBLE);
			rightLine.setVisibility(View.GONE);
			break;
		case R.id.center:
			centerTabText.setTextColor(context.getResources()
					.getColor(R.color.orange2));
			leftTabText.setTextColor(context.getResources()
					.getColor(R.color.black));
			viewPager.setCurrentItem(1);
			leftLine.setVisibility(View.GONE);
			rightLine.setVisibility(View.VISIBLE);
			break;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment becomes visible, the current page is recorded as "4", and any
		// popup dialog still open is cancelled.
		if (!hidden) {
			UserPrefs.setCurrentPage("4");
			if (!firstShow) {
				loadPopupAd();
				try {
					// readCache can throw FileNotFoundException; it is caught and printed, and in
					// that case no event is posted.
					if (cacheStore.readCache("4") != null) {
						EventBus.getDefault().post("4", "login_success");
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				firstShow = false;
			}
			if (popupDialog != null) {
				popupDialog.cancel();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		pauseTime = new Date(System.currentTimeMillis());

	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * Only onPageSelected does anything: it mirrors the header tap styling for pages changed by
	 * swiping. Other page indices leave the headers unchanged.
	 */
	class TabPageListener implements ViewPager.OnPageChangeListener {


		@Override
		public void onPageScrolled(int i, float v, int i2) {

		}

		@Override
		public void onPageSelected(int i) {
			switch (i) {
				case 0:
					leftLine.setVisibility(View.VISIBLE);
					rightLine.setVisibility(View.GONE);
					centerTabText.setTextColor(context.getResources()
							.getColor(R.color.black));
					leftTabText.setTextColor(context.getResources()
							.getColor(R.color.orange2));
					break;
				case 1:

					leftLine.setVisibility(View.GONE);
					rightLine.setVisibility(View.VISIBLE);
					centerTabText.setTextColor(context.getResources()
							.getColor(R.color.orange2));
					leftTabText.setTextColor(context.getResources()
							.getColor(R.color.black));
					break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	}
	private void initPopupDialog() {
		// Touching outside the dialog does not close it, so the close button and the image click
		// are the dialog's own ways to dismiss it.
		popupDialog = new Dialog(context, R.style.edit_AlertDialog_style);
		popupDialog.setContentView(R.layout.activity_start_dialog);
		popupDialog.setCanceledOnTouchOutside(false);
		Button close = (Button) popupDialog.findViewById(R.id.btn_close);
		popupImage = (ImageView) popupDialog.findViewById(R.id.start_img);
		popupImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Runs the action described by the current popup's act and ext fields, then closes
				// the dialog.
				ActionTools2.toAction(adInfo.getsAdvPopup().getAct(), adInfo.getsAdvPopup().getExt()).doAction();
				popupDialog.cancel();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupDialog.cancel();
			}
		});

		// Zero x and y offsets keep the window at the position its gravity gives it.
		WindowManager.LayoutParams lp = popupDialog.getWindow().getAttributes();
		lp.x = 0;
		lp.y = 0;
		popupDialog.onWindowAttributesChanged(lp);
	}
}
