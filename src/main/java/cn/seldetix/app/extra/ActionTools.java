/*
 * Describes a jump target for the home page's activity entries and carries it out. toAction builds
 * an instance from JSON and falls back to a given action code when the JSON is empty or has no
 * action. MainActivity reads an instance from an intent extra and calls doAction on it. doAction
 * stops on action 0. When a page needs a login the user lacks, it sends them to login with the
 * prepared H5 url; otherwise it switches a main tab or opens a page through PageNavigator.
 */
package cn.seldetix.app.extra;

import android.text.TextUtils;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.BaseBean;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.ui.fragment.account.WalletFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import unnamed.AppConfig;
import unnamed.MessageFragment;
import unnamed.PageNavigator;
import unnamed.StringUtils;
import unnamed.UserPrefs;

/**
 * 首页活动页面 对应功能的实体类
 */
public class ActionTools extends BaseBean {

	private static final long serialVersionUID = 8805305776465357035L;

	/**
	 * 精品推荐
	 */
	public static final int ACTION_RECOMMEND = 1;
	/**
	 * 理财产品
	 */
	public static final int ACTION_PROJECT_LIST = 2;
	/**
	 * 我的资产
	 */
	public static final int ACTION_FIND = 3;
	/**
	 * 更多
	 */
	public static final int ACTION_MINE = 4;
	/**
	 * 活动H5页面
	 */
	public static final int ACTION_WEB = 5;
	/**
	 * 项目详情
	 */
	public static final int ACTION_PROJECT_DETAIL = 6;
	/**
	 * 购买
	 */
	public static final int ACTION_BUY = 7;

	/**
	 * 个人资料页面
	 */
	public static final int ACTION_PERSONAL = 8;
	
	/**
	 * 修改绑卡信息
	 */
	public static final int ACTION_MODIFY_BANK=9;
	
	/**
	 * 钱包
	 */
	public static final int ACTION_WALLET=10;
	
	/**
	 * 邀好友
	 */
	public static final int ACTION_INVITE=11;
	
	/**
	 * 我的私信
	 */
	public static final int ACTION_PERSONAL_MESSAGE=12;
	public String text;
	/**
	 * Passed as the page title to openNewProjectDetail.
	 */
	public String title;
	/**
	 * {@link #ACTION_PROJECT_DETAIL}时设置，具体详情的id
	 */
	public long id;
	/**
	 * 产品类型
	 */
	public int type;
	/**
	 * 跳转类型
	 */
	public int action;
	
	/**
	 * 是否需要登录
	 */
	public String islogin;
	public String content;
	/**
	 * 跳转url
	 */
	public String url;
	/**
	 * 银行卡卡号
	 */
	public String cardNo;
	/**
	 * 将json字符串转换为{@link ActionTools}对象
	 * 
	 * @param defaultAction
	 *            默认的跳转页面
	 * @param json
	 *            字符串
	 * @return 如果为空，返回默认值为defaultAction的对象
	 */
	public static ActionTools toAction(int defaultAction, String json) {
		ActionTools action = null;
		// An empty or null json gives a blank instance whose action is 0, so the default below
		// applies.
		if (TextUtils.isEmpty(json)) {
			action = new ActionTools();
		} else {
			// Gson leaves any field that is absent from the JSON at its default, so a missing
			// action key also reads as 0.
			action = new Gson().fromJson(json,
					new TypeToken<ActionTools>() {
					}.getType());
		}
		// Zero means no action chosen: with defaultAction 5, JSON without an action key yields 5,
		// while JSON carrying action 6 keeps 6.
		action.action = action.action == 0 ? defaultAction : action.action;
		return action;
	}

