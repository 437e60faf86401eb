package unnamed;

import android.view.View;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.PersonalMessageBean;
import cn.seldetix.app.extra.ActionTools;

import java.util.List;

/**
 * 个人消息: the pages of the user's own messages, shown by MessageListFragment. A tap marks an
 * unread message read and runs its action; a long press offers to delete it.
 */
@Alias(value = "个人消息")
public class MessageFragment extends PagedListAdapter<PersonalMessageBean> {

    private ApiRequest<List<PersonalMessageBean>> listLoader;
    private ApiRequest<PersonalMessageBean> detailLoader;
    private ApiRequest<String> deleteLoader;

    @Override
    public int getEmptyImageResId() {
        return R.drawable.empty_message;
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_message_item;
    }

    @Override
    protected void loadPage2(int pageNumber) {
        if (listLoader == null) {
            listLoader = new ApiRequest<List<PersonalMessageBean>>(listView.getContext());
        }
        NetApi.personalMessage(listLoader, pageNumber, loadCallback);
    }

    @Override
    public void onItemClick(int position) {
        final PersonalMessageBean bean = getItem(position);
        if (bean.isRead != 1) {
            if (detailLoader == null) {
                detailLoader = new ApiRequest<PersonalMessageBean>(listView.getContext());
            }
            NetApi.personalMessageDetail(detailLoader, bean.id, new ApiCallback<PersonalMessageBean>() {
                @Override
                public void onSuccess(PersonalMessageBean result) {
                    bean.isRead = 1;
                    notifyDataSetChanged();
                }
            });
        }
        ActionTools.toAction(bean.action, bean.ext).doAction();
    }

    @Override
    public boolean onItemLongClick(final int position) {
        if (deleteLoader == null) {
            deleteLoader = new ApiRequest<String>(listView.getContext(), true);
        }
        final MessageDialog dialog = new MessageDialog(listView.getContext());
        dialog.setMessage("是否删除该消息？");
        dialog.setLeftButton("取消", null);
        dialog.setRightButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NetApi.deletePersonalMessage(deleteLoader, getItem(position).id, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        listView.dismiss(position);
                        ToastUtil.show(result);
                    }
                });
            }
        });
        dialog.show();
        return true;
    }
}
