/*
 * Builds the account tab: a pull-to-refresh list whose header shows the user's avatar, masked
 * phone, asset totals, badge counts and shortcut entries, with a placeholder header view swapped
 * in when no login token exists. initData and initViews create the request objects and wire the
 * header, then refreshAll starts the totals, badge and VIP-level requests and builds the
 * advertisement dialog; each request's callback fills header views or fragment fields. Becoming
 * visible again re-runs the popup and badge requests and, when a cache file exists, the totals
 * request. Header clicks go to other pages or to login, the service entry opens a customer-service
 * session carrying the VIP level and user data, and the phone entry asks for confirmation before
 * dialing. A "login_success" EventBus event reloads the totals.
 */
package cn.seldetix.app.ui.fragment.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.SavBean;
import cn.seldetix.app.bean.TotalBean;
import cn.seldetix.app.bean.UrlBean;
import cn.seldetix.app.bean.VipLevelBean;
import cn.seldetix.app.bean.cachBean;
import cn.seldetix.app.extra.ActionTools2;
import cn.seldetix.app.view.ResourceHead;
import cn.seldetix.app.view.XImageView;
import cn.seldetix.app.view.XListView;
import cn.seldetix.app.view.XTextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import unnamed.ImageRequestBuilder;
import luki.x.inject.content.InjectAdapter;
import unnamed.StringUtils;
import unnamed.PageNavigator;
import unnamed.MessageFragment;
import unnamed.AppConfig;
import unnamed.UserPrefs;
import unnamed.ApiRequest;
import unnamed.ApiCallback;
import unnamed.NetApi;
import unnamed.ActListPresenter;
import unnamed.CardUtils;
import unnamed.TimeUtils;
import unnamed.NetworkUtils;
import unnamed.PreferenceHelper;
import unnamed.ToastUtil;
import unnamed.ChoicePopupWindow;
import unnamed.ConfirmPopup;

public class ResourceFragment extends BaseFragment implements View.OnClickListener, ChoicePopupWindow.ChoiceCallback, ConfirmPopup.ConfirmCallback {

  private static final PreferenceHelper config = PreferenceHelper.getInstance();

  private TextView messageBadgeView;
  private TextView dividendBadgeView;
  private TextView recordBadgeView;
  private TextView totalText;
  private TextView interestText;
  private TextView walletText;
  private ImageView showIcon;

  private LinearLayout walletLayout;
  private LinearLayout spareLayout;
  private LinearLayout investingLayout;
  private LinearLayout walletInLayout;
  private LinearLayout walletOutLayout;
  private LinearLayout investRecordLayout;
  private LinearLayout moreLayout;
  private LinearLayout amountLayout;
  private LinearLayout vipLayout;
  private LinearLayout serviceLayout;

  private XListView listView;
  private XImageView avatarImage;
  private RelativeLayout relativeContainer;
  private AnimationDrawable loadingAnimation;
  private ImageView imageView;
  private RelativeLayout rootRelative;
  private TextView badgeText;
  private TextView recordText;
  private LinearLayout listContainer;
  private XTextView phoneText;
  private TextView phoneTextView;
  /**
   * Replaced with a new popup on every tap of the phone entry; its confirm callback is onConfirm.
   */
  private ConfirmPopup phonePopup = null;

  private ImageLoader imageLoader;
  private ChoicePopupWindow choicePopup = null;

  private LayoutInflater layoutInflater;

  /**
   * Stays null until the first successful totals response; the investing and wallet-in click
   * handlers skip navigation while it is null.
   */
  private TotalBean totalBean;

  private ApiRequest<TotalBean> totalLoader;
  private ApiRequest<TotalBean> cachedTotalLoader;
  private ApiRequest<SavBean> popupLoader;
  private ApiRequest<String> channelLoader;
  private ApiRequest<UrlBean> urlLoader;
  private ApiRequest<VipLevelBean> vipLevelLoader;
  private ApiRequest<String> stringLoader;

  /**
   * True only for the first loadAccountTotals call, which picks the loader built with the extra
   * true flag; the call clears it after issuing the request.
   */
  private Boolean useCachedTotal = true;
  private Bundle savedArguments;
  private boolean loggedIn = false;

  private List<View> viewList;
  /**
   * The fifth field of the badge response; null until that response arrives and passed as is to
   * the "more" page.
   */
  private String moreUrl;

