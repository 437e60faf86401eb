/*
 * Loads the user's bound bank cards into a swipeable list: each page request goes through
 * NetApi.queryBindBankCard with the shared loadCallback from PagedListAdapter, and results flow
 * into the base class's showList. Error code 21016 is routed to the owning fragment's empty view
 * instead of the default handling, so setFragment must be called before such an error can arrive.
 */
package unnamed;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.BankResultBean;
import cn.seldetix.app.ui.fragment.personal.ManagerCardFragment;

import java.util.List;

public class BankCardAdapter extends PagedListAdapter<BankResultBean.BankBean> {

    private ApiRequest<List<BankResultBean.BankBean>> listLoader;
    private ApiRequest<BankResultBean> bankLoader;
    private ManagerCardFragment fragment;

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_personal_bank_item;
    }

    @Override
    protected void loadPage2(int pageNumber) {
        // The request object is built once from the list view's context and reused for every later
        // page.
        if (listLoader == null) {
            listLoader = new ApiRequest<List<BankResultBean.BankBean>>(listView.getContext(), true);
        }

        NetApi.queryBindBankCard(listLoader, loadCallback);
    }

    @Override
    protected void onError(int errCode, String errorMsg) {
        if (errCode == 21016) {
            fragment.showEmptyView();
        } else {
            super.onError(errCode, errorMsg);
        }
    }

    @Override
    public void onDeleteItem(int index) {
        super.onDeleteItem(index);
        if (bankLoader == null) {
            bankLoader = new ApiRequest<BankResultBean>(listView.getContext(), true);
        }
    }

    @Override
    public boolean isItemEnableSlide(int position) {
        return true;
    }

    @Override
    protected CharSequence getDeleteLabel(int position) {
        return "";
    }

    public void setFragment(ManagerCardFragment fragment) {
        this.fragment = fragment;
    }
}
