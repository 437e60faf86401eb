package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.seldetix.app.BaseDelegateFragment;

/**
 * The presenter a BaseDelegateFragment delegates its view to. This plain one gives an empty page
 * that subclasses fill.
 */
public class DelegatePresenter {

	protected BaseDelegateFragment fragment;

	public void attach(BaseDelegateFragment fragment) {
		this.fragment = fragment;
	}

	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public void detach() {
		fragment = null;
	}
}
