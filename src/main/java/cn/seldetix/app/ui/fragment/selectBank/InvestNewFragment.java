/*
 * Lets the user choose how much to invest in one project and passes that amount and its expected
 * interest on to the purchase page. The project either arrives serialized in the arguments or,
 * given only an id, comes from a network request. That request's callback checks the project is on
 * sale, builds the amount and interest lists and refreshes the view. Two wheels show those lists
 * side by side on the same index, while a text field takes a typed amount, clamps it to the
 * purchasable limit and snaps it to a listed step. Submitting checks the field and forwards the
 * project, selected amount and interest text.
 */
package cn.seldetix.app.ui.fragment.selectBank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.ui.fragment.personal.TradePasswordFragment;
import cn.seldetix.app.view.XLinerlayut;
import cn.seldetix.app.view.pickerview.WheelView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import cn.seldetix.app.widget.InputWindowListener;
import unnamed.PageNavigator;
import unnamed.NetApi;
import unnamed.ProjectListAdapter;
import cn.seldetix.app.widget.BankSupportDialog;
import unnamed.TitleBarBuilder;
import unnamed.ToastUtil;
import unnamed.WheelAdapter;
import unnamed.WheelItemSelectedListener;

public class InvestNewFragment extends BaseFragment implements View.OnClickListener {
	private XLinerlayut xLinerLayout;
	private TextView projectNameView, interestView, durationView;
	private ProjectBean project;
	private WheelView investWheel, profitWheel;  
    private TextView submitButton;
    private EditText moneyInput;
    private String selectedAmount; // 选择的购买金额
    private String inputMoney;
    private long projectId;
    private ApiRequest<ProjectBean> projectLoader;
    private ApiCallback<ProjectBean> projectCallback;
    /**
     * Upper bound for the wheel steps, set by computeAmounts; the text watcher, updateAmount and
     * refreshProject each compute their own local limit instead.
     */
    private long maxAmount;
    private String interestText;
    public static final int REQUEST_SELECT_BANK=1;
    private ApiRequest interestLoader;
    public String placeholder="";
    private static final String TAG = "InvestNewFragment";
    /**
     * Parallel lists: entry i of interests is the rounded interest for entry i of amounts, and
     * both wheels show them at the same index.
     */
    private List<Long> amounts = null;
    private List interests = null;
    /**
     * Maps an amount written as decimal text to its interest text, so interestText can be looked
     * up from selectedAmount.
     */
    HashMap<String,String> interestByAmount = new HashMap<String, String>();
    public static  final int REQUEST_RED_PACKET = 5;//查看红包列表的请求码
    private boolean initialized = false;
    /**
     * Starts at -1 and is passed unchanged to the red packet page in onClick.
     */
    private int redPacketIndex = -1;
    @Override
    protected void initData(Bundle bundle) {
    	super.initData(bundle);

        long t1 = System.currentTimeMillis();
        amounts = new ArrayList<Long>();
        interests = new ArrayList();
        // Both loaders exist before refreshProject can run, since it passes projectLoader to the
        // detail request when no project was given.
        projectLoader = new ApiRequest<ProjectBean>(context, true);
        interestLoader = new ApiRequest(context,true);
        // A serialized project takes precedence: its id replaces the _ID argument and the lists
        // are built at once; otherwise they wait for the callback.
        project = (ProjectBean) bundle.getSerializable("_SER_DATA");
        projectId = bundle.getLong("_ID", 0);
        if (project != null) {
        	projectId = project.id;
        	computeAmounts();
        }
        // Sent before any amount is checked, so inputMoney is still empty and only the project
        // fields, if present, go into the event.
        trackEvent("buy");

        projectCallback = new ApiCallback<ProjectBean>() {
            // Counts failures for this callback instance only; after three retries the next error
            // closes the page.
            private int failureCount;
            @Override
            public void onSuccess(ProjectBean p) {
                project = p;

                if (project.status > 2) {  // 如果已经售磬，关闭
                    showToast("已售罄");
                    close();
                    return;
                }

                // A project whose start time is still ahead of the server-reported current time
                // cannot be bought yet, so the page closes.
                if (project.currentSystemTime < project.startTime) {
                    showToast("该产品还未开售");
                    close();
                    return;
                }

                // Order matters: the lists must be filled before the wheels get their adapters,
                // and refreshProject now takes the non-null branch and fills the views instead of
                // requesting again.
                computeAmounts();
                initWheels();
                refreshProject();

            }

            @Override
            public void onError(int status, String desc) {
                // Because project is still null here, refreshProject sends the detail request
                // again.
                if (failureCount < 3) {
                    failureCount++;
                    refreshProject(); // 重试
                    return;
                }

                showToast("获取产品详情失败");

                close();
            }
        };

        System.out.println("Initdata:"+(System.currentTimeMillis()-t1) );
    }
    /**
     * Fills amounts and interests from moneyMin up to maxAmount. Example: moneyMin 100 and able
     * 25000 give 100, 200, ..., 9900, 10000, 11000, ..., 25000. Each interest is amount ×
     * userInterest × duration / 365, rounded and divided by 100; 10000 at rate 8 for 365 days
     * gives 80000, stored as 800.0.
     */
    private void computeAmounts() {
        long[] steps = {100, 1000, 10000, 100000, 1000000};
        maxAmount = Math.min(project.moneyMax == 0 ? project.able : project.moneyMax, project.able);
        maxAmount = project.able;
        long money = project.moneyMin;
        amounts.add(money);
        float interest = (float) (money * project.userInterest * project.duration / 365.0);
		/*四舍五入*/
        interests.add(Math.round(interest) / 100.0);
        interestByAmount.put(""+money, ""+(Math.round(interest) / 100.0));

            // A step that passes maxAmount is not added, so the last entry is the largest step not
            // above it and the loop then ends.
            while (money < maxAmount) {
			    /*
				 * 金额不足五位数时按100递增，否则按1000递增。
				 */
			    if(String.valueOf(money).length()<5){
			    money += steps[0];
			    }else{
			    money += steps[1];

			    }
                if (money <= maxAmount) {
                    amounts.add(money);
                    interest = (float) (money * project.userInterest * project.duration / 365.0);

                    /*四舍五入*/
                    interest = (float) (Math.round(interest) / 100.0);
                    interests.add(interest);

                    interestByAmount.put(""+money, ""+interest);

                }
            }


    }
	@Override
	protected void attachActivity(BaseActivity activity) {
		super.attachActivity(activity);
	}

