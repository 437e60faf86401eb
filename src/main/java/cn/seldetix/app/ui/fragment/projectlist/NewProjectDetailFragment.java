/*
 * Shows one project's detail page and lets the user start buying it. initData reads the project,
 * id, type and title from the argument bundle. initView finds the header views and binds any
 * project that was passed in. loadData, run on pull-to-refresh and on some fragment results,
 * fetches fresh detail into the shared project field, rebinds it and reloads the bound bank cards.
 * bindProjectData drives the sold-out badge, the progress bar and a countdown that hides the buy
 * button until the start time. onClick sends taps to the buy flow, broadcast pages, purchase
 * records or web pages, and bankList picks which invest page openBuyFlow opens.
 */
package cn.seldetix.app.ui.fragment.projectlist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.BankResultBean.BankBean;
import cn.seldetix.app.bean.MessageResultBean.MessageBean;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.RateLineBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.extra.ActionTools;
import cn.seldetix.app.ui.fragment.account.WalletInOutFragment;
import cn.seldetix.app.ui.fragment.base.WebFragment;
import cn.seldetix.app.view.CountDownView;
import cn.seldetix.app.view.IncreaseProgressBar;
import cn.seldetix.app.view.XImageView;
import cn.seldetix.app.view.XListView;
import cn.seldetix.app.view.XTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Viewport;

import unnamed.AxisLabel;
import unnamed.ChartLine;
import unnamed.ChartPoint;
import unnamed.LineChartModel;
import unnamed.DetailListAdapter;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.BuyRecordFragment;
import cn.seldetix.app.utils.OnClickUtils;
import unnamed.PageNavigator;
import unnamed.NetApi;
import unnamed.ProjectListAdapter;
import unnamed.StringUtils;
import unnamed.TitleBarBuilder;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

/**
 * 项目详情
 */
public class NewProjectDetailFragment extends BaseFragment implements OnClickListener {

	/**项目数据*/
	private ProjectBean project;

	/**是否首次加载*/
	private boolean firstLoad = true;
	/**首次加载网络任务*/
	private ApiRequest<ProjectBean> firstLoadLoader;
	/**重新加载网络任务*/
	private ApiRequest<ProjectBean> reloadLoader;
	/**利率折线加载任务*/
	private ApiRequest<List<RateLineBean>> rateLineLoader;
	/**图表数据体*/
	private LineChartModel chartData;
	/**利率折线数据*/
	public List<RateLineBean> rateLines;
	/**项目ID*/
	private long projectId;
	/**项目类型*/
	private int projectType;
	
	/**标题栏*/
	private TitleBarBuilder titleBar;
	
	/**
	 * Pull-to-refresh list; its header view holds every project field below except the buy button.
	 */
	private XListView listView;
	/**当前项目金额*/
	private TextView amountText;
	/**当前项目利率*/
	private TextView rateText;
	/**投资人数*/
	private TextView buyCountText;
	/**天数*/
	private TextView toDayText;
	/**起投金额*/
	private TextView minLimitText;
	/**投买的时间*/
	private TextView startTimeText;
	/**还款的时间*/
	private TextView endTimeText;
	/**还款方式*/
	private TextView backTypeText;
	/**融资百分比*/
	private TextView percentText;
	/**已融资状态*/
	private TextView leaveText;
	/**
	 * Taken from the fragment root, not the list header. It is shown only while countDownMillis is
	 * zero or less, and onClick buys only when its text equals "立即投资".
	 */
	private TextView buySubmitButton;
	/***项目进度条*/
	private IncreaseProgressBar progressBar;
	/**利率图表进度*/
	private ViewGroup chartProgressLayout;
	/**是否结清标签*/
	private XImageView finishedImage;
	/**开户行*/
	private TextView bankText;
	/**广播消息*/
	private TextView  summaryText;
	/**广播消息容器*/
	View  summaryContainer;
	/**空View*/
	View placeholderView;
	/**计时*/
	private CountDownView.CountDownTimeTask countDownHelper;

