/*
 * Loads the user's bound bank cards in one request and lets each row slide open to show an unbind
 * button. Failures from the query pass through onFailed, which hands one code to the owning
 * ManagerCardFragment so it can show its empty state. setFragment must therefore be called before
 * data is requested.
 */
package cn.seldetix.app.adapter;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.BankResultBean;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.Task;
import cn.seldetix.app.ui.fragment.personal.ManagerCardFragment;

import java.util.List;

public class BankAdapter extends BaseInjectAdapter<BankResultBean.BankBean> {
    private ManagerCardFragment fragment;
    private Async<List<BankResultBean.BankBean>> mQueryBindBankCardTask;
    private Async<BankResultBean> mReleaseBindBankCardTask;

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_personal_bank_item;
    }

    /**
     * The page index is ignored because queryBindBankCard takes only the task and the listener, so
     * each request fetches the whole card list.
     */
    @Override
    protected void onGetData(int pageIndex) {
        if (mQueryBindBankCardTask == null) {
            mQueryBindBankCardTask = new Async<>(xListView.getContext(), true);
        }
        Task.queryBindBankCard(mQueryBindBankCardTask, listener);
    }

    @Override
    protected void onFailed(int code, String msg) {
        // Code 21016 skips the default failure handling and asks the fragment to show its empty
        // view; every other code falls back to the base handler.
        if (code == 21016) {
            fragment.loadEmpty();
        } else {
            super.onFailed(code, msg);
        }
    }

    /**
     * Called from the delete button of a slid-open row; it logs through the base method and
     * creates the unbind task on first use.
     */
    @Override
    public void onDeleteItem(int position) {
        super.onDeleteItem(position);
        if (mReleaseBindBankCardTask == null) {
            mReleaseBindBankCardTask = new Async<>(xListView.getContext(), true);
        }
    }

    /**
     * Every row reports that it may slide.
     */
    @Override
    public boolean isItemEnableSlide(int position) {
        return true;
    }

    /**
     * This text labels the button revealed in each row.
     */
    @Override
    protected CharSequence getDeleteText(int position) {
        return "解绑";
    }

    public void setFragment(ManagerCardFragment managerCardFragment) {
        this.fragment = managerCardFragment;
    }
}