	@Override
	protected String getTitle() {
		return "填写购买信息";
	}
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_new_buy, container, false);
		return v;
	}
	@SuppressLint("NewApi")
	@Override
	protected void initView(View v) {
		 
        // The right title action opens the limit explanation page and the left one behaves like
        // the back key.
        new TitleBarBuilder(v)
                .setTitle("填写购买信息")
                .setLeftIcon(R.drawable.icon_back)
                .setRightText("限额说明")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                    	VdsAgent.onClick(this, v);
                        PageNavigator.openWebPage(context, "http://www.invest-app.example/mobile/bank_limit.html");
                    }
                })
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        activity.onBackPressed();
                    }
                })
                .getRootView();
		long start = System.currentTimeMillis();
		 
		/**
		 * 获取控件;
		 */
		projectNameView = (TextView) findView(R.id.buy_project_name);
		xLinerLayout = (XLinerlayut) findView(R.id.xLinerlayout);
		interestView = (TextView) findView(R.id.buy_project_interest);
		durationView = (TextView) findView(R.id.buy_project_duration);
		submitButton = (TextView) findView(R.id.buy_submit);
		investWheel =(WheelView) findView(R.id.pay_invest_money);
		profitWheel =(WheelView) findView(R.id.pay_profit);
        moneyInput = (EditText) v.findViewById(R.id.pay_invest_money_now);
        // With only an id this call starts the detail request; with a serialized project it fills
        // the title, rate, duration and hint.
        refreshProject();
        // Opened by id alone, the wheels are built once the project has loaded.
        if (project != null) {
            initWheels();
        }
        
        moneyInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
				// Keeps the cursor at the end after every edit, including the setText calls made
				// by the wheels and snapping.
				moneyInput.setSelection(moneyInput.getText().length());
				
				// The limit is moneyMax, or able when moneyMax is 0, capped at able; moneyMax 0
				// and able 5000 give 5000.
				long maxAmount = Math.min(project.moneyMax == 0 ? project.able : project.moneyMax, project.able);

				String moneyNowTxt = moneyInput.getText().toString().trim();
				
				long start = System.currentTimeMillis();
					// Replacing the text fires this watcher again, but the new value equals the
					// limit, so the second pass changes nothing.
					if (!TextUtils.isEmpty(moneyNowTxt) && Long.parseLong(moneyNowTxt) > maxAmount) {
						moneyInput.setText(maxAmount + "");
					}
				System.out.println("pay_now_invest_money addTextChangedListener:"+(System.currentTimeMillis()-start));
			}
		});
        // When the soft keyboard closes, a non-empty typed amount is snapped onto the wheels the
        // same way as pressing done.
        xLinerLayout.setListener(new InputWindowListener() {
			
			@Override
			public void hidden() {
				
				if (!moneyInput.getText().toString().trim().isEmpty()) {
					String money = moneyInput.getText().toString().trim();
					setInputAmount(money);
				}
			}
			
			@Override
			public void show() {
				
			}
		});

        moneyInput.setOnEditorActionListener((new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {// 点击回车键进行键盘收起，计算相应的金额数
					String money = moneyInput.getText().toString().trim();
					if(TextUtils.isEmpty(money)){
						hideKeyboard(v);
					}else{
						setInputAmount(money);
						hideKeyboard(v);
					}
				}
				// Returning true consumes every editor action, not only done.
				return true; 
			}
		}));
		submitButton.setOnClickListener(this);
	 

	}


