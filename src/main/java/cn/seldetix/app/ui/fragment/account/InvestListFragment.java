/*
 * Shows a user's investment records (when the bundle's "id" is 0) or income records (when it is 1)
 * as two list pages in a ViewPager, switched by swiping or by tapping the left and right tabs.
 * initData reads the bundle and builds the request objects and two RecordAdapters, initView wires
 * the lists, tabs and indicator, and loadData fills both pages through loadRecords(3) and reads
 * the user's wallet setting. Each network callback hands its list to one adapter through
 * updateData, which also sets the row type that RecordAdapter.getView uses to pick a layout and
 * fill its fields. The wallet checkbox, shown only for income records, sends a toggle request and
 * takes its checked state from the server's reply.
 */
package cn.seldetix.app.ui.fragment.account;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.adapter.ChangeAdaphter;
import cn.seldetix.app.adapter.PagerAdapter;
import cn.seldetix.app.bean.AllIncomeBean;
import cn.seldetix.app.bean.InvestListBean;
import cn.seldetix.app.bean.UserBean;
import cn.seldetix.app.view.SListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.ListPage;
import unnamed.PageNavigator;
import unnamed.StatusBarHelper;
import unnamed.TimeUtils;
import unnamed.TitleBarBuilder;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

public class InvestListFragment<T extends BaseAdapter & ListPage> extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Row types passed to RecordAdapter.updateData: 1 and 2 are the open and finished investment
	 * pages, 3 and 4 the two income pages.
	 */
	public static final int TYPE_INVEST = 1;
	public static final int TYPE_REPAY = 2;
	public static final int TYPE_PROFIT = 3;
	public static final int TYPE_DDB = 4;
	private TextView leftTab, rightTab; 
	private TextView profitMoney;
	private View indicator;
	private TranslateAnimation slideAnimation;
	
	/**
	 * 0 selects investment records and 1 income records; it decides the title, which lists get
	 * item clicks, which requests loadRecords sends and which row layout getView inflates.
	 */
	private int recordType;
	private int screenWidth;
	
	private float scale;

	/**
	 * Never assigned here, so the page-change listener always receives 0.
	 */
	private int pageIndex;
	
	/**
	 * Each page has its own request object, so the first-page and second-page requests are sent
	 * separately.
	 */
	private ApiRequest<List<InvestListBean>> investLoader;
	private ApiRequest<List<InvestListBean>> secondInvestLoader;
	
	private ApiRequest<AllIncomeBean> secondIncomeLoader;
	private ApiRequest<AllIncomeBean> incomeLoader;
	
	/**
	 * Built with the extra true flag; loadRecords uses these only for the first-page request of
	 * the first load.
	 */
	private ApiRequest<List<InvestListBean>> investRefreshLoader;
	private ApiRequest<AllIncomeBean> incomeRefreshLoader; 
	
	/**
	 * Hold the latest rows behind each investment page so item clicks can look up the tapped
	 * record; they stay null until a response arrives.
	 */
	private List<InvestListBean> investList;
	private List<InvestListBean> secondInvestList;
	
	private List extraList;
	
	private SListView listView;
	private SListView secondListView;
	private RecordAdapter investAdapter;
	private RecordAdapter secondAdapter;

	private View titleBar;
	
	/**
	 * Bundle.getDouble gives 0.0 when "total" is absent, so the header then shows "0.0".
	 */
	private Double totalAmount;
	private CheckBox walletToggle;

	private ApiRequest<UserBean> userLoader;
	
	private ApiRequest<Integer> toggleLoader;
	
	private TextView walletText;
	
	private ViewPager pager;
	
	private List<Fragment> fragmentList = null;
	private List<SListView> pageList = null;
	
	/**
	 * Cleared at the end of the first loadRecords call, so only the first-page request of the very
	 * first load goes through a refresh loader.
	 */
	private boolean firstLoad = true;
	
	@Override
	protected void initData(Bundle data) {
		super.initData(data);
		//需要从后台加载数据
		totalAmount = data.getDouble("total");
		recordType = data.getInt("id");

		investLoader = new ApiRequest<List<InvestListBean>>(context);
		secondInvestLoader = new ApiRequest<List<InvestListBean>>(context);
		incomeLoader = new ApiRequest<AllIncomeBean>(context);  //从服务器获取收支情况
		secondIncomeLoader = new ApiRequest<AllIncomeBean>(context);
		investRefreshLoader = new ApiRequest<List<InvestListBean>>(context, true);
		incomeRefreshLoader = new ApiRequest<AllIncomeBean>(context, true);
		
		// The lists are still null here; getCount treats a null list as empty until updateData
		// supplies data.
		investAdapter = new RecordAdapter(context, investList, TYPE_INVEST);
		secondAdapter = new RecordAdapter(context, secondInvestList, TYPE_REPAY);
		
		userLoader = new ApiRequest<UserBean>(context);
		toggleLoader = new ApiRequest<Integer>(context);
	};

	@Override
	protected String getTitle() {
		return recordType == 0 ? "投资记录" : "收益记录";
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent, Bundle data) {
		return inflater.inflate(R.layout.recorder_header, parent, false);
	}

	@Override
	protected void initView(View view) {
		String title = recordType == 0 ? "投资记录" : "收益记录";
		titleBar = new TitleBarBuilder(view).setTitle(title)
				.setLeftIcon(R.drawable.icon_back).setLeftClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						activity.onBackPressed();
					}
				})
				.getRootView();
		
		pageList = new ArrayList<SListView>();
		// Each page is a separately inflated SListView; the pair is handed to ChangeAdaphter in
		// this order, so index 0 is the left tab and index 1 the right tab.
		listView = (SListView) LayoutInflater.from(context).inflate(R.layout.invest_list_fragment, null);
		secondListView = (SListView) LayoutInflater.from(context).inflate(R.layout.invest_list_fragment, null);
		
		listView.setAdapter(investAdapter);
		secondListView.setAdapter(secondAdapter);
		
		// Pull-to-load-more is turned off because loadRecords always asks for offset 0 and
		// replaces the whole list.
		listView.setPullLoadEnable(false);
		secondListView.setPullLoadEnable(false);
		
		pageList.add(listView);
		pageList.add(secondListView);
		
		// Item clicks open an investment detail only for investment records; income rows have no
		// click handler.
		if(recordType == 0) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				@Instrumented
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					VdsAgent.onItemClick(this, parent, view, position, id);
					// Subtracting one maps the list position onto investList, treating position 0
					// as a row that has no record; e.g. tapping position 3 opens
					// investList.get(2).
					if(position - 1 >= 0) {
						InvestListBean item = investList.get(position-1);
						
						PageNavigator.openInvestDetail(context, item);
					}
				}
				
			});
			
			secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				@Instrumented
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					VdsAgent.onItemClick(this, parent, view, position, id);
					if(position - 1 >= 0) {
						InvestListBean item = secondInvestList.get(position-1);

						PageNavigator.openInvestDetail(context, item);
					}
				}
				
			});
		}
		
		// Views are looked up on the inflated header layout, except the wallet toggle, which goes
		// through BaseFragment.findView.
		pager = (ViewPager) view.findViewById(R.id.invest_viewPager);
		
		pager.setAdapter(new ChangeAdaphter(pageList, context));	
		
		leftTab = (TextView) view.findViewById(R.id.invest_record_text_left);
		rightTab = (TextView) view.findViewById(R.id.invest_record_text_right);
		TextView pro = (TextView) view.findViewById(R.id.profit_titile);
		LinearLayout proLay = (LinearLayout) view.findViewById(R.id.prolistview);
		LinearLayout proLay1 = (LinearLayout) view.findViewById(R.id.prolist_pager);
		profitMoney = (TextView) view.findViewById(R.id.profit_money);
		walletText = (TextView) view.findViewById(R.id.mr_wallet);
		walletToggle = (CheckBox) findView(R.id.personal_to_wallet_toggle);
		
		leftTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		
		// Concatenating with an empty string prints the boxed Double as is, e.g. 1500.0 shows as
		// "1500.0".
		profitMoney.setText(totalAmount+"");
		
        // Investment records relabel the tabs and the total, and hide the wallet toggle and its
        // label, which apply only to income.
        if(recordType == 0) {
            leftTab.setText("投资中");
            rightTab.setText("投资结束");
            pro.setText("累积投资 ( 元 )");
            walletToggle.setVisibility(View.GONE);
            walletText.setVisibility(View.GONE);
            
        }  
        
		indicator  = view.findViewById(R.id.view);	
		// The PagerAdapter listener receives the indicator and both tabs so it can react to page
		// changes.
		pager.setOnPageChangeListener(new PagerAdapter(indicator, leftTab, rightTab, context, pageIndex));
		screenWidth = ToastUtil.getScreenWidth(context);
		// The indicator bar is made half the screen wide and 6 pixels tall, one tab's width; on a
		// 1080-pixel screen that is 540 by 6.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/2, 6);
		StatusBarHelper helper = new StatusBarHelper(activity);
		helper.setStatusBarTintEnabled(true);
		helper.getConfig().getTopInset();
		helper.getConfig().getBottomInset();
		indicator.setLayoutParams(params);
		walletToggle.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// 3 asks loadRecords for both pages at once.
		loadRecords(3);
		NetApi.getUserInfo(userLoader, new ApiCallback<UserBean>() {

			@Override
			public void onFailure(int desCode, String error) {
				
			}

			@Override
			public void onSuccess(UserBean data) {
				// The fetched user carries no token, so the stored one is copied in before the
				// user is saved, keeping the session token in UserPrefs.
				data.token = UserPrefs.getToken();
				UserPrefs.setUser(data);
				// Only 0 and 1 change the checkbox; any other value leaves its current state.
				if(data.toWallet == 0) {
					walletToggle.setChecked(false);
				} else if(data.toWallet == 1) {
					walletToggle.setChecked(true);
				}
			}
			
		});
	}

	/**
	 * page 0 loads the left page, 1 the right page and 3 both; any other value sends nothing but
	 * still clears firstLoad.
	 */
	private void loadRecords(int page) {
		if(recordType == 0) {
			if(page == 0 || page == 3) {
				// The response replaces investList before the adapter is updated, so item clicks
				// and the visible rows refer to the same list.
				NetApi.queryInvestDetail(firstLoad ? investRefreshLoader : investLoader, 0, new ApiCallback<List<InvestListBean>>() {

					@Override
					public void onSuccess(List<InvestListBean> data) {
						investList = data;
						investAdapter.updateData(data, TYPE_INVEST);
					}

					@Override
					public void onFailure(int desCode, String error) {
					}
					
				});
			}
			
			if(page == 1 || page == 3) {
				NetApi.queryInvestFinishDetail(secondInvestLoader, 0, new ApiCallback<List<InvestListBean>>() {

					@Override
					public void onSuccess(List<InvestListBean> data) {
						secondInvestList = data;
						secondAdapter.updateData(data, TYPE_REPAY);
					}

					@Override
					public void onFailure(int desCode, String error) {
					}
					
				});
			}
		} else if(recordType == 1) {
			// Income records fill the right page with TYPE_DDB rows and the left page with
			// TYPE_PROFIT rows, both taken from the response's ddbList.
			if(page == 1 || page == 3) {
				NetApi.allWaitInterestDetail(secondIncomeLoader, 0, new ApiCallback<AllIncomeBean>() {

					@Override
					public void onSuccess(AllIncomeBean data) {
						secondAdapter.updateData(data.ddbList, TYPE_DDB);
					}

					@Override
					public void onFailure(int desCode, String error) {
					}
					
				});
			}
			
			if(page == 0 || page == 3) {
				NetApi.allInterestDetail(firstLoad ? incomeRefreshLoader : incomeLoader, 0, new ApiCallback<AllIncomeBean>() {

					@Override
					public void onSuccess(AllIncomeBean data) {
						investAdapter.updateData(data.ddbList, TYPE_PROFIT);
					}

					@Override
					public void onFailure(int desCode, String error) {
					}
					
				});
			}
		}
		// Cleared as soon as the requests are sent, not when they answer, so a second call never
		// uses a refresh loader.
		firstLoad = false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Holds the views of profit_record_layout, used for TYPE_PROFIT rows; getView stores it as the
	 * row view's tag so recycled rows skip the lookups.
	 */
	class ProfitDetailHolder
	{
		
		private TextView title;
		private TextView moneyInvest;
		private TextView gettingProfit;
		private TextView moneyNow;
		private TextView toGetProfit;
		private TextView yearRate;
		private TextView investName;
		private TextView toGetName;
		private TextView toIn;
		
		public ProfitDetailHolder(View view) {
			title = (TextView) view.findViewById(R.id.profit_project_title);
			moneyInvest = (TextView) view.findViewById(R.id.profit_money_invest);
			gettingProfit = (TextView) view.findViewById(R.id.profit_getting_profit);
			moneyNow = (TextView) view.findViewById(R.id.profit_money_now);
			toGetProfit = (TextView) view.findViewById(R.id.profit_to_get_profit);
			yearRate = (TextView) view.findViewById(R.id.profit_year_rate);
			investName = (TextView) view.findViewById(R.id.profit_invest_name);
			toGetName = (TextView) view.findViewById(R.id.profit_to_get_name);
			toIn = (TextView) view.findViewById(R.id.profit_to_in);
		}
	}
	
	/**
	 * Holds the views of profit_record_layout1, used for TYPE_DDB rows; it reads a few of the same
	 * ids as ProfitDetailHolder.
	 */
	class ProfitSimpleHolder
	{
		private TextView title;
		private TextView profitAmount;
		private TextView yearRate;
		private TextView investName;
		private TextView toGetName;
		private TextView toIn;
		
		public ProfitSimpleHolder(View view) {
			title = (TextView) view.findViewById(R.id.profit_project_title);
			profitAmount = (TextView) view.findViewById(R.id.profit_to_get_profit);
			yearRate = (TextView) view.findViewById(R.id.profit_year_rate);
			investName = (TextView) view.findViewById(R.id.profit_invest_name);
			toGetName = (TextView) view.findViewById(R.id.profit_to_get_name);
			toIn = (TextView) view.findViewById(R.id.profit_to_in);
		}
	}

	/**
	 * Holds the views of invest_recorder_fragment, the row layout used whenever recordType is 0.
	 */
	class InvestHolder
	{
		private TextView title;
		private TextView money;
		private TextView buyStatus;
		private TextView date;
		private TextView toGetProfit;
		private TextView toDay;
		
		public InvestHolder(View view) {
			title = (TextView) view.findViewById(R.id.invest_title);
			money = (TextView) view.findViewById(R.id.invest_money);
			buyStatus = (TextView) view.findViewById(R.id.invest_buy_staus);
			date = (TextView) view.findViewById(R.id.invest_date);
			toGetProfit = (TextView) view.findViewById(R.id.invest_to_get_profit);
			toDay = (TextView) view.findViewById(R.id.invest_to_day);
		}
	}
	
	/**
	 * Adapter for one page; it keeps a raw list of InvestListBean rows and a row type, both
	 * replaced together by updateData.
	 */
	public class RecordAdapter extends BaseAdapter
	{
		private Context context;
		private List items;
		private int type;  //创建适配器时的所属投资的类型
		
		public RecordAdapter(Context context, List items, int type) {
			this.items = items;
			this.context = context;
			this.type = type;
		}
		
		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}
		
		/**
		 * Replacing the list and type then notifying makes the ListView rebuild every row with the
		 * new type's layout and binding.
		 */
		public void updateData(List data, int type) {
			this.items = data;
			this.type = type;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InvestHolder investHolder = null;
			ProfitSimpleHolder profitSimpleHolder = null;
			ProfitDetailHolder profitDetailHolder = null;
			
			View view = convertView;
			
			// Every row is cast to InvestListBean, whatever request supplied the list.
			NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
			final  InvestListBean i  = (InvestListBean) items.get(position);   //数据源和控件适配
			 
			// A recycled view is assumed to carry the holder class that the current recordType and
			// type would create, since its tag is cast without a check.
			if(view == null) {
				if(recordType == 0) {
					view = LayoutInflater.from(context).inflate(R.layout.invest_recorder_fragment, null);
					investHolder = new InvestHolder(view);
					view.setTag(investHolder);
				} else {
					if(type == TYPE_DDB) {
						view = LayoutInflater.from(context).inflate(R.layout.profit_record_layout1, null);
						profitSimpleHolder = new ProfitSimpleHolder(view);
						view.setTag(profitSimpleHolder);
						 
					} else {
						view = LayoutInflater.from(context).inflate(R.layout.profit_record_layout, null);
						profitDetailHolder = new ProfitDetailHolder(view);
						view.setTag(profitDetailHolder);
						 
					}
				}
				
			} else {
				if(recordType == 0) {
					investHolder = (InvestHolder) view.getTag();
				} else {
					if(type == TYPE_DDB) {
						profitSimpleHolder = (ProfitSimpleHolder) view.getTag();
					} else {
						profitDetailHolder = (ProfitDetailHolder) view.getTag();
					}
				}
			}
			
			// Investment rows show the invested amount and date; the status and the last two
			// fields depend on whether this is the open (1) or finished (2) page.
			if(recordType == 0) {
				investHolder.title.setText(i.projectTitle);
				//投资金额就是成功投资的额度
				investHolder.money.setText("￥"+" "+TimeUtils.formatNumber(i.invSucc));
				investHolder.date.setText(TimeUtils.formatDate(i.addTime));
				if(type == 1) {
					investHolder.buyStatus.setText("购买成功");
					investHolder.toGetProfit.setText("待收利息"+i.waitInterest+"元");  //待收回的利息 某个投资记录，仅仅用来显示
					 //距离还款等待的天数
					if(i.dueDay == 0) {
						// dueDay 0 reads as interest being settled, a negative value as repayment
						// in progress, and a positive value as days left, e.g. 5 shows "5天后到期".
						investHolder.toDay.setText("利息结算中");
					} else if(i.dueDay < 0) {
						investHolder.toDay.setText("回款中(节假日顺延)");
					} else {
						investHolder.toDay.setText(i.dueDay+"天后到期");
					}
				} else if(type == 2) {
					// Status 4 marks a finished investment as repaid; any other status shows
					// repayment still in progress.
					if(i.status == 4) {
						investHolder.buyStatus.setText("还款成功");
					} else {
						investHolder.buyStatus.setText("回款中(节假日顺延)");
					}
					// Finished rows hide the pending-interest field and show waitInterest as
					// interest already received in grey (153, 153, 153).
					investHolder.toGetProfit.setVisibility(View.INVISIBLE);
					investHolder.toDay.setText("已收利息"+i.waitInterest+"元");
					investHolder.toDay.setTextColor(Color.rgb(153, 153, 153));
				}
				
			} else if(recordType == 1) {
				if(type == TYPE_PROFIT) {
					
					profitDetailHolder.title.setText(i.projectTitle);
					profitDetailHolder.moneyNow.setText("￥"+" "+TimeUtils.formatNumber(i.invSucc));
					profitDetailHolder.toGetProfit.setText(i.fundInterest+"");
					
					profitDetailHolder.yearRate.setText("年化利率"+i.userInterest+"%");
					
					// fromWallet 1 says the money came from the wallet; otherwise the last four
					// characters of cardNo are shown, e.g. a card number ending in 1234 gives
					// "由尾号(1234)转入".
					if(i.fromWallet == 1) {
						profitDetailHolder.toIn.setText(TimeUtils.formatDateTime(i.addTime)+"由钱包转入");
					} else {
						profitDetailHolder.toIn.setText(TimeUtils.formatDateTime(i.addTime)+"由尾号("+i.cardNo.substring(i.cardNo.length()-4)+")转入");
					}
				} else if(type == TYPE_DDB){
					// TYPE_DDB rows reuse the holder's fields for other data: fundInterest goes
					// into the rate field and the formatted add date into the name field.
					profitSimpleHolder.title.setText(i.projectTitle);
					profitSimpleHolder.profitAmount.setText("￥"+" "+TimeUtils.formatNumber(i.invSucc));
					profitSimpleHolder.yearRate.setText(i.fundInterest+"");
					profitSimpleHolder.investName.setText(TimeUtils.formatDate(i.addTime));
					
					profitSimpleHolder.toIn.setTextSize(12);
					// toWallet 1 shows the income as moved to the wallet; otherwise it names the
					// card by the last four characters of cardNo.
					if(i.toWallet == 1) {
						profitSimpleHolder.toIn.setText("已转入钱包");
					} else {
						profitSimpleHolder.toIn.setText("已转入(尾号"+i.cardNo.substring(i.cardNo.length()-4)+")");
					}
				}
				
			}
			return view;
		}
		
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// The tabs just move the pager; the page-change listener set in initView then reacts to
		// the new page.
		switch (view.getId()) {
			case R.id.invest_record_text_left:
				pager.setCurrentItem(0);
				break;
			case R.id.invest_record_text_right:
				pager.setCurrentItem(1);
				break;
			case R.id.personal_to_wallet_toggle:
				// The toggle stays disabled until the request answers, on success or failure, so a
				// second tap cannot start another request meanwhile.
				walletToggle.setEnabled(false);
				
				NetApi.toWallet(toggleLoader, new ApiCallback<Integer>() {

					@Override
					public void onFailure(int desCode, String error) {
						walletToggle.setEnabled(true);
					}

					@Override
					public void onSuccess(Integer data) {
						walletToggle.setEnabled(true);
						
						// The server's reply decides the final state: 0 unchecks and any other
						// value checks, overriding the state the tap itself toggled.
						if(data == 0) {
							walletToggle.setChecked(false);
						} else {
							walletToggle.setChecked(true);
						}
					}
					
				});
		}
	}
}
