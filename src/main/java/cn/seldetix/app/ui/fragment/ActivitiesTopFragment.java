/*
 * Shows the header of an article detail page: the title passed in the arguments appears at once,
 * then a detail request by id replaces it with the server's title, praise count, formatted time
 * and comment count. readArguments must run before initViews and loadData, because it creates the
 * request object and reads the id and title they use.
 */
package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.MessageResultBean.MessageBean;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;

/**
 * 文章详细页, 头部信息
 */
public class ActivitiesTopFragment extends BaseFragment {
    private ApiRequest<MessageBean> messageLoader;

    private TextView titleView;
    private TextView praiseView, dateView, commentView;

    private long messageId;
    private String titleText;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        messageLoader = new ApiRequest<>(context);

        // A missing "_ID" gives 0 from getLong, and that 0 is sent as the id.
        messageId = bundle.getLong("_ID");
        titleText = bundle.getString("_TITLE");
    }

    @Override
    protected String getBarTitle() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_top, parent, false);
    }

    @Override
    protected void initViews(View root) {
        titleView = (TextView) findView(R.id.web_title_title);
        praiseView = (TextView) findView(R.id.web_title_zan);
        dateView = (TextView) findView(R.id.web_title_date);
        commentView = (TextView) findView(R.id.web_title_comment);

        titleView.setText(titleText);
    }

    @Override
    protected void loadData() {
        NetApi.getMessageDetail(messageLoader, messageId, new ApiCallback<MessageBean>() {
            @Override
            public void onSuccess(MessageBean result) {
                bindMessage(result);
            }

            @Override
            public void onError(int errCode, String errDesc) {
            }
        });
    }

    protected void bindMessage(MessageBean message) {
        // A null result leaves every view as it was.
        if (message == null) {
            return;
        }

        titleView.setText(message.title);
        // Concatenating with "" selects the CharSequence overload of setText; passing the int
        // directly would make TextView treat it as a string resource id. The same applies to the
        // comment count below.
        praiseView.setText("" + message.praiseCount);
        dateView.setText(message.formatTime());
        commentView.setText("" + message.catInvCount);
    }

}