/**
 * Rounds the typed amount down to the wheel step and, if that value is in amounts, moves both
 * wheels, the field, selectedAmount and interestText to it; otherwise nothing changes. Example:
 * 4567 has four digits and becomes 4500; 12345 has five and becomes 12000.
 */
private void setInputAmount(String inputAmount) {

	// For non-placeholder projects a value that is not a multiple of moneyMin only produces a
	// toast; the snapping below still runs.
	if (!ProjectListAdapter.isPlaceholder(project)) {
		if(Long.parseLong(inputAmount)%project.moneyMin!=0){
            showToast("请输入100的整数倍");
        }
	}

	double input = Integer.parseInt(inputAmount);
	double value = 0;
	if(inputAmount.length()<5){
		//floor向下舍入
		value = Math.floor( input/ 100 ) * 100;
	}else{
		value = Math.floor( input/ 1000 ) * 1000;

	}

	long t1 = System.currentTimeMillis();
	for (int i = 0; i < amounts.size(); i++) {
		// The Long entry is unboxed and compared as a double, so 4500.0 matches the entry 4500.
		if (value == amounts.get(i)) {
			// Setting the text also runs the text watcher, which clamps it to the limit.
			moneyInput.setText(String.valueOf(amounts.get(i))+"");
			investWheel.setCurrentItem(i);
			profitWheel.setCurrentItem(i);
			selectedAmount = String.valueOf(amounts.get(i))+"";
			
			interestText = interestByAmount.get(selectedAmount);
			
			break;
		}
	}

}

/**
 * 隐藏键盘
 * */
private void hideKeyboard(TextView view) {
	// Closes the soft keyboard for the view's window, but only when the input method reports
	// itself active.
	InputMethodManager imm = (InputMethodManager) view.getContext()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
	if (imm.isActive()) {
		imm.hideSoftInputFromWindow(
				view.getApplicationWindowToken(), 0);
	}
}
/**
 * 初始化滚轮
 */
