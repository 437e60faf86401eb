/*
 * Inflates the fund-detail layout and leaves view setup empty, so the fragment shows only what the
 * layout file itself defines.
 */
package cn.seldetix.app.ui.fragment.projectlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

public class ProjectDetailFundFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        return inflate.inflate(R.layout.fragment_project_detail_fund, container, false);
    }

    @Override
    protected void initView(View view) {

    }
}
