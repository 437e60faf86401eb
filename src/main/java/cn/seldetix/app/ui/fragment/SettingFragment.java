/*
 * Settings screen whose rows open pages, check for updates, share or log out, each click also
 * recording a statistics event. initData creates two version-check requests, and initViews binds
 * every row to the single onClick switch. checkUpdate either rewrites the version label quietly or
 * shows a dialog offering the download or the version history, depending on isSilent. Logging out
 * goes through a confirm dialog that clears the local session, notifies the server and closes the
 * page.
 */
package cn.seldetix.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.bean.VersionBean;
import cn.seldetix.app.ui.fragment.base.WebFragment;
import cn.seldetix.app.ui.fragment.mine.AboutFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.AppConfig;
import unnamed.DownloadDialog;
import unnamed.MessageDialog;
import unnamed.NetApi;
import unnamed.UserPrefs;

/**
 * 设置页面
 */
public class SettingFragment extends BaseFragment implements
		View.OnClickListener {

	private View mUpdateLayout;
	private TextView mVersionText;

	private View mCommonView;
	private View mServiceView;
	private View mAboutView;
	private View mExitView;
	private View mShareView;
	/**
	 * mProgressRequest shows a progress message while checking; mSilentUpdateRequest is the plain
	 * request used for background checks.
	 */
	private ApiRequest<VersionBean> mProgressRequest;
	private ApiRequest<VersionBean> mSilentUpdateRequest;
	@Override
	protected void initData(Bundle bundle) {
		super.initData(bundle);
		mSilentUpdateRequest = new ApiRequest<VersionBean>(mContext);
		mProgressRequest = new ApiRequest<VersionBean>(mContext, "正在检查更新...", true);
	}

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_setting, container,false);
	}

	@Override
	protected void initViews(View view) {
		mCommonView = findView(R.id.setting_common);
		mServiceView = findView(R.id.setting_service);
		mAboutView = findView(R.id.setting_about);
		mExitView = findView(R.id.setting_exit);
		mShareView = findView(R.id.setting_share);
		mVersionText = (TextView) findView(R.id.setting_version);
		mUpdateLayout = findView(R.id.setting_update_layout);

		mCommonView.setOnClickListener(this);
		mServiceView.setOnClickListener(this);
		mAboutView.setOnClickListener(this);
		mExitView.setOnClickListener(this);
		mShareView.setOnClickListener(this);
		mUpdateLayout.setOnClickListener(this);
		// With no logged-in user there is no session to end, so the exit row is hidden.
		if (!UserPrefs.isLoggedIn()) {
			mExitView.setVisibility(View.GONE);
		}

		mVersionText.setText(AppConfig.appVersion+"");
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.setting_common:
			Intent i = new Intent(mContext, WebFragment.class);
			i.putExtra("_TITLE", "");
			i.putExtra("_DATA", "");
			openPage(i);
			MobclickAgent.onEvent(mContext,"setting","");
			StatisticBean.onEvent("53", "1");
			break;
		// This row only records events; it opens no page.
		case R.id.setting_service:
			MobclickAgent.onEvent(mContext,"setting","");
			StatisticBean.onEvent("54", "1");
			break;
		case R.id.setting_about:
			openPage(new Intent(mContext, AboutFragment.class));
			MobclickAgent.onEvent(mContext,"setting","");
			StatisticBean.onEvent("55", "1");
			break;
		case R.id.setting_share:
			openPage(new Intent(mContext, ShareFragment.class));
			StatisticBean.onEvent("69", "1");
			break;
		case R.id.setting_update_layout:
			// A tap here always runs the visible check, not the silent one.
			checkUpdate(false);
			StatisticBean.onEvent("56", "1");
			break;
		case R.id.setting_exit:

			final MessageDialog exitDialog = new MessageDialog(mContext);
			exitDialog.setMessage("你确定要退出吗?");
			exitDialog.setLeftButton("", null);
			exitDialog.setRightButton("", new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					StatisticBean.onEvent("57", "1");
					// Local logout happens before the server call. That call has no callback, so
					// the page closes without waiting for its result.
					UserPrefs.logout();
					NetApi.logout(new ApiRequest<String>(StoneApp.getInstance()), null);
                    finish();
					exitDialog.dismiss();
				}
			});
			exitDialog.show();

			break;
		}
	}

	@Override
	protected boolean handleBack() {
		StatisticBean.onEvent("58", "1");
		return super.handleBack();
	}

	/**
	 * isSilent picks both the request and the outcome. In silent mode, success or "already latest"
	 * only rewrites the version label, while the visible mode shows a dialog. Any error status
	 * other than 21015 is ignored in both modes.
	 */
	private void checkUpdate(final boolean isSilent) {
		NetApi.checkVersion(isSilent ? mSilentUpdateRequest : mProgressRequest,
				new ApiCallback<VersionBean>() {

					@Override
					public void onSuccess(final VersionBean result) {
						if (isSilent) {
							// 后台检测
							String versionName = AppConfig.appVersion+"";
							mVersionText.setText(Html.fromHtml(versionName));
						} else {
							final MessageDialog dialog = new MessageDialog(mActivity);
							dialog.setCancelable(true);
							dialog.setCanceledOnTouchOutside(true);
							dialog.setTitle("发现新版本：V" + result.versionName);
							dialog.setMessageWithGravity(result.versionDesc, 3);
							dialog.setRightButton("查看历史版本",
									new View.OnClickListener() {

										@Override
										@Instrumented
										public void onClick(View view) {
											VdsAgent.onClick(this, view);
											openPage(new Intent(mContext,
													VersionHistoryFragment.class));
											dialog.dismiss();
										}
									});
							// The left button starts the download with the reported url and md5,
							// then closes this dialog.
							dialog.setLeftButton("",
									new View.OnClickListener() {

										@Override
										@Instrumented
										public void onClick(View v) {
											VdsAgent.onClick(this, v);
											DownloadDialog.create2(mContext, false,
													result.url, result.md5,null)
													.show();
											dialog.dismiss();
										}
									});
							dialog.show();
						}
					}

					@Override
					public void onError(int status, String msg) {
						// 21015 is handled as "already up to date", as the dialog text below
						// shows.
						if (status == 21015) {
							if (isSilent) {
								mVersionText.setText(AppConfig.appVersion+""+ "");
							} else {
								final MessageDialog dialog = new MessageDialog(mActivity);
								dialog.setCancelable(true);
								dialog.setCanceledOnTouchOutside(true);
								dialog.setTitle("");
								dialog.setMessageWithGravity("当前已是最新版",
										Gravity.CENTER_HORIZONTAL
												| Gravity.CENTER_VERTICAL);
								dialog.setLeftButton("查看历史版本",
										new View.OnClickListener() {

											@Override
											@Instrumented
											public void onClick(View view) {
												VdsAgent.onClick(this, view);
												openPage(new Intent(mContext,
														VersionHistoryFragment.class));
												dialog.dismiss();
											}
										});
								dialog.show();
							}
						}
					}
				});
	}

	/**
	 * These lifecycle overrides only call through to the base class.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume(){
		super.onResume();
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
