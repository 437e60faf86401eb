/*
 * Renders one page of the intro slideshow. newInstance stores the page index in the arguments,
 * onCreate reads it back, and onCreateView shows and starts that page's frame animation. The last
 * page gets a click listener, taken either from the hosting ScreenSlideActivity or from the static
 * listener. Any failure while building a page jumps to openNextScreen, which leaves the intro. The
 * lifecycle overrides only forward events to VdsAgent.
 */
package cn.seldetix.app.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldetix.app.R;
import cn.seldetix.app.ui.ScreenSlideActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AppConfig;
import unnamed.PageNavigator;
import unnamed.PreferenceHelper;

/**
 * 首页引导图片
 */
@Instrumented
public class ScreenSlidePageFragment extends Fragment {

	private int mPage;

	public static final String PAGE_KEY = "page";

	/**
	 * Indexed by mPage, so valid pages are 0 to 3. The page equal to length - 1 is treated as the
	 * last one.
	 */
	int[] mPageAnimations = new int[] { R.anim.guid_1, R.anim.guid_2,
			R.anim.guid_3, R.anim.guid_4 };

	int[] mPageColors = new int[] { Color.WHITE, Color.WHITE, Color.WHITE,
			Color.WHITE };

	/**
	 * Static and overwritten by every newInstance call, so all pages share the listener passed
	 * last.
	 */
	static View.OnClickListener sClickListener;

	public static ScreenSlidePageFragment newInstance(int page,
			View.OnClickListener listener) {
		ScreenSlidePageFragment fragmentFirst = new ScreenSlidePageFragment();
		Bundle args = new Bundle();
		args.putInt(PAGE_KEY, page);
		fragmentFirst.setArguments(args);
		sClickListener = listener;
		return fragmentFirst;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPage = getArguments().getInt(PAGE_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_screen_slide_page, container, false);

		try {
			ImageView imageView = (ImageView) rootView.findViewById(R.id.image);
			imageView.setBackgroundColor(mPageColors[mPage]);
			imageView.setImageResource(mPageAnimations[mPage]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// The cast requires the image resource to load as an AnimationDrawable; otherwise the
			// exception lands in the catch below.
			AnimationDrawable animate = (AnimationDrawable) imageView
					.getDrawable();

			animate.start();

			if (mPage == mPageAnimations.length - 1) {
				// A page the framework restored was not made by newInstance, so it takes its host's listener.
				imageView.setOnClickListener(getActivity() instanceof ScreenSlideActivity
						? ((ScreenSlideActivity) getActivity()).getPageClickListener() : sClickListener);
			}
		} catch (Throwable e) {
			// Any error, including a page index out of range or a failed cast, leaves the
			// slideshow instead of showing a broken page.
			openNextScreen();
		}

		return rootView;
	}

	/**
	 * Hands off to ScreenSlideActivity.enterApp when hosted there. Otherwise it records the
	 * current version under SLIDE_VERSION and opens the main screen on first run or when no
	 * gesture password is stored. When one is stored it opens the gesture unlock screen. In this
	 * branch it then finishes the activity.
	 */
	void openNextScreen() {
		if (getActivity() instanceof ScreenSlideActivity) {
			((ScreenSlideActivity) getActivity()).enterApp();
		} else {
			PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
			preferenceHelper.put("SLIDE_VERSION", AppConfig.versionCode);

			boolean hasGesturePassword = !TextUtils
					.isEmpty(preferenceHelper.get("SUDOKO_PWD", ""));
			boolean isFirstRun = preferenceHelper.get("IS_FIRST", true);
			if (isFirstRun) {
				PageNavigator.openMain(getActivity());
			} else {
				if (!hasGesturePassword) {// 无手勢密码
					PageNavigator.openMain(getActivity());
				} else {
					PageNavigator.openSudokuUnlock(getActivity(), 3);
				}
			}
			getActivity().finish();
		}
	}

	public int getPage() {
		return mPage;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		VdsAgent.onFragmentHiddenChanged(this, hidden);

	}

	@Override
	public void onPause() {
		super.onPause();
		VdsAgent.onFragmentPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		VdsAgent.onFragmentResume(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);

	}
}
