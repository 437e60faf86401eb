/*
 * Builds and starts the app's screens from static helpers. Most helpers make an Intent aimed at
 * CommonActivity, put the page's fragment class under "_CLASS" with page data such as "_TITLE",
 * "_DATA", "_ID" or "_SER_DATA", and hand it to one of three private launchers. Those launchers
 * read "_CLASS" back. Inside a CommonActivity they route the intent through its current fragment;
 * elsewhere they add FLAG_ACTIVITY_NEW_TASK and start it from the Context, asking for a result
 * when that Context is an Activity. A few helpers call startActivity directly, and some pick
 * between native pages, web pages, login or the dialer from bean fields, the stored token or the
 * clock. The class holds no fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.bean.BankResultBean;
import cn.seldetix.app.bean.BindCardInfoBean;
import cn.seldetix.app.bean.InvestListBean;
import cn.seldetix.app.bean.MessageResultBean;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.RedNew;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.ui.ScreenSlideActivity;
import cn.seldetix.app.ui.SudokuUnlockActivity;
import cn.seldetix.app.ui.fragment.AlbumShowFragment;
import cn.seldetix.app.ui.fragment.FindFragment;
import cn.seldetix.app.ui.fragment.InvestFragment;
import cn.seldetix.app.ui.fragment.InvestNew2Fragment;
import cn.seldetix.app.ui.fragment.ManagerGesturePassword;
import cn.seldetix.app.ui.fragment.RedbagSelectedFragment;
import cn.seldetix.app.ui.fragment.RednoUseFragment;
import cn.seldetix.app.ui.fragment.SettingFragment;
import cn.seldetix.app.ui.fragment.ShareFragment;
import cn.seldetix.app.ui.fragment.account.FriendFragment;
import cn.seldetix.app.ui.fragment.account.InvestListFragment;
import cn.seldetix.app.ui.fragment.account.RedbagFragment;
import cn.seldetix.app.ui.fragment.account.TotalFragment;
import cn.seldetix.app.ui.fragment.base.MessageListFragment;
import cn.seldetix.app.ui.fragment.base.PrensonListFragment;
import cn.seldetix.app.ui.fragment.base.StoneListFragment;
import cn.seldetix.app.ui.fragment.base.StonePagerFragment;
import cn.seldetix.app.ui.fragment.base.WebFragment;
import cn.seldetix.app.ui.fragment.base.WebNoTitleFragment;
import cn.seldetix.app.ui.fragment.base.htmlsource;
import cn.seldetix.app.ui.fragment.main.SignInFragment;
import cn.seldetix.app.ui.fragment.mine.AboutFragment;
import cn.seldetix.app.ui.fragment.mine.CameraFragment;
import cn.seldetix.app.ui.fragment.mine.FeedbackFragment;
import cn.seldetix.app.ui.fragment.mine.MoreFragment;
import cn.seldetix.app.ui.fragment.personal.ActListFragment;
import cn.seldetix.app.ui.fragment.personal.BankDetailFragment;
import cn.seldetix.app.ui.fragment.personal.BankFragment;
import cn.seldetix.app.ui.fragment.personal.EditResumeFragment;
import cn.seldetix.app.ui.fragment.personal.InvestDetailFragment;
import cn.seldetix.app.ui.fragment.personal.LoginFragment;
import cn.seldetix.app.ui.fragment.personal.ModifyBankInfoFragment;
import cn.seldetix.app.ui.fragment.personal.PerVipFragment;
import cn.seldetix.app.ui.fragment.personal.PersonalCoinFragment;
import cn.seldetix.app.ui.fragment.personal.PersonalFragment;
import cn.seldetix.app.ui.fragment.personal.RecommendFragment;
import cn.seldetix.app.ui.fragment.personal.VipFragmentDetail;
import cn.seldetix.app.ui.fragment.personal.WechatFragment;
import cn.seldetix.app.ui.fragment.personal.WeeklyFragmentDetail;
import cn.seldetix.app.ui.fragment.projectlist.NewProjectDetailFragment;
import cn.seldetix.app.ui.fragment.projectlist.ProjectDetailFragment;
import cn.seldetix.app.ui.fragment.selectBank.InvestNewFragment;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class PageNavigator {
    /**
     * Starts SudokuUnlockActivity directly rather than through launchIntent, so the current
     * fragment is never involved. FLAG_ACTIVITY_SINGLE_TOP lets an instance already on top take
     * the intent, and type travels as "_TYPE".
     */
    public static void openSudokuUnlock(Context c, int type) {
        Intent mIntent = new Intent(c, SudokuUnlockActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.putExtra("_TYPE", type);
        c.startActivity(mIntent);
    }

    /**
     * Shows LoginFragment in CommonActivity with has under "IS_LOGIN". Because the class is
     * LoginFragment, launchIntent starts it for a result with BaseFragment.REQUEST_CODE whenever
     * the caller is an Activity.
     */
    public static void openLogin(Context c, boolean fromBack, boolean has) {

    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS", LoginFragment.class);
		intent.putExtra("IS_LOGIN", has);
    	launchIntent(c, intent);
    }

    /**
     * Same intent as openLogin, plus is5 under "ish5" for the login page to read.
     */
    public static void openLoginWithH5(Context c, boolean fromBack, boolean has, String is5) {

    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS", LoginFragment.class);
		intent.putExtra("IS_LOGIN", has);
		intent.putExtra("ish5", is5);
    	launchIntent(c, intent);
    }

    public static void openGesturePassword(Context c) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS", ManagerGesturePassword.class);
    	launchIntent(c, intent);
    }

    /**
     * Uses a plain startActivity, so no new-task flag is added and no result is requested.
     */
    public static void openScreenSlide(Context c) {
        c.startActivity(new Intent(c, ScreenSlideActivity.class));
    }

    public static void openSignIn(Context c, int from) {
        Intent i = new Intent(c, CommonActivity.class);
        i.putExtra("_CLASS", SignInFragment.class);
        i.putExtra("type", from);
        launchIntent(c, i);
    }

    /**
     * With SINGLE_TOP, a MainActivity already on top receives the intent instead of a second copy
     * being stacked.
     */
    public static void openMain(Context c) {
        Intent it = new Intent(c, MainActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        c.startActivity(it);
    }
    /**
     * Uses htmlsource itself as the intent's class, with f under "_DATA". It starts it directly
     * instead of going through CommonActivity and launchIntent.
     */
    public static void openHtmlSource(Context c,String f){
    	Intent it = new Intent(c, htmlsource.class);
    	it.putExtra("_DATA", f);
    	c.startActivity(it);
    }

    /**
     * The caller's bundle is copied in first, so "_CLASS", "_TITLE" and "LIST_ADAPTER" written
     * after it replace any same-named keys it carried. A null bundle is swapped for an empty one.
     * The adapter class is stored as a Serializable Class object for ActListFragment to read.
     */
    @SuppressWarnings("unchecked")
	public static <T extends BaseAdapter & ListPage> void openActList(Context c, String title, Class<T> adapterClass, Bundle bundle) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtras(bundle == null ? new Bundle() : bundle);
    	intent.putExtra("_CLASS", ActListFragment.class);
    	intent.putExtra("_TITLE", title);
    	intent.putExtra("LIST_ADAPTER", adapterClass);
    	launchIntent(c, intent);
    }

    /**
     * Chooses the destination from the bean. isH5 == 1 goes to the web detail page, placeholder
     * projects follow clickAction, and every other project opens NewProjectDetailFragment.
     */
    public static void openProject(Context c, ProjectBean project) {
    	if(project.isH5 == 1) {
    		// Stays empty when no token is stored or when encrypt throws, because the assignment
    		// never completes in that case. The URL then ends at the id: for id 42 and no token it
    		// is ".../pdetail?id=42".
    		String url="";
			try {
				if (UserPrefs.hasToken()) {
					url = EmojiFilter.encrypt(
							UserPrefs.getToken(), "YOUR_KEY");
					url = "&data=" + url;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
    		openWebPage(c,"https://www.app.example/AppBlock/pdetail?id="+project.id+url);
    	} else if(ProjectListAdapter.isPlaceholder(project)) {
    		if(project.clickAction == 1) {
    			openProjectDetail(c, project.title, project.id, project.type);
    		} else if(project.clickAction == 2) {
    			openWebPage(c, "http://www.app.example/AppBlock/wallet.html");
    		} else if (project.clickAction == 3) {
				openLogin( c, false, true);
			}
    	} else {
			openNewProjectDetail(c, project.title, project.id, project.type);
    	}
    }

	/**
	 * Differs from openProjectDetail only in the fragment class. Both pass type, title and id
	 * under "_TYPE", "_TITLE" and "_ID".
	 */
	public static void openNewProjectDetail(Context c, String title, long id, int type) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", NewProjectDetailFragment.class);
		intent.putExtra("_TYPE", type);
		intent.putExtra("_TITLE", title);
		intent.putExtra("_ID", id);
		launchIntent(c, intent);
	}

    public static void openProjectDetail(Context c, String title, long id, int type) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS", ProjectDetailFragment.class);
		intent.putExtra("_TYPE", type);
    	intent.putExtra("_TITLE", title);
    	intent.putExtra("_ID", id);
    	launchIntent(c, intent);
    }

    /**
     * termType 1 opens the native InvestDetailFragment; any other value opens the purchase web
     * page. Here the token is encrypted without consulting hasToken. If that throws, the "&data="
     * part is left off and the URL ends at the id.
     */
    public static void openInvestByTerm(Context c, InvestListBean bean) {
    	if(bean.termType == 1) {
    		openInvestDetail(c, bean);
    	} else {
    		String url = "";
			try {
				url = EmojiFilter.encrypt(
						UserPrefs.getToken(), "YOUR_KEY");
				url = "&data=" + url;
			} catch (Exception e) {
				e.printStackTrace();
			}
    		openWebPage(c, "https://www.app.example/AppBlock/pbuydetail?id=" +bean.id+url);
    	}
    }


    public static void openFeedback(Context c) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS", FeedbackFragment.class);
		launchIntent(c, intent);
    }

    public static void openSettings(Context c) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS", SettingFragment.class);
    	launchIntent(c, intent);
    }

    /**
     * info travels under the key "mBankCode".
     */
    public static void openMore(Context c, String info) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS", MoreFragment.class);
    	intent.putExtra("mBankCode", info);
    	launchIntent(c, intent);
    }

    public static void openPersonal(Context c) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS", PersonalFragment.class);
    	launchIntent(c, intent);
    }

    /**
     * num goes under "id" and total under "total" as a double.
     */
    public static void openPerVip(Context c, int num, double total) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS", PerVipFragment.class);
    	intent.putExtra("id", num);
    	intent.putExtra("total", total);
    	launchIntent(c, intent);
    }

    /**
     * card travels as a String under "_CARD".
     */
    public static void openModifyBankInfo(Context c, String card) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CARD", card);
    	intent.putExtra("_CLASS", ModifyBankInfoFragment.class);
    	launchIntent(c, intent);
    }

    /**
     * A null project is replaced by an empty ProjectBean, so "_SER_DATA" is always present for
     * InvestFragment.
     */
    public static void openInvest(Context c, ProjectBean project) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", InvestFragment.class);
		intent.putExtra("_SER_DATA", project == null ? new ProjectBean() : project);
		launchIntent(c, intent);
	}

    /**
     * Targets the same fragment as openInvest, but the project is identified only by "_ID" and no
     * "_SER_DATA" is sent.
     */
    public static void openInvestById(Context c, long id) {
	    Intent intent = new Intent(c, CommonActivity.class);
	    intent.putExtra("_CLASS", InvestFragment.class);
	    intent.putExtra("_ID", id);
	    launchIntent(c, intent);
    }
    /**
     * A null bank bean or project is replaced by an empty instance, so both serializable extras
     * always exist. buycount is passed as a String.
     */
    public static void openInvestNew2(Context c, BankResultBean.BankBean bean, ProjectBean project, String buycount) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", InvestNew2Fragment.class);
		intent.putExtra("_SER_DATA", project == null ? new ProjectBean() : project);
		intent.putExtra("_BANKBEAN", bean == null ? new BankResultBean.BankBean() : bean);
		intent.putExtra("_BUYCOUNT", buycount);
		launchIntent(c, intent);
	}

	/**
	 * Unlike openInvestNew2, this one also carries the RedNew bean under "_DATA" and the String
	 * "0" under "INDEX". It goes through launchIntentWithRequestCode, so the caller's requestCode
	 * is used unless the class is LoginFragment.
	 */
	public static void openInvestNew2WithRedbag(Context c, int requestCode, BankResultBean.BankBean bean ,ProjectBean project, String buycount, RedNew RedNew) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", InvestNew2Fragment.class);
		intent.putExtra("_DATA", RedNew);
		intent.putExtra("_SER_DATA", project == null ? new ProjectBean() : project);
		intent.putExtra("_BANKBEAN", bean == null ? new BankResultBean.BankBean() : bean);
		intent.putExtra("_BUYCOUNT", buycount);
		intent.putExtra("INDEX","0" );
		launchIntentWithRequestCode(c, intent, requestCode);
	}
	/**
	 * A null project becomes an empty InvestListBean so "_SER_DATA" is never missing.
	 */
	public static void openInvestDetail(Context c, InvestListBean project) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", InvestDetailFragment.class);
		intent.putExtra("_SER_DATA", project == null ? new InvestListBean() : project);
		launchIntent(c, intent);
	}

	/**
	 * Opens WebFragment marked with "_IS_ACTIVITIES". message.id is also sent under "_ID" beside
	 * the chosen URL.
	 */
	public static void openMessage(Context c, MessageResultBean.MessageBean message) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_TITLE", message.title);
		// TextUtils.isEmpty treats both null and "" as empty, so a message without its own url
		// falls back to the activities path plus its id; id 7 gives ".../mobile/activities/7".
		String url = TextUtils.isEmpty(message.url) ? "http://www.app.example/mobile/activities/" + message.id
					         : message.url;
		intent.putExtra("_ID", message.id);
		intent.putExtra("_IS_ACTIVITIES", true);
		intent.putExtra("_CLASS", WebFragment.class);
		intent.putExtra("_DATA", url);
		launchIntent(c, intent);
	}

    /**
     * Does nothing when StringUtils.isEmpty reports the url empty. openWebFragment,
     * openWebPageAnimated and openWebPageWithType below start the page without that check.
     */
    public static void openWebPage(Context c, String url) {
        if (!StringUtils.isEmpty(url)) {
        	Intent intent = new Intent(c, CommonActivity.class);
        	intent.putExtra("_CLASS", WebFragment.class);
        	intent.putExtra("_DATA", url);
        	launchIntent(c, intent);
        }
    }

	/**
	 * "_TYPE" is the String "1", not an int. This matches the String form that openWebPageWithType
	 * produces.
	 */
	public static void openWebFragment(Context c, String url) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", WebFragment.class);
		intent.putExtra("_TYPE", "1");
		intent.putExtra("_DATA", url);
		launchIntent(c, intent);
	}

    public static void openWebPageAnimated(Context c, String url, boolean animated) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS", WebFragment.class);
    	intent.putExtra("_DATA", url);
    	intent.putExtra("_ANIM", animated);
    	launchIntent(c, intent);
    }

    /**
     * isLottery is turned into a String for "_TYPE", so 2 becomes "2". WebFragment therefore gets
     * "_TYPE" as a String from both of these helpers.
     */
    public static void openWebPageWithType(Context c, String url, int isLottery, String title) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS", WebFragment.class);
    	intent.putExtra("_DATA", url);
    	intent.putExtra("_TYPE", "" + isLottery);
		intent.putExtra("_TITLE", title);
    	launchIntent(c, intent);
    }
	/**
	 * Sends htmlsource through CommonActivity and launchFragmentIntent. Inside a CommonActivity,
	 * that launcher always asks for a result with BaseFragment.REQUEST_CODE.
	 */
	public static void openHtmlSourceWithType(Context c, String url, int isLottery, String title) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS",  htmlsource.class);
		intent.putExtra("_DATA", url);
		intent.putExtra("_TYPE", "" + isLottery);
		intent.putExtra("_TITLE", title);
		launchFragmentIntent(c, intent);
	}
    /**
     * items rides in "_TYPE" for WebNoTitleFragment.
     */
    public static void openWebNoTitle(Context c, String url, String items) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS", WebNoTitleFragment.class);
    	intent.putExtra("_DATA", url);
    	intent.putExtra("_TYPE", items);
    	launchIntent(c, intent);
    }


    /**
     * The four bar fragment classes are stored as Serializable Class extras under their own keys,
     * beside WebFragment and the url.
     */
    public static void openWebWithFixedBars(Context c, String url, Class<? extends BaseFragment> topClazz, Class<? extends BaseFragment> bottomClazz, Class<? extends BaseFragment> fixedTopClazz, Class<? extends BaseFragment> fixedBottomClazz) {
    	Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("_CLASS_TOP", topClazz);
    	intent.putExtra("_CLASS_BOTTOM", bottomClazz);
    	intent.putExtra("_CLASS_FIXED_TOP", fixedTopClazz);
    	intent.putExtra("_CLASS_FIXED_BOTTOM", fixedBottomClazz);
    	intent.putExtra("_CLASS", WebFragment.class);
    	intent.putExtra("_DATA", url);
    	launchIntent(c, intent);
    }

	/**
	 * Opens PersonalCoinFragment with no extras besides "_CLASS".
	 */
	public static void openPersonalCoin(Context c) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", PersonalCoinFragment.class);
		launchIntent(c, intent);
	}

	/**
	 * Chooses by local time. On weekdays, hours 9 to 20 inclusive dial; on Saturday and Sunday
	 * only hours 9 to 17 dial, and every other hour opens the feedback page instead. For example,
	 * Tuesday 20:45 has hour 20 and dials, Tuesday 21:00 opens feedback, and Saturday 18:10 has
	 * hour 18 > 17 and opens feedback.
	 */
	public static void dialService(Context c) {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int dayofWeek = calendar.get(Calendar.DAY_OF_WEEK);
		if (hour < 9 || hour > 20 || ((dayofWeek == Calendar.SATURDAY || dayofWeek == Calendar.SUNDAY) && (hour < 9 || hour > 17))) {
			openFeedback(c);
		} else {
		    // ACTION_DIAL only fills the dialer with the number and places no call. It is started
		    // directly, not through launchIntent.
		    Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:400-0000-000"));
			c.startActivity(intent);
		}
	}

	/**
	 * The cast needs a List implementation that is Serializable, such as ArrayList; any other kind
	 * throws ClassCastException here.
	 */
	public static void openAlbum(Context c,List<String> imgUrls,String title) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", AlbumShowFragment.class);
		intent.putExtra("_DATA",(Serializable) imgUrls);
		intent.putExtra("_TITLE", title);
		launchIntent(c, intent);
	}

	/**
	 * tab must also be Serializable at runtime for the cast to pass. The caller's requestCode is
	 * passed on through launchIntentWithRequestCode.
	 */
	public static void openStonePager(Context c, StonePagerFragment.PagerTab tab, String title, Bundle bundle, int requestCode) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtras(bundle == null ? new Bundle() : bundle);
		intent.putExtra("_CLASS", StonePagerFragment.class);
		intent.putExtra("_DATA", (Serializable) tab);
		intent.putExtra("_TITLE", title);
		launchIntentWithRequestCode(c, intent, requestCode);
	}

	/**
	 * Generic entry for any BaseFragment subclass. The bundle is copied first, so "_CLASS" and
	 * "_TITLE" win over same-named keys in it, and a null bundle becomes empty.
	 */
	public static void openFragment(Context c, Class<? extends BaseFragment> clazz, String title, Bundle bundle) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtras(bundle == null ? new Bundle() : bundle);
		intent.putExtra("_CLASS", clazz);
		intent.putExtra("_TITLE", title);
		launchIntent(c, intent);
	}

	/**
	 * Like openFragment, but carries requestCode. Inside a CommonActivity the current fragment
	 * launches for a result with that code, unless clazz is LoginFragment.
	 */
	public static void openFragmentForResult(Context c, Class<? extends BaseFragment> clazz, String title, Bundle bundle, int requestCode) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtras(bundle == null ? new Bundle() : bundle);
		intent.putExtra("_CLASS", clazz);
		intent.putExtra("_TITLE", title);
		launchIntentWithRequestCode(c, intent, requestCode);
	}

  /**
   * amount is written as "total" after the bundle, so it also overrides any "total" the bundle
   * carried.
   */
  public static void openFragmentWithAmount(Context c, Class<? extends BaseFragment> clazz, String title, double amount, Bundle bundle, int requestCode) {
      Intent intent = new Intent(c, CommonActivity.class);
      intent.putExtras(bundle == null ? new Bundle() : bundle);
      intent.putExtra("_CLASS", clazz);
      intent.putExtra("_TITLE", title);
      intent.putExtra("total", amount);
      launchIntentWithRequestCode(c, intent, requestCode);
  }

   /**
    * With a stored token it opens the invite web page; without one it opens login. An exception
    * thrown while opening the page shows a toast instead of propagating.
    */
   public static void openInvite(Context c) {
       if(UserPrefs.hasToken()) {
           try {
               openWebPage(c, "http://wap.invite.example/ucenter/invite_app");
           } catch (Exception e) {
               ToastUtil.show("请重试");
           }
       } else {
           openLogin(c, false, true);
       }
   }

