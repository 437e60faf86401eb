package cn.seldetix.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DelegatePresenter;
import unnamed.PresenterBinding;

/**
 * A page whose view comes from the presenter named by its @PresenterBinding (a plain
 * DelegatePresenter when there is none).
 */
public class BaseDelegateFragment extends BaseFragment {

    protected DelegatePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PresenterBinding binding = getClass().getAnnotation(PresenterBinding.class);
        try {
            presenter = binding != null ? binding.presenter().newInstance() : new DelegatePresenter();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create the presenter of " + getClass().getName(), e);
        }
        presenter.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return presenter.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
