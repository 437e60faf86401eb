// Stands in for the FFbao pay gateway (pay way 1), which is not rebuilt: no order is sent to it and
// nothing is paid; the user is told that the payment was not completed.
package unnamed;

import android.app.Activity;

import cn.seldetix.app.bean.FFbaoBean;

public class FFbaoPayTask {

	private final FFbaoBean order;

	public FFbaoPayTask(Activity activity, FFbaoBean order) {
		this.order = order;
	}

	public void execute() {
		ToastUtil.showToast("支付未完成，订单号：" + order.trade_no);
	}
}
