/*
 * Shows a caller-supplied view as a full-width popup with two text buttons that report a numeric
 * choice to a ChoiceCallback. The constructor sets the size and touch behavior, installs the view
 * as content and wires both buttons. Pressing either button passes 1 or 2 to onSelected, then
 * dismisses the popup and clears any animation on ll_popup. The constructor never displays the
 * popup, so the caller must still show it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.seldetix.app.R;
import cn.seldetix.app.view.XTextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChoicePopupWindow extends PopupWindow {

    public static String tag;
    /**
     * Static field, overwritten by every construction, so it holds the application context of
     * the most recent instance's context.
     */
    private static Context appContext;
    public static Uri imageUri = null;

    private View popupView;
    private ChoiceCallback callback;

    public ChoicePopupWindow(Context context, View view, ChoiceCallback callback) {
        appContext = context.getApplicationContext();
        this.callback = callback;
        final LinearLayout ll_popup;
        RelativeLayout parent;
        // The passed view must contain ll_popup, xt_login and xt_res. The buttons are dereferenced
        // here in the constructor, and ll_popup is dereferenced inside the click handlers.
        ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);

        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(500);
        // Focusable plus outside-touchable lets the popup take input focus and react to touches
        // outside its bounds.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        parent = (RelativeLayout)view.findViewById(R.id.parent);
        XTextView xtDeposit = (XTextView) view.findViewById(R.id.xt_login);
        XTextView xtWithdraw = (XTextView) view.findViewById(R.id.xt_res);
        xtDeposit.setOnClickListener(new View.OnClickListener(){

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback runs before dismiss, so it is called while the popup is still
                // showing.
                ChoicePopupWindow.this.callback.onSelected(1);
                dismiss();
                ll_popup.clearAnimation();
            }
        });

        xtWithdraw.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ChoicePopupWindow.this.callback.onSelected(2);
                dismiss();
                ll_popup.clearAnimation();
            }
        });

    }

    /**
     * onSelected receives 1 for the xt_login button and 2 for the xt_res button.
     */
    public interface ChoiceCallback {
        public void onSelected(int res);
    }

}
