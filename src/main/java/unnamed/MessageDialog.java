/*
 * Centered dialog built from dialog_message, with a title, an optional icon and one or two
 * buttons. The dialog is the default click listener for both buttons, so either button simply
 * dismisses it until a caller supplies its own listener. setRightButton switches the layout to the
 * two-button form: it gives the left button a left-corner background and shows the divider and the
 * right button.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MessageDialog extends DialogUtils.ProgressDialog implements View.OnClickListener {

    private View dividerView;
    private ImageView iconView;
    public TextView leftButton;
    public TextView rightButton;
    public TextView titleView;


    public MessageDialog(Context context) {
        super(context);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_message);

        titleView = (TextView) findViewById(R.id.dialog_title);
        leftButton = (TextView) findViewById(R.id.dialog_button1);
        rightButton = (TextView) findViewById(R.id.dialog_button2);
        iconView = (ImageView) findViewById(R.id.dialog_image);
        dividerView = findViewById(R.id.dialog_divider);

        // Registering the dialog itself means every button dismisses it unless a setter later
        // replaces the listener.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        leftButton.setText(text);
        // A non-null listener replaces the default dismiss handler, so that listener has to
        // dismiss the dialog itself if that is wanted; null keeps the dismiss.
        if (listener != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        // The left button's background changes only here, so the one-button form keeps the
        // layout's original background.
        leftButton.setBackgroundResource(R.drawable.dialog_corner_left);
        dividerView.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        if (listener != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    /**
     * Showing the icon is tied to setting its image; nothing else in this class makes it visible.
     */
    public void setIconRes(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Default handler for both buttons; it only closes the dialog.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dismiss();
    }


}
