/*
 * Builds a full-screen dialog with a title, two button labels, an optional description and an
 * image. The views are exposed as public fields so callers can attach their own actions, and
 * tapping the content area dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class InfoDialog extends DialogUtils.ProgressDialog {

    public TextView titleView;
    public TextView firstButtonView;
    public TextView secondButtonView;
    public TextView descriptionView;
    public ImageView imageView;

    public InfoDialog(Context context) {
        super(context);

        // The values -1 and -1 make the window fill the screen in both directions.
        getWindow().setLayout(-1, -1);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_make_wqd);
        titleView = (TextView) findViewById(R.id.xt_jf);
        firstButtonView = (TextView) findViewById(R.id.xt_czz);
        secondButtonView = (TextView) findViewById(R.id.xt_mr);
        firstButtonView = (TextView) findViewById(R.id.xt_czz);
        descriptionView = (TextView) findViewById(R.id.lx);
        imageView = (ImageView) findViewById(R.id.dialog_image);
        RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        rlContent.setAlpha((float) 1.0);
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * Only the listener is used. A null listener leaves any earlier click listener on the image in
     * place.
     */
    public void setImageClickListener(String imageUrl, View.OnClickListener listener) {
        if (listener != null) {
            imageView.setOnClickListener(listener);
        }
    }

    /**
     * The buttons only receive text here; click handling is up to callers through the public
     * fields.
     */
    public void setTexts(String title, String okButton, String cancelButton, String desc) {
        titleView.setText(title);
        firstButtonView.setText(okButton);
        secondButtonView.setText(cancelButton);
        if(!StringUtils.isEmpty(desc)){
            descriptionView.setText(desc);
        }else{
            // An empty desc hides the description. A later call with text sets the text but does
            // not make the view visible again.
            descriptionView.setVisibility(View.GONE);
        }
    }
}