  /**
   * Set in onPause and cleared in onHiddenChanged, so a null value when the tab reappears means no
   * pause happened since the last time it was shown.
   */
  Date pauseTime = null;
  Date resumeTime = null;
  /**
   * Lets the first visible transition only clear this flag, so the refresh work in onHiddenChanged
   * runs from the second time on.
   */
  private boolean skipFirstHidden = true;

  /**
   * Rebuilt by every showAdvertisementDialog call; popupBean holds the latest popup response whose
   * action the image click runs.
   */
  Dialog popupDialog;
  SavBean popupBean;
  cachBean cacheBean;

  /**
   * Keyed store used for the once-a-day popup record under "ResourceFragment", the "3" cache file
   * checked on show, and the "1" entry removed after totals load.
   */
  private ActListPresenter cacheStore;
  private ImageView popupImage;
  private String pendingText;
  private LinearLayout extraLayoutA;
  private LinearLayout tailLayout;

  private View placeholderView;
  private View loadingView;
  private LinearLayout extraContainer;
  private XTextView hiddenTextView;
  private View pageView;
  private LinearLayout listContainerB;
  private ResourceHead resourceHead;
  private View resourceHeaderView;
  private View fragmentView;
  private View contentView;

  /**
   * Updated only by a successful VIP request; stays at its last value on error, and
   * openCustomerService sends it only from level 5 up.
   */
  private int vipLevel = 0;

  @Override
  protected void initData(Bundle savedInstanceState) {
    cacheStore = ActListPresenter.get(context);
    totalLoader = new ApiRequest<TotalBean>(context);
    // The only loader built with the extra true flag; loadAccountTotals uses it for the first
    // request and totalLoader afterwards.
    cachedTotalLoader = new ApiRequest<TotalBean>(context, true);
    stringLoader = new ApiRequest<String>(context);
    imageLoader = ImageLoader.getInstance();
    channelLoader = new ApiRequest<String>(context);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    fragmentView = inflater.inflate(R.layout.fragment_main_res, container, false);
    return fragmentView;
  }

  @Override
  protected String getTitleText() {
    return null;
  }

  @Override
  protected void configureActivity(BaseActivity activity) {
    activity.setBackVisible(false);
    activity.setMenuVisible(false);
    activity.setTitleText("");
  }

