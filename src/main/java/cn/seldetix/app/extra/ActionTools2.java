/*
 * A second variant of the home-page jump target with its own numbering: 5 opens project detail, 6
 * the asset tab and 7 the H5 page. toAction and doAction follow the same flow as ActionTools, with
 * a login check first for pages marked islogin "1". Here the url gains only the mobile parameter
 * and no version.
 */
package cn.seldetix.app.extra;

import android.text.TextUtils;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.BaseBean;
import cn.seldetix.app.ui.MainActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import unnamed.PageNavigator;
import unnamed.StringUtils;
import unnamed.UserPrefs;

/**
 * 首页活动页面 对应功能的实体类
 */
public class ActionTools2 extends BaseBean {

	private static final long serialVersionUID = 8805305776465357035L;

	/**
	 * 精品推荐
	 */
	public static final int ACTION_RECOMMEND = 1;
	/**
	 * 理财产品
	 */
	public static final int ACTION_PROJECT_LIST = 2;
	public static final int ACTION_HD = 3;
	/**
	 * 个人中心
	 */
	public static final int ACTION_MINE = 4;
	/**
	 * 项目详情
	 */
	public static final int ACTION_PROJECT_DETAIL = 5;
	/**
	 * 我的资产
	 */
	public static final int ACTION_FIND = 6;
	/**
	 * 活动
	 */
	public static final int ACTION_WEB = 7;
	
	public String text;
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
	 * 将json字符串转换为{@link ActionTools2}对象
	 * 
	 * @param defaultAction
	 *            默认的跳转页面
	 * @param json
	 *            字符串
	 * @return 如果为空，返回默认值为defaultAction的对象
	 */
	public static ActionTools2 toAction(int defaultAction, String json) {
		ActionTools2 action = null;
		if (TextUtils.isEmpty(json)) {
			action = new ActionTools2();
		} else {
			action = new Gson().fromJson(json,
					new TypeToken<ActionTools2>() {
					}.getType());
		}
		// Same default rule: an empty json or a missing action key gives action 0, which is
		// replaced by defaultAction.
		action.action = action.action == 0 ? defaultAction : action.action;
		return action;
	}

	/**
	 * 跳转
	 */
	public void doAction() {
		MainActivity mainActivity=(MainActivity) StoneApp.getActivity(MainActivity.class.getSimpleName());
		BaseActivity currentActivity=(BaseActivity) StoneApp.getCurrentActivity();
		if (action == 0) {
			return;
		}
		// Login is required only when no token is held and islogin equals "1"; the prepared url
		// goes to the login page and the switch is skipped.
		if(!UserPrefs.hasToken()&&!StringUtils.isEmpty(islogin)&&islogin.equals("1")){
			url=url.replace("&amp;", "&");
		// Appends mobile with '&' when the url already has a query and with '?' otherwise, e.g.
		// page becomes page?mobile=... and page?x=1 becomes page?x=1&mobile=...
		if(url.contains("?")){
			url+="&mobile="+UserPrefs.getPhone();
		}else {
			url += "?mobile=" + UserPrefs.getPhone();
		}
			PageNavigator.openLoginWithH5(mainActivity, false, true, url);
			return ;
		}

		switch (action) {
			case ACTION_RECOMMEND:// 精品推荐
				// Opens MainActivity from the foreground activity when the two differ, then
				// selects the tab on the registered instance if there is one.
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
			// Opens detail with title, id and type; id is filled in only for this action.
			case ACTION_PROJECT_DETAIL:// 新的项目详情
				PageNavigator.openNewProjectDetail(currentActivity, title, id, type);
				break;
			case ACTION_WEB://活动页面
				// &amp; is decoded first, so the appended parameter joins a query that uses plain
				// ampersands.
				url=url.replace("&amp;", "&");
				if(url.contains("?")){
					url+="&mobile="+UserPrefs.getPhone();
				}else {
					url += "?mobile=" + UserPrefs.getPhone();
				}
				PageNavigator.openWebPage(currentActivity, url);
				break;
		}
	}

}