	/**
	 * Replaced on every bindProjectData call; the old one is cancelled first and the current one
	 * is cancelled in onDestroy.
	 */
	CountDownTimer countDownTimer;
	private LinearLayout countDownLayout;
	private XTextView countDownText;
	/**广播区域*/
	LinearLayout broadcastLayout;
	private XImageView bankImage;
	/**银行卡列表加载任务*/
	private ApiRequest<List<BankBean>> bankListLoader;
	/**绑定的的银行卡列表*/
	private List<BankBean> bankList = new ArrayList<BankBean>();
	/**
	 * Initial title from the "_TITLE" argument; a successful load replaces it with the server
	 * title.
	 */
	String pageTitle;
	/**图表加载任务*/
	private ApiRequest<String> chartLoader;
	private TextView draftTypeText;
	/**
	 * Milliseconds until the project opens, from server times. bindProjectData sets it, onFinish
	 * resets it to 0, and the buy click requires it to be zero or less.
	 */
	Long countDownMillis;

	/**
	 * Runs before initView. The arguments bundle is read as savedInstanceState here.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		showLoading();

		rateLineLoader = new ApiRequest<List<RateLineBean>>(context);
		firstLoadLoader = new ApiRequest<ProjectBean>(context);
		reloadLoader = new ApiRequest<ProjectBean>(context);
		chartLoader = new ApiRequest<String>(context);
		bankListLoader = new ApiRequest<List<BankBean>>(context, true);
		// A serialized project passed in is bound at once by initView, before any network result
		// arrives.
		project = (ProjectBean) savedInstanceState.getSerializable("_SER_DATA");
		pageTitle = savedInstanceState.getString("_TITLE");
		// The passed project's id wins over "_ID"; with neither present the id is 0.
		projectId = project != null ? project.id :savedInstanceState.getLong("_ID", 0L);
		projectType = savedInstanceState.getInt("_TYPE", 0);
	}

	
	@Override
	protected void onActivityReady(BaseActivity activity) {
		super.onActivityReady(activity);
	}

	/**
	 *fragment title
	 * @return string
	 */
	@Override
	protected String getPageName() {
		return "";
	}
	
