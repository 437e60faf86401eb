/*
 * Builds a centered, screen-filling dialog from dialog_pop2 with a title, a subtitle, an ok button
 * and a cancel button. The constructor sets the content and caches these views in public fields,
 * so they can be used as soon as the object exists. A tap on rl_content dismisses the dialog.
 * Callers set texts and listeners through the setters and then show it.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DualTitlePopDialog extends DialogUtils.ProgressDialog {

    public TextView titleView;
    public TextView subtitleView;
    public TextView cancelButton;

    public TextView okButton;



    public DualTitlePopDialog(Context context) {
        super(context);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_pop2);

        titleView = (TextView) findViewById(R.id.dialog_title);
        subtitleView = (TextView) findViewById(R.id.dialog_title2);
        okButton = (TextView) findViewById(R.id.dialog_ok);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel);

        RelativeLayout mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        // rl_content is forced to full opacity, and any click on it closes the dialog without
        // invoking the button listeners.
        mRlContent.setAlpha(1.0f);
        mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

    }

    /**
     * The text is always replaced. A null listener attaches nothing, so the button keeps whatever
     * listener it already had.
     */
    public void setOkButton(String text, View.OnClickListener listener) {
        okButton.setText(text);
        if (listener != null) {
            okButton.setOnClickListener(listener);
        }
    }

    /**
     * Besides setting text and listener, this forces the cancel button visible; the null-listener
     * rule is the same as in setOkButton.
     */
    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        if (listener != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    public void setSubtitle(String text) {
        subtitleView.setText(text);
    }



    /**
     * Overridden so the title goes into the layout's dialog_title view instead of the platform
     * dialog title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

}
