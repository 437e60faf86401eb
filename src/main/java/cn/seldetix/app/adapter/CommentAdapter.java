/*
 * Pages the comments of one message, identified by the _ID bundle value, and gives the list a
 * fixed footer with comment, praise and share buttons. getFixedFooter sets context and praise,
 * which status then uses to fetch the message detail and pick the praise icon from its praise
 * count. Comment and praise need a login and otherwise open the login screen. A praise reply also
 * reloads the fragment tagged with ActivitiesTopFragment's class name. status runs again after
 * every notifyDataSetChanged, so the button follows the latest server state.
 */
package cn.seldetix.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.Skip;
import cn.seldetix.app.bean.CommentBean;
import cn.seldetix.app.bean.MessageResultBean;
import unnamed.UserPrefs;
import cn.seldetix.app.extra.MobClickName;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.Task;
import cn.seldetix.app.ui.fragment.ActivitiesTopFragment;
import unnamed.ToastUtil;
import cn.seldetix.app.widget.SendCommentDialog;
import cn.seldetix.app.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

@MobClickName("评论列表")
public class CommentAdapter extends BaseInjectAdapter<CommentBean> {
    private Context context;
    private long msgId;
    private String title;
    private View praise;
    private Async<List<CommentBean>> mCommentListTask;

    @Override
    public int getEmptyRes() {
        return R.drawable.empty_comment;
    }

    @Override
    public void onInitData(Bundle arg) {
        // Called from setArguments before any request, so msgId and title are set by the time
        // onGetData and the footer use them.
        msgId = arg.getLong("_ID");
        title = arg.getString("_TITLE");
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_comment_item;
    }

    @Override
    protected void onGetData(int pageIndex) {
        if (mCommentListTask == null) {
            mCommentListTask = new Async<>(xListView.getContext());
        }
        // The message id is sent as a string together with the page index.
        Task.commentList(mCommentListTask,msgId+"", pageIndex, listener);
    }

    @Override
    public List<View> getFixedFooter(ViewGroup parent) {
        List<View> footers = new ArrayList<>();
        // The context saved here is the one status later uses for its task.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_comment_footer, parent, false);
        v.findViewById(R.id.comment_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPrefs.isLoggedIn()) {
                    // The comment dialog is given the message id; when the user is not logged in,
                    // the login screen opens instead.
                    SendCommentDialog dialog=new SendCommentDialog(v.getContext());
                    dialog.setID(msgId);
                    dialog.show();
                } else {
                    Skip.toLoginActivity(v.getContext(), true);
                }
            }
        });
        praise = v.findViewById(R.id.comment_zan);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPrefs.isLoggedIn()) {
                    // A new Async is made for each tap, using the footer view's context.
                    Task.mPraise(new Async<>(v.getContext()), msgId + "", new Async.TaskBack<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            // The reply text decides the icon: exactly 点赞成功！ turns the praise
                            // button on, any other reply turns it off, and the text is shown as a
                            // toast either way.
                            if(result.toString().equals("点赞成功！")){
                                praise.setBackgroundResource(R.drawable.comment_zan_on);
                            }else{
                                praise.setBackgroundResource(R.drawable.comment_zan);
                            }
                            ToastUtil.show(result.toString());
                            Context context = v.getContext();
                            if (context instanceof ActionBarActivity) {
                                // The fragment registered under ActivitiesTopFragment's simple
                                // class name is reloaded when it is a BaseFragment.
                                Fragment topFragment = ((ActionBarActivity) context).getSupportFragmentManager().findFragmentByTag(ActivitiesTopFragment.class.getSimpleName());
                                if (topFragment instanceof BaseFragment) {
                                    ((BaseFragment) topFragment).getData();
                                }
                            }
                        }
                    });
                } else {
                    Skip.toLoginActivity(v.getContext(), true);
                }
            }
        });

        v.findViewById(R.id.comment_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog is given the message id and its title.
                ShareDialog shareDialog = new ShareDialog(v.getContext(), 3, "");
                shareDialog.setId(msgId+"");
                shareDialog.setDis(title);
                shareDialog.show();
            }
        });

        footers.add(v);
        // The praise state is fetched as soon as the footer exists.
        status();
        return footers;
    }

    private void status() {
        // Nothing is requested when logged out, so the praise button keeps whatever background it
        // already has.
        if (UserPrefs.isLoggedIn()) {
            Task.msgDetail(new Async<>(context), msgId, new Async.TaskBack<MessageResultBean.MessageBean>() {
                @Override
                public void onSuccess(MessageResultBean.MessageBean result) {
                    // Any praise count above zero shows the praised icon; zero or less shows the
                    // normal one.
                    if (result.mpraiseCount > 0) {
                        praise.setBackgroundResource(R.drawable.comment_zan_on);
                    } else {
                        praise.setBackgroundResource(R.drawable.comment_zan);
                    }
                }
            });
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Each data change also refreshes the praise state from the server.
        super.notifyDataSetChanged();
        status();
    }

    @Override
    public boolean pullLoadEnable() {
        return true;
    }

    @Override
    public boolean pullRefreshEnable() {
        return true;
    }
}
