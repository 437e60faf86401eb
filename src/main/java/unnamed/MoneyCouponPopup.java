/*
 * Full-screen popup over a caller-supplied layout that shows a cash coupon amount. Its single OK
 * button closes it. The amount is formatted to two decimals and followed by a fixed suffix, and no
 * callback is taken.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MoneyCouponPopup extends PopupWindow{
	public TextView messageText;

	public TextView moneyText;

	public TextView okButton;

	public  MoneyCouponPopup(Activity context, View mMenuView, double message) {

                LinearLayout layout = (LinearLayout) mMenuView.findViewById(R.id.ll_popup);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(mMenuView);
		messageText = (TextView) mMenuView.findViewById(R.id.dialog_message);
		moneyText = (TextView) mMenuView.findViewById(R.id.dialog_money);
		// String.format uses the default locale, so 5.5 becomes 5.50, or 5,50 where the comma is
		// the decimal separator.
		String sNumber = String.format("%.2f", message);
		moneyText.setText(sNumber +"元现金券");
		okButton = (TextView) mMenuView.findViewById(R.id.dialog_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				 // OK only dismisses; callers needing notice must rely on PopupWindow's own
				 // dismiss listener.
				 MoneyCouponPopup.this.dismiss();
			}
		});

	}
}