/**
 * Central launcher for most helpers. "_CLASS" must already be in the extras before this is called,
 * because it is read back here to pick the route.
 */
private static void launchIntent(Context c, Intent i) {
    	@SuppressWarnings("unchecked")
		Class<? extends BaseFragment> clazz = (Class<? extends BaseFragment>) i.getExtras().getSerializable("_CLASS");
    	// Inside a CommonActivity, the intent's target is switched from CommonActivity to the
    	// fragment class and handed to the current fragment. LoginFragment is launched for a
    	// result with BaseFragment.REQUEST_CODE; every other class goes through launch.
    	if(c instanceof CommonActivity) {
    		BaseFragment fragment = ((CommonActivity)c).getCurrentFragment();
    		i.setClass(c, clazz);
        	if (clazz == LoginFragment.class) {
    			fragment.launchForResult(i, BaseFragment.REQUEST_CODE);
    		} else {
    			fragment.launch(i);
    		}
    	} else {
    		// Outside a CommonActivity the page is started as a new task. From an Activity it is
    		// always for result and always with code 32768, whatever the class.
    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		if(clazz == LoginFragment.class && c instanceof Activity) {
    			((Activity)c).startActivityForResult(i, BaseFragment.REQUEST_CODE);
    		} else if(c instanceof Activity) {
        		((Activity)c).startActivityForResult(i, BaseFragment.REQUEST_CODE);
    		} else {
    			// A Context that is not an Activity cannot receive results, so the intent is
    			// started plainly. Android requires the FLAG_ACTIVITY_NEW_TASK added above when
    			// starting an activity from outside an Activity.
    			c.startActivity(i);
    		}
    	}
    }

	/**
	 * Has the same shape as launchIntent, except that inside a CommonActivity every class, not
	 * only LoginFragment, is launched for a result with BaseFragment.REQUEST_CODE.
	 */
	private static void launchFragmentIntent(Context c, Intent i) {
		@SuppressWarnings("unchecked")
		Class<? extends BaseFragment> clazz = (Class<? extends BaseFragment>) i.getExtras().getSerializable("_CLASS");
		if(c instanceof CommonActivity) {
			BaseFragment fragment = ((CommonActivity)c).getCurrentFragment();
			i.setClass(c, clazz);
				fragment.launchForResult(i, BaseFragment.REQUEST_CODE);
		} else {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(clazz == LoginFragment.class && c instanceof Activity) {
				((Activity)c).startActivityForResult(i, BaseFragment.REQUEST_CODE);
			} else if(c instanceof Activity) {
				((Activity)c).startActivityForResult(i, BaseFragment.REQUEST_CODE);
			} else {
				c.startActivity(i);
			}
		}
	}
	/**
	 * Like launchIntent but with the caller's requestCode, except that LoginFragment keeps
	 * BaseFragment.REQUEST_CODE. Inside a CommonActivity every class is launched for a result.
	 * Outside one, only an Activity context starts anything; any other Context returns without
	 * starting the page.
	 */
	private static void launchIntentWithRequestCode(Context c, Intent i, int requestCode) {
    	@SuppressWarnings("unchecked")
		Class<? extends BaseFragment> clazz = (Class<? extends BaseFragment>) i.getExtras().getSerializable("_CLASS");
    	if(c instanceof CommonActivity) {
    		BaseFragment fragment = ((CommonActivity)c).getCurrentFragment();
    		i.setClass(c, clazz);
        	if (clazz == LoginFragment.class) {
    			fragment.launchForResult(i, BaseFragment.REQUEST_CODE);
    		} else {
    			fragment.launchForResult(i, requestCode);
    		}
    	} else {
    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		if(clazz == LoginFragment.class && c instanceof Activity) {
    			((Activity)c).startActivityForResult(i, BaseFragment.REQUEST_CODE);
    		} else if(c instanceof Activity) {
        		((Activity)c).startActivityForResult(i, requestCode);
    		}
    	}
    }

	public static void initialize() {

	}

	/**
	 * openFind and openFindSection build identical intents for FindFragment.
	 */
	public static void openFind(Context context) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", FindFragment.class);
		launchIntent(context, intent);
	}
	public static void openAbout(Context context) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", AboutFragment.class);
		launchIntent(context, intent);
	}
	/**
	 * Sends a fixed title and the FAQ URL to WebFragment without the empty-url check of
	 * openWebPage.
	 */
	public static void openFaq(Context context) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", WebFragment.class);
		intent.putExtra("_TITLE", "常见问题");
		intent.putExtra("_DATA", "http://www.app.example/mobile/faq.html");
		launchIntent(context, intent);
	}
	/**
	 * data goes under "_DATA" for EditResumeFragment.
	 */
	public static void openEditResume(Context context,String data) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", EditResumeFragment.class);
		intent.putExtra("_DATA", data);
		launchIntent(context, intent);
	}

	public static void openShare(Context context) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", ShareFragment.class);
		launchIntent(context, intent);
	}


	/**
	 * Uses the same extras as openPerVip, num as "id" and total as "total", but for
	 * InvestListFragment.
	 */
	public static void openInvestListWithAmount(Context context, int num, double total) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", InvestListFragment.class);
		intent.putExtra("id", num);
		intent.putExtra("total", total);
		launchIntent(context, intent);
	}
	/**
	 * Follows the openActList pattern for StoneListFragment. Bundle keys named "_CLASS", "_TITLE"
	 * or "LIST_ADAPTER" are overwritten.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseAdapter & ListPage> void openStoneList(Context c, String title, Class<T> adapterClass, Bundle bundle) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtras(bundle==null ? new Bundle() :bundle);
		intent.putExtra("_CLASS", StoneListFragment.class);
		intent.putExtra("_TITLE", title);
		intent.putExtra("LIST_ADAPTER", adapterClass);
		launchIntent(c, intent);
	}
	/**
	 * Follows the same pattern for MessageListFragment.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseAdapter & ListPage> void openMessageList(Context c, String title, Class<T> adapterClass, Bundle bundle) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtras(bundle==null ? new Bundle() :bundle);
		intent.putExtra("_CLASS", MessageListFragment.class);
		intent.putExtra("_TITLE", title);
		intent.putExtra("LIST_ADAPTER", adapterClass);
		launchIntent(c, intent);
	}
	/**
	 * Follows the same pattern for PrensonListFragment.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseAdapter & ListPage> void openPersonalList(Context c, String title, Class<T> adapterClass, Bundle bundle) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtras(bundle==null ? new Bundle() :bundle);
		intent.putExtra("_CLASS", PrensonListFragment.class);
		intent.putExtra("_TITLE", title);
		intent.putExtra("LIST_ADAPTER", adapterClass);
		launchIntent(c, intent);
	}
	/**
	 * f is sent under "result" for RedbagFragment.
	 */
	public static void openRedbag(Context c, String f) {
		Intent intent = new Intent(c, CommonActivity.class);
    	intent.putExtra("result", f);
		intent.putExtra("_CLASS", RedbagFragment.class);
		launchIntent(c, intent);
	}
	public static void openBank(Context c) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", BankFragment.class);
		launchIntent(c, intent);
	}
	public static void openVip(Context c) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", VipFragmentDetail.class);
		launchIntent(c, intent);
	}
	public static void openWeekly(Context c) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", WeeklyFragmentDetail.class);
		launchIntent(c, intent);
	}
	/**
	 * A null cardinfo becomes an empty BindCardInfoBean. banksize is a String under "BANKSIZE".
	 */
	public static void openBankDetail(Context c, BindCardInfoBean cardinfo, String banksize) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", BankDetailFragment.class);
		intent.putExtra("_SER_DATA", cardinfo == null ? new BindCardInfoBean() : cardinfo);
		intent.putExtra("BANKSIZE",banksize);
		launchIntent(c, intent);
	}

	/**
	 * The bundle's entries are copied before "_CLASS", so that key always names InvestFragment.
	 * Unlike openFragment, the bundle is used as given, with no empty-bundle substitution.
	 */
	public static void openInvestWithBundle(Context context, Bundle bundle) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtras(bundle);
		intent.putExtra("_CLASS", InvestFragment.class);
		launchIntent(context, intent);
	}


	/**
	 * Follows the same ordering for InvestNew2Fragment: bundle first, then "_CLASS".
	 */
	public static void openInvestNew2WithBundle(Context context, Bundle bundle) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtras(bundle);
		intent.putExtra("_CLASS", InvestNew2Fragment.class);
		launchIntent(context, intent);
	}

	/**
	 * Follows the same ordering for InvestNewFragment.
	 */
	public static void openInvestNewWithBundle(Context context, Bundle bundle) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtras(bundle);
		intent.putExtra("_CLASS", InvestNewFragment.class);
		launchIntent(context, intent);
	}
	public static void openRecommend(Context c) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", RecommendFragment.class);
		launchIntent(c, intent);
	}
	public static void openFriend(Context c) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", FriendFragment.class);
		launchIntent(c, intent);
	}
	public static void openWechat(Context c) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", WechatFragment.class);
		launchIntent(c, intent);
	}

	public static void openTotal(Context c) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", TotalFragment.class);
		launchIntent(c, intent);
	}
	/**
	 * title goes under "_TITLE" for CameraFragment.
	 */
	public static void openCamera(Context context, String title) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("_CLASS", CameraFragment.class);
		intent.putExtra("_TITLE", title);
		launchIntent(context, intent);
	}

	/**
	 * The project is written twice: under "_DATA" directly, and under "data" through a bundle
	 * merged in last. Both keys reach RedbagSelectedFragment along with position and money.
	 * requestCode is honoured by launchIntentWithRequestCode.
	 */
	public static void openRedbagSelected(Context c, int requestCode, ProjectBean project, int position, String money) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", project);
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", RedbagSelectedFragment.class);
		intent.putExtra("_DATA", project);

		intent.putExtra("position", position);
		intent.putExtra("money", money);
		intent.putExtras(bundle);
		launchIntentWithRequestCode(c, intent, requestCode);
	}

	public static void openFindSection(Context c) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", FindFragment.class);
		launchIntent(c, intent);
	}

	public static void openRednoUse(Context c) {
		Intent intent = new Intent(c, CommonActivity.class);
		intent.putExtra("_CLASS", RednoUseFragment.class);
		launchIntent(c, intent);
	}
}
