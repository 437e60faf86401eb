/*
 * Gathers hooks named after fragment lifecycle, menu, back-press and configuration callbacks into
 * one class tied to a single BaseFragment. Every hook except onCreateFragmentView has an empty
 * body or returns false, so a subclass overrides only what it needs. The provider keeps the
 * fragment it was built with and uses it for view lookups and for resolving resource ids by name
 * through the fragment's activity.
 */
package cn.seldetix.app.provider;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;

import luki.x.util.WidgetUtils;

public abstract class BaseFtProvider {

	/**
	 * Fragment this provider works for, set once by the constructor; findViewById and the rs
	 * helpers read it, and the rs helpers also depend on ft.getActivity().
	 */
	BaseFragment ft;

	public BaseFtProvider(BaseFragment ft) {
		this.ft = ft;
	}

	/**
	 * Unchecked cast: the caller's variable type picks T, so a wrong type fails with
	 * ClassCastException where the result is assigned, not inside this method.
	 */
	public <T extends View> T findViewById(int id) {
		return (T) ft.findViewById(id);

	}


	public void onAttach(Activity activity) { }

	public abstract View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	public void onInitView(View view) { }

	public void onFragmentResult(int resultCode, int requestCode, Bundle data) { }

	public void onStart() { }

	public void onResume() { }

	public void onPause() { }

	public void onSaveInstanceState(Bundle outState) { }

	public void onStop() { }

	/**
	 * Default reports the back press as not handled by returning false.
	 */
	public boolean onBackPressed() {
		return false;
	}

	public void onDestroyView() { }

	public void onDestroy() { }

	public void onDetach() { }

	public void onInitData(Bundle bundle) { }
	
	public void onGetData(){}
	
	public void onInitActionBar(BaseActivity activity){}

	/**
	 * Resolves a resource id from its name and type through WidgetUtils, using the fragment's
	 * activity as context; rsId and rsLayout fix the type to ID and LAYOUT.
	 */
	public int rs(String name, WidgetUtils.ResType resType) {
		return WidgetUtils.getRes(ft.getActivity(), name, resType);
	}

	public int rsId(String name) {
		return WidgetUtils.getRes(ft.getActivity(), name, WidgetUtils.ResType.ID);
	}

	public int rsLayout(String name) {
		return WidgetUtils.getRes(ft.getActivity(), name, WidgetUtils.ResType.LAYOUT);
	}

	public void onHiddenChanged(boolean hidden) { }

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){}
	
	public void onConfigurationChanged(Configuration newConfig){}
	
	public void onDestroyOptionsMenu(){}
	
	public void onOptionsMenuClosed(Menu menu){}
	
	public void onPrepareOptionsMenu(Menu menu){}
	
	/**
	 * Smallest concrete provider: its fragment view is an empty View built from the container's
	 * context, so a null container throws NullPointerException.
	 */
	public static final class DefaultFtProvider extends BaseFtProvider {

		public DefaultFtProvider(BaseFragment ft) {
			super(ft);

		}

		@Override
		public View onCreateFragmentView(
				android.view.LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return new View(container.getContext());
		}
	}
	
}
