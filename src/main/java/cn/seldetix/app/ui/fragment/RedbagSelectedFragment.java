/*
 * Shows the coupons usable for an investment and returns the one the user picks. initData reads
 * three arguments: the project, the invest amount and the earlier chosen coupon id. loadRedNews
 * fetches the project's coupons, sortRedNews orders them by usability, and markChecked pre-checks
 * the earlier choice. A tap on a usable row checks it and presses back, and handleBack then packs
 * the checked coupon into the result bundle. The isCheck flag on each RedNew in mRedNews is the
 * selection state that findCheckedRedNew reads.
 */
package cn.seldetix.app.ui.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.RedNew;
import cn.seldetix.app.view.XListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActListPresenter;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.PageNavigator;
import unnamed.NetApi;
import unnamed.RedNewAdapter;
import unnamed.StringUtils;
import unnamed.TitleBarBuilder;

/**
 * 红包选择列表
 */
public class RedbagSelectedFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private View mTitleBar;
	private static final int REQUEST_CODE = 5;

	private XListView mListView;
	private List<RedNew> mRedNews = null;
	private RedNewAdapter mAdapter;
	private int mInitialPosition;
	private RedNew mSelectedRedNew;
	private int mLastPosition;
	private boolean mCanSelect;
	private ApiRequest<List<RedNew>> mRequest;
	private ActListPresenter mRedbagManager;
	private int mRetryCount;
	private int mPendingCount;
	private String mMoney;
	private ProjectBean mProject;
	private int mTempIndex;

	List<RedNew> mAllRedNews = new ArrayList<RedNew>();

	@Override
	protected void initData(Bundle bundle) {
		mRequest = new ApiRequest<List<RedNew>>(mContext);
		mRedNews = new ArrayList<RedNew>();
		// Despite the key, this holds a coupon id. markChecked compares it with RedNew.id, and
		// handleBack writes the chosen id, or -2, back under the same key.
		mInitialPosition = bundle.getInt("position");
		mProject = (ProjectBean) bundle.getSerializable("data");
		mMoney = bundle.getString("money");
		// An empty amount becomes "0" so the Integer.valueOf comparisons against minInvest have a
		// number to parse.
		if (StringUtils.isEmpty(mMoney)){
			mMoney = "0";
		}
		mAdapter = new RedNewAdapter(mRedNews, mContext,2);
		
		mRedbagManager = ActListPresenter.getInstance(mContext);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup group,
			Bundle bundle) {
		return inflater.inflate(R.layout.read_listview, null);
	}

	/**
	 * 获取红包
	 */
	@Override
	protected void loadRedNews() {
		NetApi.getCouponsForInvest(mRequest, String.valueOf(mProject.id),
				new ApiCallback<List<RedNew>>() {

					@Override
					public void onSuccess(List<RedNew> data) {
						// The refresh indicator is stopped on success and on error alike, so a
						// pull-to-refresh never stays spinning.
						mListView.stopRefresh();
						if (data.size() == 0) {
							mListView
									.setBackgroundResource(R.drawable.redbag_no_find);
						} else {
							// The sorted list replaces mRedNews, so later clicks index into the
							// same order the adapter shows. markChecked must run after this
							// reassignment because it walks mRedNews.
							mRedNews = sortRedNews(data);
							markChecked(mInitialPosition, true);
							mAdapter.setItems(mRedNews);
							mAdapter.investAmount = mMoney;
							mAdapter.project = mProject;
							mListView.setBackgroundResource(R.color.white);
						}

					}

					@Override
					public void onError(int status, String msg) {
						mListView.stopRefresh();
					}
				});
	}

	/**
	 * Splits coupons into category 2 and category 1, each divided by whether the project duration,
	 * the invest amount and the tag allow it. It returns usable category 1, then usable category
	 * 2, then unusable category 1, then unusable category 2, and drops coupons of any other
	 * category. Example: [usable rate, unusable voucher, usable voucher] becomes [usable voucher,
	 * usable rate, unusable voucher].
	 */
	private List<RedNew> sortRedNews(List<RedNew> data) {

		List<RedNew> rates = new ArrayList<RedNew>();
		List<RedNew> r_others = new ArrayList<RedNew>();
		List<RedNew> vouchers = new ArrayList<RedNew>();
		List<RedNew> v_others = new ArrayList<RedNew>();
		List<RedNew> allNews = new ArrayList<RedNew>();

		for (RedNew redNew : data) {
			if (redNew.categoryId == 2) {
				if (mProject.duration >= redNew.minDue
						&& Integer.valueOf(mMoney) >= redNew.minInvest
						&& hasMatchingPreferential(redNew.applyTag)) {
					rates.add(redNew);
				} else {
					r_others.add(redNew);
				}
			} else if (redNew.categoryId == 1) {
				if (mProject.duration >= redNew.minDue
						&& Integer.valueOf(mMoney) >= redNew.minInvest
						&& hasMatchingPreferential(redNew.applyTag)) {
					vouchers.add(redNew);
				} else {
					v_others.add(redNew);
				}
			}
		}

		allNews.addAll(vouchers);
		allNews.addAll(rates);
		allNews.addAll(v_others);
		allNews.addAll(r_others);

		return allNews;
	}
	
	/**
	 * True when any ':'-separated tag equals the project's newPreferential as text. Example: "0:1"
	 * with newPreferential 1 matches on the second tag. Null or empty tags never match.
	 */
	private boolean hasMatchingPreferential(String applyTags){
		boolean matching = false;
		if (!TextUtils.isEmpty(applyTags)) {
			String[] tags = applyTags.split(":");
			for(int i=0;i<tags.length;i++){
				if(tags[i].equals(""+mProject.newPreferential)){
					matching = true;
					break;
				}
			}
		}
		return matching;
	}

	@Override
	protected String getTitle() {
		return "";
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void initViews(View view) {
		mTitleBar = new TitleBarBuilder(view)
				.setTitle("")
				.setLeftIcon(R.drawable.icon_back)
				.setRightText("")
				.setRightClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View arg0) {
						VdsAgent.onClick(this, arg0);
						PageNavigator.openWebPage(mActivity, "");
					}
				}).setLeftClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						mActivity.onBackPressed();
					}
				}).getRootView();

		mListView = (XListView) view.findViewById(R.id.recorder);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				loadRedNews();
			}

			@Override
			public void onLoadMore() {
			}
		});
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected boolean handleBack() {
		Bundle bundle = new Bundle();
		// If nothing is checked, mSelectedRedNew keeps its previous value. It is only set here, so
		// a back press with nothing checked sends an empty bundle.
		if (findCheckedRedNew() != null) {
			mSelectedRedNew = findCheckedRedNew();
		}
		if (mSelectedRedNew != null) {
				bundle.putSerializable("_SER_DATA", mSelectedRedNew);
				bundle.putInt("money",(int)mSelectedRedNew.amount);
				bundle.putString("result",""+mSelectedRedNew.id);
				bundle.putInt("categoryId", mSelectedRedNew.categoryId);
				bundle.putString("interestRate", mSelectedRedNew.interestRate+"");
				// Ids of zero or below are reported as position -2.
				if(mSelectedRedNew.id>0){
					bundle.putInt("position", mSelectedRedNew.id);
				}else{
					bundle.putInt("position",-2);
				}
		}
		setResult(REQUEST_CODE,bundle);
		return super.handleBack();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Row position n maps to mRedNews index n-1. Position 0 has no coupon and is ignored.
		if(position-1>=0){
			RedNew redNew = mRedNews.get(position - 1);
			// This is the same usability test as sortRedNews, plus a null-project guard. Unusable
			// rows are ignored without feedback.
			if (mProject != null && mProject.duration >= redNew.minDue
					&& Integer.valueOf(mMoney) >= redNew.minInvest
					&& hasMatchingPreferential(redNew.applyTag)) {
				mCanSelect = true;
			} else {
				mCanSelect = false;
			}
			if(mCanSelect){
				// Passing false lets markChecked toggle: tapping the initially chosen coupon
				// unchecks it, so backing out returns no choice.
				markChecked(redNew.id, false);
				mAdapter.notifyDataSetChanged();
				mActivity.onBackPressed();
			}
		}
	}
	/**
	 * Makes the coupon with the given id the only checked one. With isChecked true (after
	 * loading), a match is always checked. With false, a match equal to mInitialPosition is
	 * unchecked instead. Example: with initial id 7, tapping 7 leaves nothing checked, while
	 * tapping 9 checks only 9.
	 */
	private void markChecked(int id, boolean isChecked) {
		
		for (RedNew redNew : mRedNews) {
			if (id == redNew.id) {
				if (mInitialPosition == id && !isChecked) {
					redNew.isCheck = 0;
				} else {
					redNew.isCheck = 1;
				}
			} else {
				redNew.isCheck = 0;
			}
		}
	}
	/**
	 * Returns the first checked coupon, or null if none is checked. markChecked keeps at most one
	 * checked.
	 */
	private RedNew findCheckedRedNew() {
		for (RedNew redNew : mRedNews) {
			if (redNew.isCheck == 1) {
				return redNew;
			}
		}
		return null;
	}
}