  /**
   * create the view of popup advertisement
   */
  private void showAdvertisementDialog() {
    // Builds the dialog without showing it; loadPopupAdvertisement loads the image into popupImage
    // and shows the dialog. Each call replaces both popupDialog and popupImage, so the popup
    // callback draws into the most recently built dialog.
    popupDialog = new Dialog(context, R.style.edit_AlertDialog_style);
    popupDialog.setContentView(R.layout.activity_start_dialog);
    popupDialog.setCanceledOnTouchOutside(false);
    Button btn = (Button) popupDialog.findViewById(R.id.btn_close);
    popupImage = (ImageView) popupDialog.findViewById(R.id.start_img);
    popupImage.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Reads popupBean at tap time; the dialog is shown only after the popup callback has
        // stored a response with an advertisement.
        ActionTools2.toAction(popupBean.getsAdvPopup().getAct(), popupBean.getsAdvPopup().getExt()).doAction();
        popupDialog.cancel();
      }
    });
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popupDialog.cancel();
      }
    });
    // 窗口位置归零
    WindowManager.LayoutParams params = popupDialog.getWindow().getAttributes();
    params.x = 0;
    params.y = 0;
    popupDialog.onWindowAttributesChanged(params);
  }

  /**
   * Order matters: the header views and loaders must exist, which initViews guarantees before its
   * final call here, and the dialog must be built before a popup response can show it.
   */
  private void refreshAll() {
    loadAccountTotals();
    // 运营活动
    showAdvertisementDialog();
    loadRedDots();
    loadVipLevel();
  }

  private void loadVipLevel() {
    NetApi.getVipHomepageBean(vipLevelLoader, new ApiCallback<VipLevelBean>() {
      @Override
      public void onSuccess(VipLevelBean result) {
        if (result != null) {
          // A null response leaves vipLevel unchanged; the nested bean is read without a null
          // check.
          vipLevel = result.getUserVipLevelBean().getVipLevel();
        }
      }
      @Override
      public void onError2(int errorCode, String errorMsg) {

      }
    });
  }

  private void loadPopupAdvertisement() {
    cacheBean = new cachBean();
    // The popup is shown only when the returned advertisement's position is 2; logged-in users see
    // it on every successful response, while logged-out users see each popup id at most once per
    // day.
    NetApi.getPopupAndSuspend(popupLoader, "2", new ApiCallback<SavBean>() {
      @Override
      public void onSuccess(SavBean currentData) {
        popupBean = currentData;
        if (UserPrefs.hasToken()) {
          if (popupBean.getsAdvPopup() != null) {
            if (popupBean.getsAdvPopup().getPos().intValue() == 2) {
              ImageRequestBuilder.with(context)
                  .load(popupBean.getsAdvPopup().getImg())
                  .placeholder(R.drawable.pop_default)
                  .into(popupImage);
              // 运营活动
              VdsAgent.showDialog(popupDialog);
            }
          }
        } else {
          if (popupBean.getsAdvPopup() != null) {
            if (popupBean.getsAdvPopup().getPos().intValue() == 2) {
              // not logged in: show each popup at most once a day
              if (cacheStore.getAsObject("ResourceFragment") != null) {
                cachBean bean = (cachBean) cacheStore.getAsObject("ResourceFragment");
                if (bean.getPopId().equals("" + popupBean.getsAdvPopup().getId()) && bean.getPopDate().equals(TimeUtils.getToday())) {

                } else {
                  cacheBean.setPopId("" + popupBean.getsAdvPopup().getId());
                  String today = TimeUtils.getToday();
                  cacheBean.setPopDate(today);
                  cacheStore.put("ResourceFragment", cacheBean);
                  ImageRequestBuilder.with(context)
                      .load(popupBean.getsAdvPopup().getImg())
                      .placeholder(R.drawable.pop_default)
                      .into(popupImage);
                  // 运营活动
                  VdsAgent.showDialog(popupDialog);
                }
              } else {
                cacheBean.setPopId("" + popupBean.getsAdvPopup().getId());
                String today = TimeUtils.getToday();
                cacheBean.setPopDate(today);
                cacheStore.put("ResourceFragment", cacheBean);
                ImageRequestBuilder.with(context)
                    .load(popupBean.getsAdvPopup().getImg())
                    .placeholder(R.drawable.pop_default)
                    .into(popupImage);
                // 运营活动
                VdsAgent.showDialog(popupDialog);
              }
            }
          } else {
            // With no popup configured, a bean with no id or date set is stored, so the next
            // comparison against a real popup falls into the show branch.
            cacheStore.put("ResourceFragment", cacheBean);
          }
        }
      }

      @Override
      public void onError2(int i, String s) {
      }
    });
  }

  @Override
  protected void initViews(View view) {
    // Registered here and unregistered in onDestroy so loginSuccess receives "login_success"
    // events while the fragment exists.
    EventBus.getDefault().register(this);
    // These three loaders are created before refreshAll runs at the end of this method;
    // loadVipLevel needs vipLevelLoader.
    popupLoader = new ApiRequest<SavBean>(context, true);
    urlLoader = new ApiRequest<UrlBean>(context, true);
    vipLevelLoader = new ApiRequest<VipLevelBean>(context, true);
    listView = (XListView) view.findViewById(R.id.xListView);
    // Pull-to-refresh triggers refreshAll through the listener below; the other pull direction is
    // switched off and onLoadMore does nothing.
    listView.setPullRefreshEnable(true);
    listView.setPullDownEnable(false);
    listView.setXListViewListener(new XListView.XListViewListener() {
      @Override
      public void onRefresh() {
        refreshAll();
      }

      @Override
      public void onLoadMore() {

      }
    });
    listContainer = (LinearLayout) this.findView(R.id.list_layout);
    resourceHead = new ResourceHead(context);
    // Inflated with the list as parent only for layout params, then attached as a header so the
    // whole account panel scrolls with the list.
    resourceHeaderView = LayoutInflater.from(context).inflate(R.layout.fragment_resource, listView, false);
    listView.addHeaderView(resourceHeaderView);
    listView.setAdapter(new InjectAdapter());
    resourceHeaderView.findViewById(R.id.mine_avatar_img).setOnClickListener(this);
    walletLayout = (LinearLayout) resourceHeaderView.findViewById(R.id.resource_wallet);
    investingLayout = (LinearLayout) resourceHeaderView.findViewById(R.id.resource_investing);
    investingLayout.setOnClickListener(this);
    investRecordLayout = (LinearLayout) resourceHeaderView.findViewById(R.id.resource_invest_record);
    avatarImage = (XImageView) resourceHeaderView.findViewById(R.id.mine_avatar_img);
    phoneText = (XTextView) resourceHeaderView.findViewById(R.id.xt_phone);
    vipLayout = (LinearLayout) resourceHeaderView.findViewById(R.id.li_vip);
    serviceLayout = (LinearLayout) resourceHeaderView.findViewById(R.id.li_kf);
    walletInLayout = (LinearLayout) resourceHeaderView.findViewById(R.id.resource_wallet_in);
    walletOutLayout = (LinearLayout) resourceHeaderView.findViewById(R.id.resource_wallet_out);
    amountLayout = (LinearLayout) resourceHeaderView.findViewById(R.id.ll_amount);

    amountLayout.setOnClickListener(this);
    messageBadgeView = (TextView) resourceHeaderView.findViewById(R.id.mesRed);
    dividendBadgeView = (TextView) resourceHeaderView.findViewById(R.id.gd_red);
    recordBadgeView = (TextView) resourceHeaderView.findViewById(R.id.jl_red);
    resourceHeaderView.findViewById(R.id.rl_mesage).setOnClickListener(this);

    totalText = (TextView) resourceHeaderView.findViewById(R.id.resource_total_text);
    interestText = (TextView) resourceHeaderView.findViewById(R.id.resource_interest_text);
    walletText = (TextView) resourceHeaderView.findViewById(R.id.resource_wallet_text);
    showIcon = (ImageView) resourceHeaderView.findViewById(R.id.icon_show);
    moreLayout = (LinearLayout) resourceHeaderView.findViewById(R.id.ll_more);

    phoneTextView = (TextView) resourceHeaderView.findViewById(R.id.xt_phone2);
    phoneTextView.setOnClickListener(this);
    moreLayout.setOnClickListener(this);
    walletLayout.setOnClickListener(this);
    walletOutLayout.setOnClickListener(this);
    walletInLayout.setOnClickListener(this);
    investRecordLayout.setOnClickListener(this);
    vipLayout.setOnClickListener(this);
    serviceLayout.setOnClickListener(this);
    imageLoader.displayImage(UserPrefs.getAvatar(), avatarImage);
    phoneText.setText(ToastUtil.maskPhone(UserPrefs.getPhone()));
    // Starts the first load of totals, badges and VIP level once every header view is bound.
    refreshAll();
  }

  private void loadRedDots() {
    // The response is a comma-separated string read by position: three record counts, a message
    // count and a "more" value, so at least five fields are needed. Example: "1,2,0,5,0" shows
    // message badge 5, record badge 1+2+0=3 and hides the dividend badge because the fifth field
    // is "0".
    NetApi.redPoint(channelLoader, new ApiCallback<String>() {
      @Override
      public void onSuccess(String currentData) {
        if (!StringUtils.isEmpty(currentData)) {
          String[] currentList = currentData.split(",");
          if (currentList.length > 0) {
            int zhitou = Integer.parseInt(currentList[0]);
            int zhuan = Integer.parseInt(currentList[1]);
            int fazhuan = Integer.parseInt(currentList[2]);
            int messagesCount = Integer.parseInt(currentList[3]);
            moreUrl = currentList[4];

            // A zero or negative count hides the badge rather than showing 0.
            if (messagesCount > 0) {
              messageBadgeView.setText(messagesCount + "");
              messageBadgeView.setVisibility(View.VISIBLE);
            } else {
              messageBadgeView.setVisibility(View.GONE);
            }
            int zong = zhitou + zhuan + fazhuan;
            if (zong > 0) {
              recordBadgeView.setText(zong + "");
              recordBadgeView.setVisibility(View.VISIBLE);
            } else {
              recordBadgeView.setVisibility(View.GONE);
            }
            if (moreUrl.equals("0")) {
              dividendBadgeView.setVisibility(View.GONE);
            } else {
              dividendBadgeView.setVisibility(View.VISIBLE);
            }
          }
        } // end value check.
      }

      @Override
      public void onError2(int errorCode, String errorMsg) {

      }
    });
  }

  /**
   * refresh data
   */
  @Override
  public void refreshData() {
    // messages
    loadRedDots();
  }

  /**
   * Reloads the badges and then requests the popup, used when the tab reappears with no pause
   * recorded.
   */
  private void refreshAndLoadPopup() {
    // refresh messages
    loadRedDots();

    // load advertisement
    loadPopupAdvertisement();
  }

  @Override
  public void onPause() {
    // Marks when the fragment was paused; onHiddenChanged checks whether this was set.
    pauseTime = new Date(System.currentTimeMillis());
    super.onPause();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      // Marks this tab as the current page before any reloads start.
      UserPrefs.setCurrentPage("3");
      if (!skipFirstHidden) {

        loadPopupAdvertisement();

        refreshData();

        resumeTime = new Date(System.currentTimeMillis());
        // Both branches clear pauseTime, so the minute count has no effect on what follows; only a
        // missing pause leads to the extra refreshAndLoadPopup call.
        if (pauseTime != null) {
          long min = TimeUtils.minutesBetween(pauseTime, resumeTime);
          if (min >= 3) {
            pauseTime = null;
          } else {
            pauseTime = null;
          }
        } else {
          refreshAndLoadPopup();
        }

        // 运营活动
        if (popupDialog != null) {
          popupDialog.cancel();
        }

        // Totals are reloaded on show only for a logged-in user whose "3" cache file exists; a
        // FileNotFoundException from the lookup is printed and the reload skipped.
        if (UserPrefs.hasToken()) {
          try {
            if (cacheStore.getFile("3") != null) {
              loadAccountTotals();
            }
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }
        }
      } else {
        skipFirstHidden = false;
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private void showTotalAmounts() {
    // Logged-in view: the total gets thousands grouping, and all three values use two decimals,
    // e.g. 12345.678 formats to "12345.68" before grouping.
    totalText.setText(CardUtils.formatThousands(String.format("%.2f", totalBean.accountTotal)));
    walletText.setText(String.format("%.2f", totalBean.waitAmount));
    interestText.setText(String.format("%.2f", totalBean.totalInvestInterest));
  }

  /**
   * Swaps headers by login state before the request: without a token the list hides and
   * resourceHead is added to the container; with one, the avatar and masked phone are refreshed
   * and resourceHead removed.
   */
  private void loadAccountTotals() {
    loadVipLevel();
    loggedIn = UserPrefs.hasToken();
    if (!UserPrefs.hasToken()) {
      listView.setVisibility(View.GONE);
      listContainer.addView(resourceHead);
    } else {
      listView.setVisibility(View.VISIBLE);
      imageLoader.displayImage(UserPrefs.getAvatar(), avatarImage);
      phoneText.setText(ToastUtil.maskPhone(UserPrefs.getPhone()));
      listContainer.removeView(resourceHead);
    }

    ApiRequest<TotalBean> loader;
    // The loader is chosen from useCachedTotal, which is cleared at the end of this method right
    // after the request is issued.
    if (useCachedTotal) {
      loader = cachedTotalLoader;
    } else {
      loader = totalLoader;
    }
    NetApi.userAccountAssets(loader, new ApiCallback<TotalBean>() {
      @Override
      public void onSuccess(TotalBean result) {
        // Stored even when null, which makes the amount-dependent click handlers do nothing until
        // a later success.
        totalBean = result;
        // Refresh stops on both success and error so the pull header never stays spinning.
        listView.stopRefresh();
        if (result != null) {
          // A non-null result clears the "1" cache entry before the values are written.
          cacheStore.remove("1");
          if (UserPrefs.hasToken()) {
            showTotalAmounts();
          } else {
            // Logged-out view: plain two-decimal values without grouping, and the third field
            // shows waitInterest instead of totalInvestInterest.
            totalText.setText(String.format("%.2f", result.accountTotal));
            walletText.setText(String.format("%.2f", result.waitAmount));
            interestText.setText(String.format("%.2f", result.waitInterest));
          }
        } else if (hiddenTextView != null) {
          hiddenTextView.setVisibility(View.GONE);
        }
      }

      @Override
      public void onError2(int code, String msg) {
        listView.stopRefresh();
      }
    });

    useCachedTotal = false;
  }

  @Override
  protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
    // Results for other request codes return early; the matching code also does nothing here.
    if (requestCode != REQUEST_CODE) {
      return;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onSelected(int index) {
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Most entries need a token and otherwise open login; the amount and "more" entries navigate
    // without a check, and the message and wallet entries do nothing when logged out.
    switch (v.getId()) {
      case R.id.rl_mesage:
        if (UserPrefs.hasToken()) {
          PageNavigator.openMessageList(context, "个人消息", MessageFragment.class, getArguments());
        }
        break;
      case R.id.mine_avatar_img:
        if (UserPrefs.hasToken()) {
          PageNavigator.openInvestListWithAmount(context, 0, 0);
        } else {
          PageNavigator.openLogin(context, false, true);
        }
        break;
      case R.id.ll_amount:
        PageNavigator.openTotal(context);
        break;
      case R.id.resource_investing:
        if (UserPrefs.hasToken()) {
          // Passes the invested interest as the amount for list type 1; the wallet-in entry passes
          // the invested capital for type 0.
          if (totalBean != null) {
            PageNavigator.openInvestListWithAmount(context, 1, totalBean.totalInvestInterest);
          }
        } else {
          PageNavigator.openLogin(context, false, true);
        }
        break;
      case R.id.resource_wallet:
        if (UserPrefs.hasToken()) {
          // Sets the transfer flag to 0 before opening the wallet page.
          UserPrefs.setTxFlag(0);
          PageNavigator.openFragment(context, WalletFragment.class, "", null);
        }
        break;
      case R.id.resource_wallet_in:
        if (UserPrefs.hasToken()) {
          if (totalBean != null) {
            PageNavigator.openInvestListWithAmount(context, 0, totalBean.totalInvestCapital);
          }
        } else {
          PageNavigator.openLogin(context, false, true);
        }
        break;
      case R.id.resource_wallet_out:
        if (UserPrefs.hasToken()) {
          PageNavigator.openFragment(context, WalletInOutFragment.class, "", null);
        } else {
          PageNavigator.openLogin(context, false, true);
        }
        break;
      case R.id.resource_invest_record:
        if (UserPrefs.hasToken()) {
          PageNavigator.openInvestListWithAmount(context, 0, 0);
        } else {
          PageNavigator.openLogin(context, false, true);
        }
        break;
      case R.id.li_vip:
        if (UserPrefs.hasToken()) {
          openVipMall();
        } else {
          PageNavigator.openLogin(context, false, true);
        }
        break;
      case R.id.li_kf:
        if (UserPrefs.hasToken()) {
          openCustomerService(context, "www.baidu.com", "示例理财", null);
        } else {
          PageNavigator.openLogin(context, false, true);
        }
        break;
      case R.id.ll_more:
        PageNavigator.openMore(context, moreUrl);
        break;
      case R.id.xt_phone2:
        // The popup is built from the phone label's current text and centred over the fragment's
        // root view; confirming calls onConfirm.
        View pv = LayoutInflater.from(context).inflate(R.layout.dialog_make_phone, null);
        phonePopup = new ConfirmPopup(activity, pv, this, phoneTextView.getText().toString());
        VdsAgent.showAtLocation((PopupWindow) phonePopup, fragmentView, Gravity.CENTER, 0, 0);
        break;
      default:
        break;
    }
  }

  private void openVipMall() {
    // Fetches the startup config each time the VIP entry is tapped; an error is ignored, so the
    // tap then does nothing.
    NetApi.getAppStartupConfig(urlLoader, new ApiRequest.ResponseCallback<UrlBean>() {
      @Override
      public void onError2(int code, String msg) {

      }

      @Override
      public void onSuccess(UrlBean result) {
        // The page address is the configured mall URL followed by "?version=" with the app version
        // and "&mobile=" with the stored phone.
        PageNavigator.openWebNoTitle(context, result.getVip_mall_url() + "?version=" + AppConfig.appVersion + "&mobile=" + UserPrefs.getPhone(), "");
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Matches the registration in initViews so the event bus stops delivering to a destroyed
    // fragment.
    EventBus.getDefault().unregister(this);
  }

  /**
   * 呼叫服务
   */
  public void openCustomerService(Context context, String toUrl, String title, ProductDetail productDetail) {
    // When the service SDK is unavailable, a dialog explains why and the method returns: with no
    // network it offers only a retry prompt; with a connection it offers a button that runs
    // goToBind.
    if (!Unicorn.isServiceAvailable()) {
      AlertDialog.Builder tipDialog = new AlertDialog.Builder(context);
      if (!NetworkUtils.isConnected(context)) {
        tipDialog.setMessage("网络状况不佳，请重试。");
        tipDialog.setPositiveButton("确定", null);
      } else {
        tipDialog.setMessage("未成功绑定 AppKey 无法联系客服");
        tipDialog.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
          @Override
          @Instrumented
          public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            goToBind();
          }
        });
        tipDialog.setNegativeButton("取消", null);
      }
      VdsAgent.showAlertDialogBuilder(tipDialog);
      return;
    }
    // 添加商品详情（可选）

    ConsultSource source = new ConsultSource(toUrl, title, null);
    source.productDetail = productDetail;
    // 设置VIP级别
    if (vipLevel < 5) {
      source.vipLevel = 0;
    } else {
      source.vipLevel = vipLevel;
    }
    // 传递用户信息
    if (Unicorn.isServiceAvailable()) {
      YSFUserInfo userInfo = new YSFUserInfo();
      // 标识用户的用户id
      userInfo.userId = UserPrefs.getPhone();

      String mobile_phone = UserPrefs.getPhone();
      String real_name = UserPrefs.getRealName();
      userInfo.data = buildUserInfo(real_name, mobile_phone, "", "", "", "").toJSONString();
      Unicorn.setUserInfo(userInfo);
    }
    // Opens the chat page with the fallback title and the consult source built above.
    Unicorn.openServiceActivity(context, getServiceTitle(), source);
  }

  /**
   * The app has no page to enter the customer-service AppKey; service is reached through the
   * service line instead (the feedback page out of hours).
   */
  private void goToBind() {
    // Dials the service line instead of opening a binding page.
    PageNavigator.dialService(context);
  }

  /**
   * 获取导航栏title
   */
  private String getServiceTitle() {
    // The title starts empty, so the fallback text is what this returns.
    String title = "";
    if (TextUtils.isEmpty(title)) {
      title = "示例平台";
    }
    return title;
  }

  /**
   * 客服页面显示的用户资料
   */
  private com.alibaba.fastjson.JSONArray buildUserInfo(String real_name, String mobile_phone, String tags, String uid, String email, String qq) {
    // Only the real name and mobile phone go into the array, each as a visible item with no index,
    // label or link.
    com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
    array.add(buildJsonItem("real_name", real_name, false, -1, null, null));
    array.add(buildJsonItem("mobile_phone", mobile_phone, false, -1, null, null));
    return array;
  }

  /**
   * @param key   -KEY
   * @param value -内容值
   * @param hide  -是否隐藏
   * @param index -自定义条目的位置，小于0时不设置
   * @param label -标签，为空时不设置
   * @param href  -链接，为空时不设置
   */
  private JSONObject buildJsonItem(String key, Object value, boolean hide, int index, String label, String href) {
    // Optional keys are added only when set: hide false, index -1 and null label and href give
    // just {"key":...,"value":...}.
    JSONObject object = new JSONObject();
    object.put("key", key);
    object.put("value", value);
    if (hide) {
      object.put("hidden", Boolean.valueOf(true));
    }
    if (index >= 0) {
      object.put("index", Integer.valueOf(index));
    }
    if (!TextUtils.isEmpty(label)) {
      object.put("label", label);
    }
    if (!TextUtils.isEmpty(href)) {
      object.put("href", href);
    }
    return object;
  }

  /**
   * 头像图片的显示选项
   */
  public static DisplayImageOptions createImageOptions() {
    // Avatars are neither cached in memory nor on disk, are decoded as RGB_565 at 2 bytes per
    // pixel, are downsampled by an integer factor, and fall back to the default avatar for a
    // failed load or an empty URI.
    return new DisplayImageOptions.Builder()
        .cacheOnDisk(false)
        .cacheInMemory(false)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnFail(R.drawable.mine_user_avatar)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .showImageForEmptyUri(R.drawable.mine_user_avatar)
        .build();
  }

  /**
   * 收到登录成功的事件
   *
   * @param string
   */
  @Subscriber(tag = "login_success")
  private void loginSuccess(String string) {
    // The three payloads handled each reload the totals; any other payload is ignored.
    if (string.equals("001")) {
      loadAccountTotals();
    } else if (string.equals("002")) {
      loadAccountTotals();
    } else if (string.equals("3")) {
      loadAccountTotals();
    }
  }

  @Override
  public void onConfirm(int code) {
    // ACTION_CALL dials at once without showing the dialer, which Android allows only with the
    // call-phone permission; the number is the phone label's text after "tel:".
    Intent intent = new Intent(Intent.ACTION_CALL);
    String text = "tel:" + phoneTextView.getText().toString();
    phoneTextView.getText().toString();
    intent.setData(Uri.parse(text));
    startActivity(intent);
  }
}
