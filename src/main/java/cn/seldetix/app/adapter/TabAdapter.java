/*
 * Feeds a FragmentStatePagerAdapter from a caller-owned fragment list and asks the host
 * BaseFragment to reload when a slot holds null. getItem indexes the list directly, so positions
 * must stay below getCount, which is the list size.
 */
package cn.seldetix.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.seldetix.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private final BaseFragment host;

    public TabAdapter(FragmentManager fm, List<Fragment> list, BaseFragment host) {
        super(fm);
        // Keeps the caller's list reference, replacing the empty default, so later edits by the
        // caller change what getItem and getCount see.
        this.fragments = list;
        this.host = host;
    }

    @Override
    public Fragment getItem(int position) {
        // A null slot makes the host reload; an empty placeholder is returned meanwhile.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            host.reload();
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
