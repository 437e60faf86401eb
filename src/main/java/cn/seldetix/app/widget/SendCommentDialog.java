/*
 * A bottom-anchored comment box opens with the soft keyboard shown and sends the trimmed text for
 * the item whose id was set through setID. The Async task is built once in the constructor and
 * reused by every send. On success the server result is shown as a toast and the dialog closes.
 * setID must be called before sending, otherwise the id is 0.
 */
package cn.seldetix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.net.task.Async;
import unnamed.DialogUtils;
import cn.seldetix.app.net.task.Task;
import unnamed.ToastUtil;

/**
 * <p>
 * 发表评论对话框
 */

public class SendCommentDialog extends DialogUtils.ProgressDialog {
    private TextView vContent;
    private TextView vSubmit;
    private long id;
    protected Async<Object> mCommentTask;

    public SendCommentDialog(Context context) {
        super(context, R.style.Dialog);

        mCommentTask = new Async<>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_comment_send);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        vContent = (TextView) findViewById(R.id.comment_content);
        vSubmit = (TextView) findViewById(R.id.comment_send);
        vSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = vContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入评论内容");
                } else {
                    // The statistics event is recorded before the request, so it counts send
                    // attempts, not successful posts.
                    StatisticBean.onEvent("72","1",id);
                    // The id is sent as a decimal string. Here the dialog is closed only from
                    // onSuccess, so a request that does not succeed leaves it open.
                    Task.mComment(mCommentTask, id + "", content, new Async.TaskBack<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            ToastUtil.show(result.toString());
                            SendCommentDialog.this.dismiss();
                        }
                    });
                }
            }
        });
    }

    public void setID(long id2) {
        id = id2;
    }
}
