/*
 * Provides a fragment that only inflates the fragment_loading layout, passing false so the
 * fragment manager rather than the inflater attaches it.
 */
package cn.seldetix.app.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

/**
 * A loading fragment
 */
public class LoadingFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }
}
