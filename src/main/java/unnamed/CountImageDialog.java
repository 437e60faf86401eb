/*
 * Full-screen, centred dialog that shows a count text and an image, built on the shared progress
 * dialog base. Tapping the content container closes it. A click handler for the image can be
 * attached later through setImageClickListener, and setCountText replaces the displayed count.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CountImageDialog extends DialogUtils.ProgressDialog {

	public ImageView dialogImage;
    public TextView countText;

    public CountImageDialog(Context context) {
        super(context);
	 // Stretches the dialog window to full size and centres it before the content view is set.
	 getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_make_qd);
        countText = (TextView)findViewById(R.id.xt_count);
        RelativeLayout dialogLayout = (RelativeLayout)findViewById(R.id.rl_content);
        dialogLayout.setAlpha(1.0f);
        // Any tap on the content container closes the dialog, unless a child view consumes the tap
        // first.
        dialogLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                dismiss();
            }
        });
        dialogImage = (ImageView)findViewById(R.id.dialog_image);
    }

    /**
     * The text argument is not used. A null listener leaves any existing image handler in place
     * rather than clearing it.
     */
    public void setImageClickListener(String text, android.view.View.OnClickListener clickListen) {
        if(clickListen != null){
            dialogImage.setOnClickListener(clickListen);
        }
         
    }

    public void setCountText(String count){
        countText.setText(count);
    }
}
