/*
 * Transaction record page that only inflates its layout into the container without attaching it;
 * title and other setup come from BaseFragment.
 */
package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

/**
 * 交易记录
 */
public class WalletDetailFragment extends BaseFragment {

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_wallet_detail, group, false);
	}
	
}
