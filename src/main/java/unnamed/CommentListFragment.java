/*
 * Shows a paged list of comments for one target and a footer with three actions: write a comment,
 * like, and share. onPreCreate reads the target id and title from the arguments, and both must be
 * set before any page or footer action uses them. Each page is fetched through NetApi.commentList
 * into the inherited loadCallback. The like button's background follows server state, fetched by
 * loadZanState when the footer is built and again after every notifyDataSetChanged. That call
 * needs the context and zanView that createFooterViews sets.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.CommentBean;
import cn.seldetix.app.bean.MessageResultBean;
import cn.seldetix.app.ui.fragment.ActivitiesTopFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Alias(value = "评论列表")
public class CommentListFragment extends PagedListAdapter<CommentBean> {
    /**
     * Like button kept from the footer so the asynchronous callbacks can change its background.
     */
    private View zanView;
    /**
     * Taken from the footer container and used to build the like-state request in loadZanState.
     */
    private Context context;
    private long commentId;
    private String title;
    private ApiRequest<List<CommentBean>> commentLoader;

    @Override
    public int getEmptyImageResId() {
        return R.drawable.empty_comment;
    }

    @Override
    public void onPreCreate(Bundle args) {
        // Both keys must be supplied by whoever opens this fragment; commentId becomes 0 when
        // "_ID" is absent.
        commentId = args.getLong("_ID");
        title = args.getString("_TITLE");
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_comment_item;
    }

    @Override
    protected void loadPage2(int pageIndex) {
        // Created once from the list view's context and reused for every later page.
        if (commentLoader == null) {
            commentLoader = new ApiRequest<>(listView.getContext());
        }
        // The id is sent as text, for example 42 becomes "42", and results reach the shared
        // loadCallback.
        NetApi.commentList(commentLoader, commentId + "", pageIndex, loadCallback);
    }

    @Override
    public List<View> createFooterViews(ViewGroup container) {
        List<View> footerViews = new ArrayList<>();
        this.context = container.getContext();
        View footerView = LayoutInflater.from(context)
                .inflate(R.layout.fragment_comment_footer, container, false);
        footerView.findViewById(R.id.comment_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Commenting needs a stored token; without one the login screen opens instead.
                if (UserPrefs.hasToken()) {
                    CommentDialog dialog = new CommentDialog(v.getContext());
                    dialog.setTargetId(commentId);
                    dialog.show();
                } else {
                    PageNavigator.openLogin(v.getContext(), true, true);
                }
            }
        });
        // The like view is found and stored before loadZanState runs at the end of this method, so
        // its callback can update it.
        zanView = footerView.findViewById(R.id.comment_zan);
        zanView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                if (UserPrefs.hasToken()) {
                    // A like also needs a token; the server's reply message decides the new icon.
                    NetApi.mPraise(new ApiRequest<Object>(v.getContext()),
                            commentId + "", new ApiCallback<Object>() {
                                @Override
                                public void onSuccess(Object result) {
                                    // Exact match on the server's message: only this text turns
                                    // the icon on, and any other reply shows the off icon.
                                    if (result.toString().equals("点赞成功！")) {
                                        zanView.setBackgroundResource(R.drawable.comment_zan_on);
                                    } else {
                                        zanView.setBackgroundResource(R.drawable.comment_zan);
                                    }
                                    ToastUtil.show(result.toString());
                                    // After a like, an ActivitiesTopFragment registered under its
                                    // simple class name in the same activity is refreshed so its
                                    // figures follow the change.
                                    Context ctx = v.getContext();
                                    if (ctx instanceof ActionBarActivity) {
                                        Fragment fragment = ((ActionBarActivity) ctx)
                                                .getSupportFragmentManager()
                                                .findFragmentByTag(ActivitiesTopFragment.class.getSimpleName());
                                        if (fragment instanceof BaseFragment) {
                                            ((BaseFragment) fragment).refresh();
                                        }
                                    }
                                }

                                // Failures are ignored and the icon keeps its previous state.
                                @Override
                                public void onError(int errorCode, String msg) {
                                }
                            });
                } else {
                    PageNavigator.openLogin(v.getContext(), true, true);
                }
            }
        });
        View shareView = footerView.findViewById(R.id.comment_share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The share dialog carries the comment id as project id and the title read from
                // the arguments.
                ShareDialog dialog = new ShareDialog(v.getContext(), 3, "");
                dialog.setProjectId(commentId + "");
                dialog.setShareTitle(title);
                dialog.show();
            }
        });
        footerViews.add(footerView);
        // Fetches the current like state as soon as the footer exists.
        loadZanState();
        return footerViews;
    }

    private void loadZanState() {
        // Signed-out users get no request, so the icon keeps the layout's default.
        if (UserPrefs.hasToken()) {
            NetApi.getMessageDetail(new ApiRequest<MessageResultBean.MessageBean>(context),
                    commentId, new ApiCallback<MessageResultBean.MessageBean>() {
                        @Override
                        public void onSuccess(final MessageResultBean.MessageBean result) {
                            // Any positive count, for example 1, shows the liked icon; 0 shows the
                            // plain one.
                            if (result.mpraiseCount > 0) {
                                zanView.setBackgroundResource(R.drawable.comment_zan_on);
                            } else {
                                zanView.setBackgroundResource(R.drawable.comment_zan);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                        }
                    });
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Each list change re-reads the like state, so the footer follows a reload.
        loadZanState();
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }
}