private void initWheels() {
	// The starting index is 49 for new-user projects and 99 otherwise, or the last entry when the
	// list is shorter; with moneyMin 100 these show 5000 and 10000. Each wheel's listener moves
	// the other wheel to the same index and writes the field.
	investWheel.setCyclic(false);
	profitWheel.setCyclic(false);
	profitWheel.setAdapter(new ListWheelAdapter(interests));
	investWheel.setAdapter(new ListWheelAdapter(amounts));
	if(project.newPreferential==1){
			if (amounts.size() > 49) {
				investWheel.setCurrentItem(49);
				profitWheel.setCurrentItem(49);
			}else{
				investWheel.setCurrentItem(amounts.size()-1);
				profitWheel.setCurrentItem(amounts.size()-1);
			}}else{

			if (amounts.size() > 99) {
				investWheel.setCurrentItem(99);
				profitWheel.setCurrentItem(99);
			}else{
				investWheel.setCurrentItem(amounts.size()-1);
				profitWheel.setCurrentItem(amounts.size()-1);
			}

	}
		profitWheel.setOnItemSelectedListener(new WheelItemSelectedListener() {
			
			@Override
			public void onItemSelected(int index) {
				investWheel.setCurrentItem(index);
				moneyInput.setText(String.valueOf(amounts.get(index)) + "");
				moneyInput.setSelection(moneyInput.getText().length());
				// Sets selectedAmount and interestText for the chosen index, writing the field
				// again.
				updateAmount(index);
			}
		});
		investWheel.setOnItemSelectedListener(new WheelItemSelectedListener() {
			
			@Override
			public void onItemSelected(int index) {
				profitWheel.setCurrentItem(index);
				moneyInput.setText(String.valueOf(amounts.get(index)) + "");
				moneyInput.setSelection(moneyInput.getText().length());
				updateAmount(index);
			}
		});
	}
/**
 * 更新购买金额
 * 
 * @param index
 */
private void updateAmount(int index) {
	// Shows the chosen entry, or the limit when the entry exceeds it, and stores that text as
	// selectedAmount. Example: entry 11000 with limit 10500 shows 10500.
	long maxAmount = Math.min(project.moneyMax == 0 ? project.able
			: project.moneyMax, project.able);

	if (amounts.get(index) > maxAmount) {
		
			moneyInput.setText(String.valueOf(maxAmount) + "");
			selectedAmount = String.valueOf(maxAmount)+"";
			
	} else {
		moneyInput.setText(String.valueOf(amounts.get(index)) + "");
		selectedAmount = String.valueOf(amounts.get(index))+"";
	}
	
	interestText = interestByAmount.get(selectedAmount);
	
}
	/**
	 * Exposes a plain list to a WheelView; a null list counts as empty, while getItem and indexOf
	 * go straight to the list.
	 */
	class ListWheelAdapter implements WheelAdapter {
		 

		
		private List items;
		public ListWheelAdapter(List items) {
		        this.items = items;
		    }
		@Override
		public int getItemsCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int index) {
			return items.get(index);
		}

		@Override
		public int indexOf(Object o) {
			return items.indexOf(o);
		}
	 
	}

public interface OnSelectionListener {
    void onCancel();

