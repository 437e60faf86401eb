package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.view.XListView;

import java.util.List;

/**
 * Contract for a paged list screen: read its arguments, reload or load a page by index, report the
 * current page, choose pull-to-refresh and load-more, and supply header and footer views both
 * inside the XListView and in the surrounding container.
 */
public interface ListPage {

    void reload();
    void loadPage(int pageIndex);
    int getPageIndex();
    boolean isPullToRefreshEnabled();
    boolean isLoadMoreEnabled();
    void setupListView(XListView listView);
    List<View> createListHeaderViews(XListView listView);
    List<View> createListFooterViews(XListView listView);
    List<View> createHeaderViews(ViewGroup container);
    List<View> createFooterViews(ViewGroup container);
    void readArguments(Bundle args);

}
