package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.StatisticBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of projects in one status ("_TYPE": sold out, or 5 = repaid), shown by
 * PrensonListFragment from the project list's "more" link. A tap opens the project.
 */
@Alias(value = "已售罄")
public class ProjectStatusFragment extends PagedListAdapter<ProjectBean> {

    private int status;
    private ApiRequest<List<ProjectBean>> listLoader;

    @Override
    protected void onPreCreate(Bundle bundle) {
        status = bundle.getInt("_TYPE");
    }

    @Override
    public void addAll(List<? extends ProjectBean> data) {
        super.addAll(data == null ? new ArrayList<ProjectBean>() : data);
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_project_list_item;
    }

    @Override
    protected void loadPage2(int pageNumber) {
        if (listLoader == null) {
            listLoader = new ApiRequest<List<ProjectBean>>(listView.getContext());
        }
        NetApi.moreProject(listLoader, status, pageNumber, loadCallback);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // No countdown map: these projects no longer count down.
        return new ProjectListAdapter().createProjectView(convertView, parent, getItem(position), null);
    }

    @Override
    public void onItemClick(int position) {
        ProjectBean bean = getItem(position);
        PageNavigator.openProject(listView.getContext(), bean);
        StatisticBean.onEvent("27", "1", bean.id);
    }
}
