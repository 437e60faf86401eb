/*
 * Shows a bottom dialog with a text field and a send label. It posts the trimmed comment for the
 * id given through setTargetId, logs an analytics event, and closes when the request succeeds.
 * targetId defaults to 0, so setTargetId should be called before the user can send.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.StatisticBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CommentDialog extends DialogUtils.ProgressDialog {

    private TextView sendButton;

    private TextView commentInput;

    private long targetId;

    /**
     * Created once per dialog from the constructing context and reused for every send.
     */
    protected ApiRequest<Object> api;

    public CommentDialog(Context context) {
        super(context, R.style.Dialog);
        api = new ApiRequest<>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Adjust-resize keeps the input above the soft keyboard, and state-visible opens the
        // keyboard as soon as the dialog appears.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
                LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setContentView(R.layout.dialog_comment_send);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        commentInput = (TextView) findViewById(R.id.comment_content);
        sendButton = (TextView) findViewById(R.id.comment_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Input made only of spaces trims to empty, so it gets the prompt toast and no
                // request is sent.
                String content = commentInput.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.show("请输入评论内容");
                }else{
                    StatisticBean.onEvent("72", "1", targetId);
                    // The id is sent as its decimal string, for example 42 becomes "42".
                    NetApi.mComment(api, targetId + "", content, new ApiCallback<Object>() {
                        @Override
                        public void onError(int errCode, String errMsg) {

                        }

                        @Override
                        public void onSuccess(Object model) {
                            // The server's reply, via toString, is shown as a toast before the
                            // dialog closes.
                            ToastUtil.show(model.toString());
                            CommentDialog.this.dismiss();
                        }
                    });
                }
            }
        });
    }

    public void setTargetId(long projectId) {
        this.targetId = projectId;
    }
}