	/**
	 * 跳转
	 */
	public void doAction() {
		// The registered MainActivity may be null or differ from the foreground activity; the tab
		// cases compare the two.
		MainActivity mainActivity=(MainActivity) StoneApp.getActivity(MainActivity.class.getSimpleName());
		BaseActivity currentActivity=(BaseActivity) StoneApp.getCurrentActivity();
		// Action 0 means there is nothing to do, which also covers a blank toAction whose default
		// was 0.
		if (action == 0) {
			return;
		}
		// The user goes to login first only when no token is held and islogin is exactly "1"; the
		// prepared url is handed to the login page and no switch case runs.
		if(!UserPrefs.hasToken()&&!StringUtils.isEmpty(islogin)&&islogin.equals("1")){
			// HTML-escaped ampersands are turned back into plain ones before parameters are added,
			// e.g. page?a=1&amp;b=2 becomes page?a=1&b=2 and then gains &mobile=...&version=...
			url=url.replace("&amp;", "&");
		if(url.contains("?")){
			url+="&mobile="+UserPrefs.getPhone()+"&version="+AppConfig.appVersion;
		}else {
			url += "?mobile=" + UserPrefs.getPhone()+"&version="+AppConfig.appVersion;
		}
			PageNavigator.openLoginWithH5(mainActivity, false, true, url);
			return ;
		}

		switch (action) {
			case ACTION_RECOMMEND:// 精品推荐
				// When another activity is in front, MainActivity is opened from it; the tab is
				// then chosen on the registered instance, and selectTab does nothing if that tab
				// is already shown.
				if (mainActivity != currentActivity) {
					PageNavigator.openMain(currentActivity);
				}
				if (mainActivity != null) {
					mainActivity.selectTab(MainActivity.TAB_RECOMMEND);
				}
				break;
			case ACTION_PROJECT_LIST:// 理财产品
				if (mainActivity != currentActivity) {
					PageNavigator.openMain(currentActivity);
				}
				if (mainActivity != null) {
					mainActivity.selectTab(MainActivity.TAB_PROJECT);
				}
				break;
			case ACTION_FIND:// 我的资产
				if (mainActivity != currentActivity) {
					PageNavigator.openMain(currentActivity);
				}
				if (mainActivity != null) {
					mainActivity.selectTab(MainActivity.TAB_FIND);
				}
				break;
			case ACTION_MINE:// 更多
				if (mainActivity != currentActivity) {
					PageNavigator.openMain(currentActivity);
				}
				if (mainActivity != null) {
					mainActivity.selectTab(MainActivity.TAB_MINE);
				}
				break;
			case ACTION_WEB:// 活动页面
				// The url is prepared as in the login branch: a url without '?' must start the
				// query, so page becomes page?mobile=...&version=..., while page?x=1 gets
				// &mobile=... appended.
				url=url.replace("&amp;", "&");
				if(url.contains("?")){
					url+="&mobile="+UserPrefs.getPhone()+"&version="+AppConfig.appVersion;
				}else {
					url += "?mobile=" + UserPrefs.getPhone()+"&version="+AppConfig.appVersion;
				}
				PageNavigator.openWebPage(currentActivity, url);
				break;
			case ACTION_PROJECT_DETAIL:// 项目详情
				PageNavigator.openNewProjectDetail(currentActivity, title, id, type);
				break;
			case ACTION_BUY:// 购买
				// Uses id as the product to buy; title and type are not passed here.
				PageNavigator.openInvestById(currentActivity, id);
			break;
			case ACTION_PERSONAL://个人资料页面
				PageNavigator.openPersonal(currentActivity);
				break;
			case ACTION_MODIFY_BANK://修改银行卡信息
				PageNavigator.openModifyBankInfo(currentActivity,cardNo);
				break;
			case ACTION_WALLET://钱包
				// The wallet and the message list open only when a token is held; without one this
				// action does nothing. The transaction flag is reset to 0 before the wallet
				// fragment opens.
				if(UserPrefs.hasToken()) {
					UserPrefs.setTxFlag(0);
					PageNavigator.openFragment(currentActivity, WalletFragment.class, "", null);
				}
				break;
			case ACTION_INVITE://邀好友
				PageNavigator.openInvite(currentActivity);
				break;
			case ACTION_PERSONAL_MESSAGE://我的私信
				if(UserPrefs.hasToken()){
					PageNavigator.openMessageList(currentActivity, "个人消息", MessageFragment.class, null);
				}
				break;
		}
	}

}
