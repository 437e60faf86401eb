/*
 * Supplies a fragment whose whole content is one blank View made from the container's context,
 * with no layout inflated and no data.
 */
package cn.seldetix.app.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;

/**
 * A placeholder fragment
 */
public class EmptyFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(container.getContext());
    }
}
