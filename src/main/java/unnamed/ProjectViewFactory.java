/*
 * Contract for building list rows: one method renders a project item using countdown timer tasks
 * keyed by string, the other renders a category row from category beans.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.ProjectCategoryBean;
import cn.seldetix.app.view.CountDownView;

import java.util.Map;

public interface ProjectViewFactory {
    View createProjectView(View convertView, ViewGroup parent, ProjectBean item, Map<String, CountDownView.CountDownTimeTask> timerList);
    View createCategoryView(View convertView, ViewGroup parent, ProjectBean item, ProjectCategoryBean[] categories);
}
