/*
 * Hosts the footer of a comment list: the arguments are forwarded to a helper, and the first
 * footer view the helper creates becomes this fragment's view.
 */
package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;

import java.util.List;

import unnamed.CommentListFragment;

/**
 * 评论页面 底部页面
 */
public class CommentBottomFragment extends BaseFragment {
    private CommentListFragment commentViewHelper = new CommentListFragment();

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        commentViewHelper.readArguments(args);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent,
                              Bundle savedInstanceState) {
        List<?> views = commentViewHelper.createFooterViews(parent);
        // Only the first footer view is used, so the helper's list must hold at least one element.
        return (View) views.get(0);
    }

}
