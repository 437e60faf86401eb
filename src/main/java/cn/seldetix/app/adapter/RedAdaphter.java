/*
 * Lists WalletBean items in the red_item_fragment layout, storing the "_TYPE" bundle value and
 * writing a fixed "$ 20" into each row's redMoney view.
 */
package cn.seldetix.app.adapter;

import android.os.Bundle;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.WalletBean;
import cn.seldetix.app.net.task.Async;

import java.util.List;

import luki.x.inject.content.InjectHolder;

public class RedAdaphter extends BaseInjectAdapter<WalletBean> {
	private int mType;
	private Async<List<WalletBean>> mWalletDetailTask;

	@Override
	public int getEmptyRes() {
		return R.drawable.empty_wallet_detail;
	}

	@Override
	protected void onInitData(Bundle bundle) {
		super.onInitData(bundle);
		mType = bundle.getInt("_TYPE");
	}

	@Override
	protected int defaultLayoutResId() {
		return R.layout.red_item_fragment;
	}

	@Override
	protected void onGetData(int pageIndex) {
	}

	@Override
	public void configViews(InjectHolder holder, int position) {
		// The base binding runs first, so the fixed text replaces whatever it put in the redMoney
		// view.
		super.configViews(holder, position);
		((TextView) holder.findViewByString(R.string.redMoney))
				.setText("$ 20");
	}
}