	/**
	 * Only the outer layout is inflated here; the list header is inflated separately in initView.
	 */
	@Override
	public View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.newfragment_project_detail2, container, false);
	}

	@Override
	protected void initView(View view) {

		titleBar = new TitleBarBuilder(view);
		titleBar.setTitle(pageTitle);
		titleBar.setLeftIcon(R.drawable.icon_back);

		// The back arrow goes through the activity's back handling, which reaches this fragment's
		// onBackPressed and its statistic event.
		titleBar.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				activity.onBackPressed();
			}
		});
		countDownLayout = (LinearLayout) findView(R.id.ll_jx);
		countDownText = (XTextView) findView(R.id.txt_qg);

		listView = (XListView) findView(R.id.xListView);
		// Only pull-down refresh is used, so the onLoadMore callback below stays empty.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		// Inflated against the list for layout params but not attached; it is added as a header
		// before setAdapter, an order older ListView versions require.
		View recyclerViewHeader = LayoutInflater.from(context).inflate(R.layout.fragment_newproject2_detail_header, listView, false);
		listView.addHeaderView(recyclerViewHeader);

		listView.setAdapter(new DetailListAdapter(context));
		// Colour 0 is fully transparent, so rows show no pressed highlight.
		listView.setSelector(new ColorDrawable(0));
		progressBar = (IncreaseProgressBar) recyclerViewHeader.findViewById(R.id.project_detail_process);

		rateText = (TextView) recyclerViewHeader.findViewById(R.id.project_detail_rate);

		finishedImage = (XImageView) recyclerViewHeader.findViewById(R.id.project_detail_finished);
		minLimitText = (TextView) recyclerViewHeader.findViewById(R.id.project_detail_min_limit);
		toDayText = (TextView) recyclerViewHeader.findViewById(R.id.project_detail_to_day);
		amountText = (TextView) recyclerViewHeader.findViewById(R.id.project_detail_amount);
		startTimeText = (TextView) recyclerViewHeader.findViewById(R.id.project_detail_start_time);
		endTimeText = (TextView) recyclerViewHeader.findViewById(R.id.project_detail_end_time);
		backTypeText = (TextView) recyclerViewHeader.findViewById(R.id.project_detail_back_type_title);
		buyCountText = (TextView) recyclerViewHeader.findViewById(R.id.project_detail_buy_count);
		draftTypeText = (TextView) recyclerViewHeader.findViewById(R.id.draftType);

		View container = recyclerViewHeader.findViewById(R.id.project_detail_collateral_security);

		container.setOnClickListener(this);
		chartProgressLayout = (ViewGroup) recyclerViewHeader.findViewById(R.id.project_detail_chart_progress_layout);
		percentText = (TextView) recyclerViewHeader.findViewById(R.id.project_detail_percent);
		leaveText = (TextView) recyclerViewHeader.findViewById(R.id.project_detail_leave);
		bankText = (TextView) recyclerViewHeader.findViewById(R.id.project_detail_bank);
		buySubmitButton = (TextView) view.findViewById(R.id.buy_submit);
		summaryText = (TextView) recyclerViewHeader.findViewById(R.id.x_gg);
		summaryContainer = recyclerViewHeader.findViewById(R.id.x_ggv);
		bankImage = (XImageView) recyclerViewHeader.findViewById(R.id.bank_image_detail);
		broadcastLayout = (LinearLayout) recyclerViewHeader.findViewById(R.id.broadcastSummary);

		buySubmitButton.setOnClickListener(this);
		buyCountText.setOnClickListener(this);
		broadcastLayout.setOnClickListener(this);
		summaryText.setOnClickListener(this);

		listView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onLoadMore() {

			}

			@Override
			public void onRefresh() {
				// Records a statistic event and then refetches the project.
				StatisticBean.onEvent("6", "3");
				loadData();
			}
		});

		//初始化数据
		minLimitText.setText("起购金额 --元");
		// These placeholders stay if no project was passed in, because bindProjectData returns
		// early on null.
		amountText.setText("融资金额 --元");
		bindProjectData();
		showChartWebFragment();
	}

	/**
	 * Used with Html.fromHtml: each img src must be an integer drawable resource id, and a
	 * non-numeric src throws NumberFormatException. The height is 1.1 times the 11sp dimension.
	 * The width is the height times the width/height ratio truncated to an int. For example, a
	 * 33px dimension gives siz 36, and a 40x20 drawable gives dr 2 and a width of 72. When the
	 * ratio truncates to 0, the intrinsic width is used instead.
	 */
	public Html.ImageGetter createImageGetter() {

		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String arg0) {

				float width = getResources().getDimension(R.dimen.text_size_11sp);
				int siz = (int) (width * 1.1);

				int id = Integer.parseInt(arg0);
				Drawable d = getResources().getDrawable(id);

				int dr = (int) ((float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight());
				int ic_collect_wi = siz * dr;

				d.setBounds(0, 0, ic_collect_wi == 0 ? d.getIntrinsicWidth() : ic_collect_wi, siz);
				return d;
			}
		};
		return imgGetter;
	}

	/**
	 * Success stores the cards. Failure sets the list to null, which openBuyFlow treats like an
	 * empty list.
	 */
	private void loadBankList() {
		NetApi.queryBindBankCard(bankListLoader, new ApiCallback<List<BankBean>>(){

			@Override
			public void onSuccess(List<BankBean> result) {
				bankList = result;
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				bankList = null;
			}});
	}

	/**
	 * Builds an ImageView showing the given drawable resource with the given layout params.
	 */
	private ImageView createImageView(int id, ViewGroup.LayoutParams params) {
		ImageView view = new ImageView(context);
		view.setImageResource(id);
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * Only types 110 and 109 embed the web chart. Type 104 enters the outer branch, but only
	 * margins are prepared for it. The chart container is forced to 325dp converted to pixels, and
	 * replaceFragment swaps a new WebFragment in on every call, both from initView and after each
	 * load.
	 */
	private void showChartWebFragment() {
		if (project != null) {
		projectType = project.type;
		if (110 == projectType || 109 == projectType || 104 == projectType) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			param.leftMargin = 5;
			param.rightMargin = 5;
			if (110 == projectType || 109 == projectType) {
				WebFragment frame = new WebFragment();
				Bundle args = new Bundle();
				// The chart page address ends with the project id and is passed under "_DATA";
				// "_LOADING_COLOR" tints its loading view white.
				String url = "http://www.platform.example/AppBlock/pdetailchart/id/" + project.id;
				args.putString("_DATA", url);
				args.putInt("_LOADING_COLOR", Color.WHITE);
				frame.setArguments(args);
				View chartView = findView(R.id.project_detail_web_layout);
				chartView.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) chartView.getLayoutParams();
				lp.height = ToastUtil.dpToPx(context, 325f);
				activity.replaceFragment(R.id.project_detail_web_layout, frame);
			}
		}
	    }
	}

	/**
	 * Status above 2 counts as closed. Status 5 shows the repaid badge and "已还款"; every other
	 * closed status shows sold-out and "已售罄", so the buy click's text check then fails.
	 */
	private void bindProjectData() {
		if (project == null) return;
		// 已结清，设置右上角标签
		if (project.status > 2) {
			bankImage.setBackgroundResource(R.drawable.bank_logo_grey);
			// 已回款
			if (project.status == 5) {
				finishedImage.setBackgroundResource(R.drawable.icon_huankuan);
				buySubmitButton.setText("已还款");
				buySubmitButton.setBackgroundResource(R.drawable.resource_sq2);
			}else {
				// 已结算
				finishedImage.setBackgroundResource(R.drawable.icon_shouqing);
				buySubmitButton.setText("已售罄");
				buySubmitButton.setBackgroundResource(R.drawable.resource_sq2);
			}
			finishedImage.setVisibility(View.VISIBLE);

			//动画
			finishedImage.post(new Runnable() {
				@Override
				public void run() {
					float w = finishedImage.getLayoutParams().width * 1f;
					float rate = 1f/4 ;
					float offsetW = w * rate;
					ViewPropertyAnimator.animate(finishedImage).scaleY(rate).scaleX(rate)
							.translationY(-offsetW * 0.68f).translationX(offsetW * 1f).setDuration(1000);

				}
			});

		}else{
			finishedImage.setVisibility(View.GONE);
		}
		// 进度条
		if (project.status > 2) {
			progressBar.setProgressWithOutAnim(project.percent);
		}
		else {
		progressBar.setProgress(project.percent);
		}
		// The broadcast strip is shown only when the summary text is non-empty.
		if (!StringUtils.isEmpty(project.broadcastSummary)) {
			summaryContainer.setVisibility(View.VISIBLE);
			broadcastLayout.setVisibility(View.VISIBLE);
		} else {
			summaryContainer.setVisibility(View.GONE);
			broadcastLayout.setVisibility(View.GONE);
		}
		rateText.setText(String.format("%.2f", project.userInterest));
		// Groups thousands and drops the fraction, e.g. 1234567.6 becomes "1,234,568".
		DecimalFormat nf = new DecimalFormat("#,###");
		amountText.setText("" + nf.format(project.amount));
		minLimitText.setText("" + project.moneyMin);
		toDayText.setText("" + project.duration);
		//开户行
		bankText.setText(project.acceptingBank);
		//广播文字消息
		bindBroadcastSummary();
		// The server's interest-start text is preferred; getInterestType is the fallback when it
		// is empty.
		CharSequence countInterestTypeText = TextUtils.isEmpty(project.countInterestTypeText) ? project.getInterestType() : project.countInterestTypeText;
		startTimeText.setText(String.format("%s", countInterestTypeText));
		endTimeText.setText(String.format("%s", project.getEndTime()));
		backTypeText.setText(String.format("%s", "一次性还本付息"));
		//百分比
		String percentNum = String.format("%.2f", project.percent);
		// For example, percent 45.5 and able 120000 give "45.50%/120,000元".
		percentText.setText(percentNum + "%/" + nf.format(project.able) + "元");
		leaveText.setText("(已融资/剩余金额)");
		// 计时
		if (countDownHelper != null) {
			countDownHelper.cancel(true);
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		Date mDate  = new Date(project.currentSystemTime);
	    Date startDate = new Date(project.startTime);

		// Both times come from the server, so the device clock does not matter. For example, a
		// start 90 seconds after the server time gives 90000.
		countDownMillis = startDate.getTime() - mDate.getTime();
		if (countDownMillis <= 0) {
			countDownLayout.setVisibility(View.GONE);
			this.buySubmitButton.setVisibility(View.VISIBLE);
		} else {
			this.countDownLayout.setVisibility(View.VISIBLE);
			this.buySubmitButton.setVisibility(View.GONE);
			{
				if (countDownMillis > 0) {

					// Ticks once a second, and each tick redraws the remaining time as coloured
					// HTML.
					countDownTimer = new CountDownTimer(countDownMillis, 1000){
						@Override
						public void onTick(long millisUntilFinished) {
							// Trace for 90061000 ms: 90061 s, so days=1, hours=25,
							// minutes=1501-1500=1 and second=90061-90000-60=1. The modulo below
							// then makes hours 1, and the display reads "1天01小时01分钟01秒".
							long days = millisUntilFinished / 1000 / 3600 / 24;
							long hours = millisUntilFinished / 1000 / 3600;
							long mintues = (millisUntilFinished / 1000) / 60 - 60 * hours;
							int second = (int)(millisUntilFinished / 1000 - 3600 * hours - 60 * mintues);
							// 天数单独显示，小时只显示不足一天的部分
							hours = hours % 24;
							if (hours < 10) {
								hours = Long.parseLong("0" + hours);
							}
							if (mintues < 10) {
								mintues = Long.parseLong("0" + mintues);
							}

							StringBuilder builder = new StringBuilder("<FONT COLOR='#FFFFFF'>开放倒计时: </FONT>");
							// The day part is added only when at least one whole day remains.
							if (days > 0) {
								builder = new StringBuilder("<FONT COLOR='#FFFFFF'>开放倒计时: </FONT><FONT COLOR='#FFFFFF'>" + days + "天</FONT>");
							}
							// The two-digit padding for hours, minutes and seconds comes from
							// these branches, which prepend "0" below 10.
							if (hours < 10) {
								builder.append("<FONT COLOR='#FFFFFF'>0").append(hours).append("</FONT>");
							} else {
								builder.append("<FONT COLOR='#FFFFFF'>").append(hours).append("</FONT>");
							}
							builder.append("<FONT COLOR='#FFFFFF'>小时</FONT>");
							if (mintues < 10) {
								builder.append("<FONT COLOR='#FFFFFF'>0").append(mintues).append("</FONT>");
							} else {
								builder.append("<FONT COLOR='#FFFFFF'>").append(mintues).append("</FONT>");
							}
							builder.append("<FONT COLOR='#FFFFFF'>分钟</FONT>");
							if (second < 10) {
								builder.append("<FONT COLOR='#FFFFFF'>0").append(second).append("</FONT>");
							} else {
								builder.append("<FONT COLOR='#FFFFFF'>").append(second).append("</FONT>");
							}
							builder.append("<FONT COLOR='#FFFFFF'>秒</FONT>");
							countDownText.setText(Html.fromHtml(builder.toString()));
						}

						@Override
						public void onFinish() {
							countDownLayout.setVisibility(View.GONE);
							buySubmitButton.setVisibility(View.VISIBLE);
							countDownMillis = Long.valueOf(0);
						}
					}.start();
				}
			}}
	}

	/**
	 * 绑定广播文字消息
	 */
	private void bindBroadcastSummary() {
		// Requires project to be set; bindProjectData calls it only after its null check.
		summaryText.setText(project.broadcastSummary);
	}

	/**
	 * 动态调整滚动内容的对齐方式
	 *  如果超出屏幕，设置居左显示
	 */
	private void adjustSummaryGravity(SpannableString spannableString) {
		int w = activity.getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) summaryText.getLayoutParams();
		float textW = measureSummaryWidth();
		if (lp.leftMargin + textW + lp.rightMargin < w) {
			summaryText.setGravity(Gravity.CENTER);
		} else {
			summaryText.setGravity(Gravity.LEFT);
		}
	}

	/**
	 * 测量广播消息的宽度
	 */
	private float measureSummaryWidth() {
		// UNSPECIFIED specs measure the text at its natural, unwrapped width.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		summaryText.measure(widthSpec, heightSpec);
		return summaryText.getMeasuredWidth();
	}

	/**
	 * 加載數據
	 */
	@Override
	protected void loadData() {
		firstLoad = false;
		NetApi.getProjectDetail(firstLoad ? firstLoadLoader : reloadLoader, projectId, new ApiCallback<ProjectBean>() {

			@Override
			public void onSuccess(ProjectBean result) {
				hideLoading();
				listView.stopRefresh();
				// The server title replaces the "_TITLE" argument shown at startup.
				titleBar.setTitle(result.title);
				if (countDownHelper != null) {
					countDownHelper.cancel(true);
				}
				// A CountDownView task is started with the result as its ICountDown only when the
				// start lies after the server time; any previous task is cancelled first.
				if (result != null && result.startTime > result.currentSystemTime) {
					countDownHelper = new CountDownView.CountDownTimeTask();
					countDownHelper.execute(new CountDownView.ICountDown[]{result});
				}
				// Must be assigned before bindProjectData and showChartWebFragment, which both
				// read the field.
				project = result;
				activity.setPageTitle("产品详情");
				bindProjectData();
				showChartWebFragment();
				if (project.sProjectModelFund != null && project.sProjectModelFund.description != null) {
					String temp = project.sProjectModelFund.description;
					// The description is split into sections by "<!--line-->" after CRLFs are
					// removed. Each section splits once more by "<!--title-->" into title and
					// content, and sections without that marker are skipped. For example,
					// "A<!--title-->x<!--line-->B<!--title-->y" yields two entries.
					String[] items = temp.replace("\r\n", "").split("<!--line-->");
					List<DetailItem> entries = new ArrayList<DetailItem>();
					if (items.length > 0) {
						for (String item : items) {
							DetailItem entry = new DetailItem();
							String array[] = item.split("<!--title-->");
							if (array.length > 1) {
								entry.title = array[0];
								entry.content = array[1];
								entries.add(entry);
							}
						}
					}
					// A buyer-count entry with the count in red is always appended last.
					DetailItem entry = new DetailItem();
					entry.title = "购买人数";
					entry.content = Html.fromHtml("<FONT COLOR='RED'>" + project.investTimes + "人</FONT>已购买");
					entry.clickListener = new OnClickListener() {
						@Override
						@Instrumented
						public void onClick(View view) {
							VdsAgent.onClick(this, view);
						}
					};
					entries.add(entry);
					new ProjectDetailItemAdapter(entries);
				}
				// Calls this fragment's override with the host activity; here that only calls the
				// base implementation.
				onActivityReady((BaseActivity) getActivity());
				// The investor count is written only for types other than 110, 109 and 104 and
				// only for non-placeholder projects.
				if (project.type != 110 && project.type != 109 && project.type != 104
						&& !ProjectListAdapter.isPlaceholder(project)) {
					buyCountText.setText(Html.fromHtml("<FONT COLOR='#FF6600'>" +
							project.investTimes+ "</FONT>人已投资"));
				}
				// A draftType of 0 means paper; any other value shows electronic.
				draftTypeText.setText(project.draftType == 0 ? "纸质汇票" : "电子汇票");
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				hideLoading();
				listView.stopRefresh();
				showError(null);
			}
		});
		firstLoad = false;

		if (projectId == -1) {
		}

		// Card bindings are fetched again on every load so openBuyFlow sees current cards.
		loadBankList();
	}


	@Override
	protected boolean onBackPressed() {
		// Records a statistic event and then defers to the base back handling.
		StatisticBean.onEvent("12", "1");
		return super.onBackPressed();
	}

	/**
	 * Every action needs a loaded project; taps before that do nothing.
	 */
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		if (project != null) {
			switch (view.getId()) {
			case R.id.buy_submit://购买按钮
				// Goes ahead only outside the fast-click guard and after the countdown. Without
				// login it opens the login page; otherwise it runs openBuyFlow, and the statistic
				// event is recorded in both cases.
				if (!OnClickUtils.isFastClick() && countDownMillis <= 0) {
					if (buySubmitButton.getText().equals("立即投资")) {
					   if (!UserPrefs.isLoggedIn()) {
						PageNavigator.openLogin(context, false, true);
						} else {
						openBuyFlow();
						}
						StatisticBean.onEvent("11", "1", project.id);
					}
				}
				break;
			// broadcastUrl holds JSON, not a plain address; parseActionTools extracts the page url
			// from it.
			case R.id.broadcastSummary:
				if (!StringUtils.isEmpty(project.broadcastUrl)) {
					PageNavigator.openWebPage(context, parseActionTools(project.broadcastUrl).url);
				}
				break;
			case R.id.x_gg:
				if (!StringUtils.isEmpty(project.broadcastUrl)) {
					// An islogin of "1" requires login before opening. Any other non-empty value
					// opens directly, and an empty value does nothing.
					String temp = parseActionTools(project.broadcastUrl).islogin;
					if (!StringUtils.isEmpty(temp)) {
						if (temp.equals("1")) {
							if (!UserPrefs.isLoggedIn()) {
								PageNavigator.openLogin(context, false, true);
							}else {
								PageNavigator.openWebPage(context, parseActionTools(project.broadcastUrl).url);
							}
						}else {
							PageNavigator.openWebPage(context, parseActionTools(project.broadcastUrl).url);
						}
					}
				}
				break;
			case R.id.project_detail_buy_count:  //点击投资记录
				Bundle args_buy = new Bundle();
				args_buy.putLong("_ID", project.id);
				PageNavigator.openFragment(context, BuyRecordFragment.class, "购买记录", args_buy);
				break;
			case R.id.project_detail_collateral_security:
				// The page receives a title and an address built from the project id and a
				// trailing "/1".
				Intent intent = new Intent(context, WebFragment.class);
				intent.putExtra("_TITLE", "资金保障");
				// 需要跳转到 资金保障的H5页面
				intent.putExtra("_DATA", "http://www.platform.example/mobile/projectdescr/" + project.id + "/1");
				openPage(intent);
				break;
			case R.id.project_detail_activity_content:
				StatisticBean.onEvent("9", "1", project.id);
				// Reads the first pmList entry. A "javascript:;" url opens nothing, and an empty
				// url falls back to an activities page for that entry's id.
				MessageBean pmListBean = project.pmList.get(0);
				if (!"javascript:;".equals(pmListBean.url)) {
					Intent detailIntent = new Intent(context, WebFragment.class);
					detailIntent.putExtra("_TITLE", pmListBean.title);
					detailIntent.putExtra("_DATA",
							TextUtils.isEmpty(pmListBean.url) ? "http://www.platform.example/mobile/activities/" + pmListBean.id : pmListBean.url);
					openPage(detailIntent);
				}
			default: break;
			}
		}
	}

	/**
	 * Gson turns the JSON string into an ActionTools; malformed JSON throws JsonSyntaxException.
	 */
	private ActionTools parseActionTools(String url) {
		Gson gson = new Gson();
		Type type  = new TypeToken<ActionTools>() {}.getType();
		return gson.fromJson(url, type);
	}

	/**
	 * 加载图表信息，成功后显示图表页面
	 */
	private void reloadChart() {
		// The response body is ignored; success only rebuilds the chart fragment, and failure does
		// nothing.
		NetApi.getProjectChart(chartLoader, projectId, new ApiCallback<String>() {

			@Override
			public void onSuccess(String result) {
				showChartWebFragment();
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
			}
		});
	}

	/**
	 * 进入购买流程：占位项目先充值，否则按是否已绑卡进入不同的购买页面
	 */
	private void openBuyFlow() {
		// Placeholder projects open the wallet page with "_DATA" true, "_TYPE" 1 and request code
		// 2, and its result returns through onFragmentResult. Otherwise a non-empty card list
		// opens one invest page, and an empty or null list opens the other.
		if (ProjectListAdapter.isPlaceholder(project)) {
			Bundle args = new Bundle();
			args.putBoolean("_DATA", true);
			args.putInt("_TYPE", 1);
			PageNavigator.openFragmentForResult(context, WalletInOutFragment.class, "", args, 2);
		} else if (bankList != null) {
			if (bankList.size() > 0) {
				Bundle args = new Bundle();
				args.putSerializable("_SER_DATA", project);
				PageNavigator.openInvestWithBundle(context, args);
			} else {
				Bundle args = new Bundle();
				args.putSerializable("_SER_DATA", project);
				PageNavigator.openInvestNew2WithBundle(context, args);
			}
		} else {
			Bundle args = new Bundle();
			args.putSerializable("_SER_DATA", project);
			PageNavigator.openInvestNew2WithBundle(context, args);
		}
	}

	/**
	 * One title/content row. content is a CharSequence so it can carry HTML-styled text such as
	 * the red buyer count.
	 */
	static class DetailItem {
		String title;
		CharSequence content;
		OnClickListener clickListener;

		private DetailItem() {
		}
	}

	/**
	 * Holder-pattern adapter over a fixed entry list; every item id is 0.
	 */
	class ProjectDetailItemAdapter extends BaseAdapter {

		private final List<DetailItem> items;

		@Override
		public Object getItem(int position) {
			return getEntry(position);
		}

		ProjectDetailItemAdapter(List<DetailItem> items) {
			super();
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public DetailItem getEntry(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int tag, View convertView, ViewGroup parent) {
			// New rows keep their ItemViewHolder in the view tag; recycled rows read it back
			// instead of searching for views again.
			ItemViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_project_detail_item, parent,
						false);
				holder = new ItemViewHolder();
				convertView.setTag(holder);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.project_detail_item_title);
				holder.descView = (TextView) convertView
						.findViewById(R.id.project_detail_item_desc);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			holder.titleView.setText(getEntry(tag).title);
			holder.descView.setText(getEntry(tag).content);
			// Set on every bind so a recycled row does not keep the previous row's listener.
			convertView.setOnClickListener(getEntry(tag).clickListener);
			return convertView;
		}

		class ItemViewHolder {
			TextView titleView;
			TextView descView;
		}
	}

	@Override
	protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		// Result code 2 reloads the project unless it is a placeholder, and 32768 always reloads;
		// other codes are ignored.
		if (resultCode == 2) {
			if (!ProjectListAdapter.isPlaceholder(project)) {
				loadData();
			}
		} else if (resultCode == 32768) {
			loadData();
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling the timer stops further onTick calls from writing into views after the
		// fragment is destroyed.
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * 初始化图表数据
	 */
	private void initChartData() {
		List<Object> axisValues = new ArrayList<Object>();
		List<ChartPoint> yValues = new ArrayList<ChartPoint>();
		ChartPoint value;

		for (int i = 0; i < 7; i++) {
			value = new ChartPoint(i, 0f).set(i, 0f);
			yValues.add(value);
			axisValues.add(new AxisLabel(i).setLabel("-/-"));
		}

		ChartLine series = new ChartLine(yValues);
		int color = -65536;
		series.setColor(color).setCubic(true).setFilled(true).setHasLabels(true);
		series.setStrokeWidth(2);
		series.setHasPoints(true);
		series.setPointRadius(2);
		List<ChartLine> lines = new ArrayList<ChartLine>();
		lines.add(series);

		chartData = new LineChartModel(lines);
	}

	/**
	 * 更新图表数据
	 */
	private void updateChartData() {
		// Needs initChartData first and at least as many rateLines entries as there are points.
		// Each label drops the first five characters of addTime, e.g. "YYYY-MM-DD" becomes
		// "MM-DD". Each point gets the rate as y and a "label\r\n年化利率：x.xx" tooltip, and the
		// maximum and minimum rate are tracked.
		float maxRate = 0, minRate = Float.MAX_VALUE, value;
		ChartLine series = (ChartLine) chartData.getLines().get(0);
		RateLineBean bean;
		String[] xLabels = new String[7];
		int size = series.getValues().size();
		ChartPoint d;
		for (int i = 0; i < size; i++) {
			d = (ChartPoint) series.getValues().get(i);
			bean = rateLines.get(i);
			xLabels[i] = bean.addTime != null && bean.addTime.length() > 5 ? bean.addTime.substring(5, bean.addTime.length()) : bean.addTime;
			value = bean.rate;
			// 得到数据中的最大值
			if (value > maxRate) { maxRate = value; }
			// 得到数据中的最小值
			if (value < minRate) { minRate = value; }
			d.set(d.getX(), value);
			d.setLabel(xLabels[i] + "\r\n年化利率：" + String.format(Locale.getDefault(), "%.2f", value));
			AxisLabel xValue = (AxisLabel) chartData.getAxisX().getValues().get(i);
			xValue.setLabel(xLabels[i]);
		}
		Viewport viewport = new Viewport(-0.3f, maxRate + 0.5f, 6.3f, minRate - 1);
	}
}
