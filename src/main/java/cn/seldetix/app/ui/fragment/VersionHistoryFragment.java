/*
 * Version history page. createView inflates its layout into the container without attaching it,
 * and initViews writes AppConfig.appVersion into the version text view, turned into a string by
 * concatenation.
 */
package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

import unnamed.AppConfig;

/**
 * 版本记录页面
 */
public class VersionHistoryFragment extends BaseFragment {

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup group,
			Bundle bundle) {
		return inflater.inflate(R.layout.fragment_version_history, group, false);
	}

	@Override
	protected void initViews(View view) {
		TextView appVersion = (TextView) findView(R.id.version_history_app_version);
		appVersion.setText(AppConfig.appVersion+"");
	}
}
