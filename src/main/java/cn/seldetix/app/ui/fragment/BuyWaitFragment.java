/*
 * Order-placed waiting page that shows the project name, rate and amount from its arguments and
 * asks the server for the order's payment result. An empty reply or an error starts a background
 * thread that sleeps briefly and then calls reload. A non-empty reply is treated as a token and
 * stored if none is saved, and the page switches to its loaded content. readArguments must run
 * first, because it creates the request object and reads the order, project and amount the other
 * methods use.
 */
package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.InvestResultBean;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.StatisticBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import luki.x.util.NetStatusUtils;

import org.simple.eventbus.EventBus;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.TitleBarBuilder;
import unnamed.UserPrefs;

/*
 * 未结束支付,等待中,如果有返回token,那么保存token
 */
public class BuyWaitFragment extends BaseFragment {
	private InvestResultBean investResult;
	private ProjectBean project;
	private String payData;
	private int money;
	private TextView nameView, rateView, moneyView;
	private ApiRequest<String> payLoader;

	private boolean payDone;
	private boolean paySuccess;

	@Override
	protected void readArguments(Bundle bundle) {
		super.readArguments(bundle);

		// id, orderNo, data
		investResult = (InvestResultBean) bundle.getSerializable("_SER_DATA");
		payData = bundle.getString("_DATA");
		project = (ProjectBean) bundle.getSerializable("info");
		payLoader = new ApiRequest<>(context);
		StatisticBean.onEvent("18","11");
		money = bundle.getInt("_MONEY");
	}

	@Override
	protected void setupActivity(BaseActivity activity) {
		super.setupActivity(activity);

		activity.setActionBarVisible(false);
	}

	@Override
	protected String getBarTitle() {
		return "下单成功";
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
							  Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_buy_wait, parent, false);
	}

	@Override
	protected void initViews(View root) {
		super.initViews(root);
		new TitleBarBuilder(root).setTitle("下单成功").setRightText("完成").setRightClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				hostActivity.onBackPressed();
				EventBus.getDefault().post("002", "login_success");

			}
		}).getRootView();
		nameView = (TextView) findView(R.id.idName);
		rateView = (TextView) findView(R.id.rate);
		moneyView = (TextView) findView(R.id.money);

		moneyView.setText("" + money);
		// project comes from the "info" argument and must be non-null here, just as investResult
		// must be in loadData.
		rateView.setText(project.userInterest + "%");
		nameView.setText(project.title);
	}

	@Override
	protected void loadData() {
		NetApi.payWait(payLoader, investResult.id, investResult.rechargeNo, payData,
				new ApiCallback<String>() {
					@Override
					public void onSuccess(String result) {
						// An empty body means no final result yet, so a delayed retry is started
						// instead of showing content.
						if (TextUtils.isEmpty(result)) {
							waitThenNavigate();// 等待返回
						} else {
							// 如果还没有登录, 保存返回的token
							if (!UserPrefs.hasToken()) {
								UserPrefs.setToken(result);
							}
							paySuccess = true;
							payDone = true;

							setLoadState(STATE_LOADED, null);
							showContent();
						}
					}

					@Override
					public void onError(int errCode, String errDesc) {
						waitThenNavigate();// 等待返回
					}
				});
	}

	private void waitThenNavigate() {
		// The sleep runs on a new thread so it does not block the UI thread; every retry starts
		// another thread.
		new Thread() {
			@Override
			public void run() {
				try {
					// 根据网络类型调配线程阻塞时长
					NetStatusUtils.NetType netType = NetStatusUtils.a();
					// Wi-Fi waits 800 ms, and any other network type waits 200 ms.
					if (netType == NetStatusUtils.NetType.WIFI) {
						sleep(800L);
					} else {
						sleep(200L);
					}
				} catch (InterruptedException ignored) {
				}

				reload();
			}
		}.start();
	}

}