    void onConfirm();
}

    /**
     * 移除字符串的空格
     */
    public String removeSpaces(String cardNumber) {
        // Drops only the space character; tabs and other whitespace stay.
        char[] ch = cardNumber.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (char c : ch) {
            if (c != ' ') {
                builder.append(c);
            }
        }
        return builder.toString();
    }


    /**
     * 购买操作
     */
    protected void submit() {
        // Only the field is checked here; selectedAmount and interestText come from the last wheel
        // selection or snapped input and are sent as they stand under _PMONEY and _PIFMONEY.
        if (checkInput()) {
        	Bundle params = new Bundle();
        	params.putSerializable("_SER_DATA", project);
        	params.putString("_PMONEY", selectedAmount);
        	params.putString("_PIFMONEY", interestText);
            PageNavigator.openInvestWithBundle(context, params);
        }
    }

    //校验输入金额的合理性
    protected boolean checkInput() {

        // Stores the trimmed text in inputMoney, which trackEvent also reads. Empty text or a zero
        // value shows a toast and fails; any other numeric text passes.
        inputMoney = moneyInput.getText().toString().trim();
        boolean isValiad = true;
        if (0 == inputMoney.length() || 0 == Long.parseLong(inputMoney)) {
            ToastUtil.show("请输入购买金额");
            isValiad = false;
        }
        return isValiad;
    }



    private void refreshProject() {
        // Without a project this only starts the detail request; the callback calls back here once
        // project is set.
        if( project == null ) {
            NetApi.getProjectDetail(projectLoader, projectId, projectCallback);
            return;
        }

        // Update title
        projectNameView.setText(project.title);

        // Update interest
        if( (ProjectListAdapter.isPlaceholder(project) || project.type == 110||project.type == 109 ||project.type == 104)) {
            interestView.setVisibility(View.INVISIBLE);
        } else {
            interestView.setText( String.format("%.2f%%", project.userInterest) );
        }

        // Update duration
        if( !ProjectListAdapter.isPlaceholder(project) ) {
            // A negative duration leaves the view's text as it is.
            if( project.duration >= 0){
                durationView.setText(project.duration+"天");
            }
            long maxAmount = Math.min( project.moneyMax==0 ? project.able : project.moneyMax, project.able );

            String placeholderTxt = project.moneyMin+"起购";
            if (project.newPreferential == 1) {//如果是新人用户
				placeholderTxt = "新人专享," + project.moneyMin + "起购";
			}
            placeholderTxt +=  ",最多可购买"+maxAmount;
            moneyInput.setHint(placeholderTxt);
        }
    }
    /**
     * 跳转到交易密码页面
     */
    public void openTradePassword(int checkValue) {
    	// Starts the trade password screen with type 4 and the given choice, under request code 6.
    	Intent tradePassword = new Intent(context,TradePasswordFragment.class);
    	tradePassword.putExtra("_TYPE",4);
    	tradePassword.putExtra("_CHOOSE", checkValue);
    	startForResult(tradePassword, 6);
    }

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.buy_submit:
			submit();
			//添加埋点统计
			StatisticBean.onEvent("16", "1");
			break;
		case R.id.pay_now_redlist:

			// The raw field text is sent to the red packet page, not selectedAmount.
			String moneyInput = this.moneyInput.getText().toString().trim();
			if( TextUtils.isEmpty(moneyInput) ){
                showToast("请输入金额");
            }else{
				PageNavigator.openRedbagSelected(context, REQUEST_RED_PACKET, project, redPacketIndex, moneyInput);
			}
			break;
		case R.id.buy_support_bank: //支持的银行
			new BankSupportDialog(context).show();
			break;
		case R.id.invest_select_bank:
			// The chosen bank comes back under request code REQUEST_SELECT_BANK.
			startActivityForResult( new Intent(getActivity(), BankListActivity.class), REQUEST_SELECT_BANK);
			break;
		 
		}
	}
	/**
	 * Adds the project id and title and the last checked amount when present, then sends the named
	 * event to the analytics agent.
	 */
	private void trackEvent(String value) {
		Map<String, String> params = new HashMap<String, String>();
		if (project != null) {
			params.put("projectId", project.id+"");
			params.put("projectName", project.title);
		}
		if (!TextUtils.isEmpty(inputMoney)) {
			params.put("money", inputMoney);
			
		}
		MobclickAgent.onEvent(context, value, params);
	}
	@Override
	protected boolean handleBack() {
		// Records the back event before the base class decides how back is handled.
		StatisticBean.onEvent("20", "1");
		return super.handleBack();
	}

}
