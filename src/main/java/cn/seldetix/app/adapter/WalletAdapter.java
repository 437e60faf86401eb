/*
 * Supplies paged wallet-detail records to a list built on BaseInjectAdapter. A type read from the
 * setup bundle is sent with each page request, together with a dedicated empty-state drawable and
 * row layout.
 */
package cn.seldetix.app.adapter;

import android.os.Bundle;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.WalletBean;
import cn.seldetix.app.extra.MobClickName;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.Task;

import java.util.List;

/**
 * Description： 收益
 */
@MobClickName("收益")
public class WalletAdapter extends BaseInjectAdapter<WalletBean> {
    private Async<List<WalletBean>> mWalletDetailTask;

    private int mType;

    @Override
    public int getEmptyRes() {
        return R.drawable.empty_wallet_detail;
    }

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        // The bundle must be non-null. A missing "_TYPE" key gives Bundle's default of 0.
        mType = bundle.getInt("_TYPE");
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_wallet_item;
    }

    @Override
    protected void onGetData(int pageIndex) {
        // Built on the first request and reused afterwards. mType must already be set by
        // onInitData.
        if (mWalletDetailTask == null) {
            mWalletDetailTask = new Async<>(xListView.getContext());
        }
        Task.walletDetail(mWalletDetailTask, mType, pageIndex, listener);
    }
}
