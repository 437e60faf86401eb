/*
 * Shows the user's interest income as a paged list without pull-to-refresh, with a header showing
 * total interest. Each page calls NetApi.allInterestDetail; the first call uses a request built
 * with extra flags and later calls use the plain one. A successful page writes the total into the
 * header, coloured by its sign, and passes the page's ddbList to showList. createListHeaderViews
 * must run before a page succeeds, because that is where totalText is set.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.AllIncomeBean;
import cn.seldetix.app.bean.InvestListBean;
import cn.seldetix.app.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Alias(value = "收入列表")
public class IncomeListFragment extends PagedListAdapter<InvestListBean> {

    private TextView totalText;
    private ApiRequest<AllIncomeBean> incomeRequest;
    private ApiRequest<AllIncomeBean> incomeRequestAll;
    /**
     * True until the first page request has been sent.
     */
    private boolean firstLoad = true;

    @Override
    protected void loadPage2(int pageIndex) {
        if (incomeRequest == null) {
            incomeRequest = new ApiRequest<>(listView.getContext());
            // Both requests are made together, so later pages never find the plain one null.
            incomeRequestAll = new ApiRequest<>(listView.getContext(), true, false);
        }
        NetApi.allInterestDetail(firstLoad ? incomeRequestAll : incomeRequest,
                pageIndex, new ApiCallback<AllIncomeBean>() {
                    @Override
                    public void onSuccess(AllIncomeBean result) {
                        if (result != null) {
                            double earning = result.allInterest;
                            String earningText;
                            // Two decimals in the default locale, for example 12.345 becomes
                            // "12.35". The total is red when positive, #333333 when zero and green
                            // when negative.
                            if (earning > 0) {
                                earningText = String.format(Locale.getDefault(), "%.2f", earning);
                                earningText = "<FONT COLOR='#FF0000'>" + earningText + "</FONT>";
                            } else if (earning == 0) {
                                earningText = String.format(Locale.getDefault(), "%.2f", earning);
                                earningText = "<FONT COLOR='#333333'>" + earningText + "</FONT>";
                            } else {
                                earningText = String.format(Locale.getDefault(), "%.2f", earning);
                                earningText = "<FONT COLOR='#329801'>" + earningText + "</FONT>";
                            }
                            // fromHtml applies the FONT colour tag.
                            totalText.setText(Html.fromHtml(earningText));
                            showList(result.ddbList);
                        }
                    }

                    // Failures are ignored, and the header and list keep their previous content.
                    @Override
                    public void onError(int errorCode, String msg) {
                    }
                });
        // Cleared when the request is sent, not when it answers, so even a failed first load
        // switches to the plain request.
        firstLoad = false;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    public void onItemClick(int position) {
        InvestListBean investListBean = getItem(position);
        // Changes the row's bean in place, so the detail screen reads investDetailId through id.
        investListBean.id = investListBean.investDetailId;
        PageNavigator.openInvestByTerm(listView.getContext(), investListBean);
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_income_item;
    }

    @Override
    public List<View> createListHeaderViews(XListView listView) {
        View header = View.inflate(listView.getContext(), R.layout.fragment_income_header, null);
        totalText = (TextView) header.findViewById(R.id.income_total);
        List<View> views = new ArrayList<>();
        views.add(header);
        return views;
    }
}
