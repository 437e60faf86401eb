package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.bean.InvestLogBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 购买记录：一个项目的购买记录，滑到底部时加载下一页
 */
public class BuyRecordFragment extends BaseFragment {

    private long projectId;
    private int page = 1;
    private boolean loading, lastPage;
    private ArrayAdapter<String> adapter;
    private ApiRequest<List<InvestLogBean>> logRequest;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        projectId = args.getLong("_ID", 0);
        logRequest = new ApiRequest<List<InvestLogBean>>(context, false);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loading && !lastPage) {
                    loadData();
                }
            }
        });
        return listView;
    }

    @Override
    protected void loadData() {
        loading = true;
        NetApi.projectInvestLog(logRequest, projectId, page, new ApiCallback<List<InvestLogBean>>() {
            @Override
            public void onSuccess(List<InvestLogBean> data) {
                loading = false;
                lastPage = data.isEmpty();
                page++;
                for (InvestLogBean log : data) {
                    adapter.add(log.mobile + "  " + String.format("%.2f", log.amount) + "元  " + format.format(new Date(log.addTime)));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                loading = false;
                showError(errorMsg);
            }
        });
    }
}
