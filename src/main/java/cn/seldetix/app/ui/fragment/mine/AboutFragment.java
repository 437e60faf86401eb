/*
 * Shows the about screen: it inflates the layout, builds a title bar whose back icon passes to the
 * activity's back handling, and fills the version label from AppConfig. The app icon is wrapped in
 * an OnDebugClick listener. When that listener calls onBack, a toast lists the version name,
 * version code, channel, host and payment notify URL.
 */
package cn.seldetix.app.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AppConfig;
import unnamed.AppUrls;
import cn.seldetix.app.utils.OnDebugClick;
import unnamed.TitleBarBuilder;

public class AboutFragment extends BaseFragment {

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false leaves the inflated view detached, and the container only supplies its
		// layout parameters.
		return inflater.inflate(R.layout.fragment_about, container, false);
	}

	@Override
	protected String getTitle() {
		return "关于票票瞄";
	}

	@Override
	protected void onViewCreated(View rootView) {
		new TitleBarBuilder(rootView)
				.setTitle("关于我们")
				.setLeftIcon(R.drawable.icon_back)
				.setLeftClickListener(new OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View arg0) {
						VdsAgent.onClick(this, arg0);
						activity.onBackPressed();
					}
				}).getRootView();

		TextView version = (TextView) findView(R.id.about_version);
		// The label is the fixed prefix plus AppConfig.appVersion, e.g. a version of 3.1 shows as
		// "票票喵 V3.1".
		version.setText("票票喵 V" + AppConfig.appVersion);

		View icon = findView(R.id.about_icon);
		icon.setOnClickListener(new OnDebugClick(icon, new OnDebugClick.OnDebugBackListener() {

			@Override
			public void onBack() {
				showToast("VersionName:" + AppConfig.appVersion + "\nVersionCode:" + AppConfig.versionCode + "\nChannel:" + AppConfig.umengChannel + "\nHOST:" + AppConfig.port + "\nNotifyUrl:" + AppUrls.PAY_NOTIFY_URL);
			}
		}));
	}

}
