/*
 * Supplies paged invitation records to a list built on BaseInjectAdapter. It names the row layout
 * and, for each requested page, runs the invitation query.
 */
package cn.seldetix.app.adapter;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.UserInvitationBean;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.Task;

import java.util.List;

public class UserInvitationAdapter extends BaseInjectAdapter<UserInvitationBean> {
    private Async<List<UserInvitationBean>> mUserInvitationTask;

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_invite_item;
    }

    @Override
    protected void onGetData(int pageIndex) {
        // Created once on the first page request, tied to the list's context, and reused for later
        // pages.
        if (mUserInvitationTask == null) {
            mUserInvitationTask = new Async<>(xListView.getContext());
        }
        Task.userInvitation(mUserInvitationTask, pageIndex, listener);
    }
}
