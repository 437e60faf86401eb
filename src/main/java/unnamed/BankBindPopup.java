/*
 * Builds a full-screen popup from a caller-supplied view that shows a bank card's combined amount
 * and decides whether unbinding is allowed. The constructor finds the title, hint, unbind and
 * cancel views, then picks one of three cases from the bean. Only a non-null bean whose two
 * amounts sum below 1.00 gets a listener on the unbind button, which reports action 1 to the
 * callback and then dismisses. In the other cases the button is only greyed out.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.BankResultBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BankBindPopup extends PopupWindow {

	
    public TextView titleText;
    public TextView unboundButton;
    public TextView cancelButton;
    public TextView showText;
	private ImageView icon;
	private View contentView;
	private PopupCallback callback;
	
	/**
	 * Handed to the constructor; onAction receives 1 when the user taps the enabled unbind button.
	 */
	public interface PopupCallback {
		public void onAction(int action);
	}

	public  BankBindPopup(Activity context, View mMenuView, PopupCallback callback, final BankResultBean.BankBean bankBean) {
		this.callback = callback;
                LinearLayout layout = (LinearLayout) mMenuView.findViewById(R.id.ll_popup);
		// Match-parent width and height make the popup cover the whole window, so the supplied
		// layout must position its visible card itself.
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(mMenuView);
		titleText = (TextView) mMenuView.findViewById(R.id.dialog_title);
		unboundButton = (TextView) mMenuView.findViewById(R.id.xt_unbound);
		showText = (TextView) mMenuView.findViewById(R.id.x_show);
		cancelButton = (TextView) mMenuView.findViewById(R.id.xt_cance);
		icon = (ImageView) mMenuView.findViewById(R.id.dialog_image);
		// With no bean, the title shows the fixed text 0.01, the hint stays visible and the unbind
		// button gets no listener.
		if(bankBean == null) {
			showText.setVisibility(View.VISIBLE);
			titleText.setText("0.01");
			unboundButton.setTextColor(context.getResources().getColor(R.color.gray));
		} else{
			// Sum of the bean's waitMoney and walletMoney. For example, 0.3 + 0.5 = 0.8 is below
			// 1.00, so the hint is hidden and unbinding is enabled; 0.5 + 0.7 = 1.2 keeps the hint
			// and the greyed, inert button.
			double money = bankBean.waitMoney+bankBean.walletMoney;
			if(money < 1.00){
				showText.setVisibility(View.GONE);
				// Concatenation prints the raw double with no fixed decimals, so 0.8 shows as
				// "0.8".
				titleText.setText(""+money);
				unboundButton.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if(bankBean != null) {
							BankBindPopup.this.callback.onAction(1);
						}
						BankBindPopup.this.dismiss();
					}
				});
			} else{
				showText.setVisibility(View.VISIBLE);
				titleText.setText(""+money);
				unboundButton.setTextColor(context.getResources().getColor(R.color.gray));
			}
		}
		// Cancel only dismisses and never calls the callback, whichever case was chosen above.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				 BankBindPopup.this.dismiss();
			}
		});


	}
}
