/*
 * Wallet page that inflates a list layout into its container and shows an empty title.
 */
package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

/**
 * 钱包
 */
public class WalletListFragmet extends BaseFragment {

	@Override
	protected String getTitle() {
		return "";
	}

	/**
	 * This override does not call super, so the base initViews body never runs for this page.
	 */
	@Override
	protected void initViews(View view) {
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup group,
			Bundle bundle) {
		return inflater.inflate(R.layout.fragment_list, group, false);
	}
}
