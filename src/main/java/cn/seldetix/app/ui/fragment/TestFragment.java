package cn.seldetix.app.ui.fragment;

import cn.seldetix.app.BaseDelegateFragment;

import unnamed.DelegatePresenter;
import unnamed.PresenterBinding;

/**
 * 测试Fragment,用于相关UI控件及demo测试
 */
@PresenterBinding(presenter = DelegatePresenter.class)
public class TestFragment extends BaseDelegateFragment {

}
