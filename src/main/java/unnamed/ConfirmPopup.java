/*
 * Shows a caller-supplied layout as a full-screen popup with one message and two buttons. Cancel
 * just dismisses, while OK first calls the callback with type 1 and then dismisses. The callback
 * is stored before the listeners are attached and is never null-checked, so a tap on OK needs a
 * non-null callback.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ConfirmPopup extends PopupWindow{
	public TextView messageText;
	public TextView extraText;
	public TextView okButton;
	public TextView cancelButton;
	private FrameLayout container;
	private ImageView icon;
	private View contentView;
	/**
	 * Called only from the OK button, and always with 1.
	 */
	private ConfirmCallback callback;//确定
	public interface ConfirmCallback {
		public void onConfirm(int type);
	}
	
	public  ConfirmPopup(Activity context, View mMenuView, ConfirmCallback callback, String message) {
		this.callback = callback;
                LinearLayout layout = (LinearLayout) mMenuView.findViewById(R.id.ll_popup);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(mMenuView);
		messageText = (TextView) mMenuView.findViewById(R.id.dialog_message);
		// Set once here; later changes have to go through the public messageText field.
		messageText.setText(message);
		okButton = (TextView) mMenuView.findViewById(R.id.dialog_ok);
		cancelButton = (TextView) mMenuView.findViewById(R.id.dialog_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				  ConfirmPopup.this.dismiss();
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The callback runs before dismiss, so it executes while the popup is still on
				// screen.
				ConfirmPopup.this.callback.onConfirm(1);
				 ConfirmPopup.this.dismiss();
			}
		});


	}
}
