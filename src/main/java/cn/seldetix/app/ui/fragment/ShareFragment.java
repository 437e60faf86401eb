/*
 * Share page with a single button. initViews runs the base setup first, then wires the button so
 * each tap opens a ShareDialog.
 */
package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.ShareDialog;

/**
 * 分享页面
 */
public class ShareFragment extends BaseFragment {

	private View mShareButton;

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup group,
			Bundle bundle) {
		return inflater.inflate(R.layout.fragment_share, group, false);
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		mShareButton = findView(R.id.share_button);
		mShareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// Each tap builds a new dialog with the same fixed arguments.
				new ShareDialog(mContext,4,"").show();
			}
		});
	}

}
