/*
 * Inflates the fragment_register layout with a null parent, so the root view's layout params are
 * not applied, and adds nothing further.
 */
package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

/**
 *  注册页面
 */
public class RegisterFragment extends BaseFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, null);
    }
}
