/*
 * Renders a home screen whose pull-to-refresh list has one header holding a banner carousel, a
 * scrolling notice, a sign-in entry, an optional floating advert and a single featured project
 * with a countdown and buy button. initData creates one request object per load, reads the last
 * saved project from the local database and builds a reusable popup dialog; initViews binds the
 * header and calls refreshAll. refreshAll fires independent network loads whose callbacks fill
 * shared fields (projectBean, bankList, savBean, signState, inviteUrl, noticeDetail) and update
 * views, and onClick reads those fields, so its routing depends on which loads have finished.
 * Visibility changes, pause timestamps and EventBus "login_success" events decide which loads run
 * again.
 */
package cn.seldetix.app.ui.fragment.main;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.BankResultBean;
import cn.seldetix.app.bean.BannerBean;
import cn.seldetix.app.bean.NoticeBean;
import cn.seldetix.app.bean.NoticeBean2;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.SavBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.bean.cachBean;
import cn.seldetix.app.extra.ActionTools;
import cn.seldetix.app.extra.ActionTools2;
import cn.seldetix.app.view.BannerView;
import cn.seldetix.app.view.CountDownView;
import cn.seldetix.app.view.MarqueeTextView;
import cn.seldetix.app.view.ScrollTextView;
import cn.seldetix.app.view.XListView;
import cn.seldetix.app.view.XTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import luki.x.XParser;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import cn.seldetix.app.utils.OnClickUtils;
import luki.x.base.IDBHelper;
import luki.x.inject.content.InjectAdapter;
import unnamed.StringUtils;
import unnamed.PageNavigator;
import unnamed.UserPrefs;
import unnamed.ApiRequest;
import unnamed.ApiCallback;
import unnamed.NetApi;
import unnamed.ActListPresenter;
import unnamed.TimeUtils;
import unnamed.ProgressHelper;
import unnamed.ToastUtil;
import unnamed.ImageRequestBuilder;

public class MyRecommendFragment extends BaseFragment implements View.OnClickListener {

    private long lastCountdown;

    private BannerView bannerView;
    private TextView tvName, tvRate, tvLimit, tvText1, tvText2, tvText3, tvAlt;
    private TextView tvBank;
    private CountDownView.CountDownTimeTask countDownListener;
    private XTextView rightNowText;
    private XListView listView;
    private View detailView, spareView1, spareView2;
    private ImageView tagImage;
    private TextView tagText;
    private ImageView ivSpare;
    private boolean spareFlag;
    private ImageView startImg;
    Dialog startDialog;
    private int counter;
    /**
     * Milliseconds from the project's server-reported current time to its start time, set by
     * bindProject and zeroed by the timer's onFinish; onClick treats a value above 0 as not yet
     * open and opens the project page instead of an invest page.
     */
    long countdownMillis;
    /**
     * The only running countdown; bindProject cancels it before starting a new one and onDestroy
     * cancels it.
     */
    CountDownTimer countDownTimer;
    private ApiRequest<List<BannerBean>> bannerRequest;
    private ApiRequest<ProjectBean> projectRequest;
    /**
     * Used by refreshProject for every call after the first; the first call uses projectRequest,
     * which is built with the extra true flag.
     */
    private ApiRequest<ProjectBean> projectRequestAlt;
    private ApiRequest<String> signStatusRequest;
    /**
     * Lets onHiddenChanged skip its reload work the first time it sees the fragment visible,
     * because initViews has already called refreshAll; it is then set to false for good.
     */
    private boolean firstShow = true;
    private TextView tvSpare;
    private ScrollTextView scrollText;
    private IDBHelper dbHelper;
    private ProjectBean queryProject;
    private ProjectBean projectBean;
    private long projectId;
    private float maxValue = 100, remainingValue, progressValue;
    private boolean firstLoad = true;
    private ApiRequest<NoticeBean2> noticeRequest;
    private ActListPresenter presenter;
    private ProgressHelper progressHelper;
    private ApiRequest<String> inviteUrlRequest;
    private NoticeBean noticeBean;
    private String inviteUrl;
    /**
     * Sign-in state parsed from the sign-status response (0 when not signed in) and passed to the
     * sign-in page from onClick.
     */
    private int signState;
    private int spareState;
    private Animation animation;
    private LinearLayout llSpare;
    private LinearLayout flFloat;
    /**
     * Starts empty, is replaced by each successful response and set to null on error; the buy
     * branch of onClick routes differently for null, empty and non-empty lists.
     */
    private List<BankResultBean.BankBean> bankList = new ArrayList<BankResultBean.BankBean>();
    private ApiRequest<List<BankResultBean.BankBean>> bankListRequest;
    private ApiRequest<SavBean> savRequest;
    SavBean savBean;
    private TextView signText;
    private LinearLayout mineTitle;
    ImageView jxImage;
    private MarqueeTextView titleMarquee;
    /**
     * lastPauseTime is stamped in onPause and cleared in onHiddenChanged, which compares it with
     * lastResumeTime to decide whether the project is stale.
     */
    Date lastPauseTime = null, lastResumeTime = null;
    private NoticeBean2 noticeDetail;

    /**
     * Handler given to ProgressHelper in initData; each message must carry a Float in obj for the
     * cast to succeed, and the remaining value is measured against 10, e.g. 2.5 gives 7.5.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressValue = (Float) msg.obj;
            remainingValue = 10 - progressValue;
        }
    };

    private FrameLayout fvJx;
    private XTextView tvJx;

    /**
     * Runs before initViews, so every request object, the database helper and the popup dialog
     * exist before refreshAll starts any load.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        presenter = ActListPresenter.getInstance(context);
        inviteUrlRequest = new ApiRequest<>(context);
        queryProject = new ProjectBean();
        projectRequest = new ApiRequest<>(context, true);
        projectRequestAlt = new ApiRequest<>(context);
        bannerRequest = new ApiRequest<>(context);
        signStatusRequest = new ApiRequest<>(context);
        noticeRequest = new ApiRequest<>(context);

        dbHelper = XParser.INSTANCE.getDBHelper();
        // queryProject is an empty ProjectBean used as the lookup key here and as the delete key
        // in refreshProject, which then saves each new result, so this reads back the last project
        // saved and lets bindProject render before the network answers.
        projectBean = dbHelper.findByBean(queryProject);
        progressHelper = new ProgressHelper(context, progressHandler);
        noticeBean = new NoticeBean();

        bankListRequest = new ApiRequest<>(context, true);
        savRequest = new ApiRequest<>(context, true);

        // Falls back to the "_ID" long of the saved state, with 0 as default, only when no project
        // was saved locally.
        projectId = (projectBean != null) ? projectBean.id : savedInstanceState.getLong("_ID", 0);

        // Registration is what lets loginSuccess receive "login_success" events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        // The popup is built once and reused: loadAdvertising loads an image into startImg and
        // shows it, the close button cancels it, and the startImg listener set in initViews runs
        // the popup action before cancelling.
        startDialog = new Dialog(context, R.style.edit_AlertDialog_style);
        startDialog.setContentView(R.layout.activity_start_dialog);
        startDialog.setCanceledOnTouchOutside(false);
        Button dialog_button = (Button) startDialog
                .findViewById(R.id.btn_close);
        startImg = (ImageView) startDialog.findViewById(R.id.start_img);
        dialog_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startDialog.cancel();
            }
        });
        // Resets the window offsets to 0,0 and pushes the changed attributes back to the dialog.
        Window d = startDialog.getWindow();
        WindowManager.LayoutParams attrs = d.getAttributes();
        attrs.x = 0;
        attrs.y = 0;
        startDialog.onWindowAttributesChanged(attrs);

    }

    /**
     * Starts every load at once with no ordering between their callbacks; sign status is fetched
     * only with a token. bindProject is called right away with whatever projectBean holds (saved
     * or previous) and runs again when refreshProject succeeds.
     */
    private void refreshAll() {

        loadBankList();

        loadAdvertising();

        loadBanners();


        refreshProject();

        loadNotice();

        if (UserPrefs.hasToken()) {
            loadSignStatus();
        }


        bindProject();
        loadInviteUrl();
    }


    /**
     * Stores the returned link for the invite entry in onClick; an error leaves the previous value
     * in place.
     */
    private void loadInviteUrl() {

        NetApi.getInviteFriendUrl(inviteUrlRequest, new ApiCallback<String>() {
            public void onSuccess(String result) {

                inviteUrl = result;

            }

            @Override
            public void onError2(int errorCode, String moreInfo) {

            }
        });

    }

    /**
     * Binds the current project immediately and again when the new one arrives through
     * refreshProject.
     */
    private void reloadProject() {
        refreshProject();
        bindProject();
    }

    private void loadBankList() {

        NetApi.queryBindBankCard(bankListRequest, new ApiCallback<List<BankResultBean.BankBean>>() {

            @Override
            public void onSuccess(List<BankResultBean.BankBean> result) {
                bankList = result;
            }

            @Override
            public void onError2(int errorCode, String moreInfo) {
                bankList = null;
            }
        });
    }

    /**
     * Fetches the popup and floating adverts with argument "0". When logged in, a popup at
     * position 0 is shown on every load; when logged out, it is limited to once per popup id per
     * day.
     */
    private void loadAdvertising() {

        NetApi.getPopupAndSuspend(savRequest, "0", new ApiCallback<SavBean>() {

            @Override
            public void onSuccess(SavBean result) {
                savBean = result;
                cachBean cachBean = new cachBean();
                if (UserPrefs.hasToken()) {

                    if (savBean.getsAdvPopup() != null && savBean.getsAdvPopup().getPos().intValue() == 0) {
                        ImageRequestBuilder.with(context)
                                .load(savBean.getsAdvPopup().getImg())
                                .placeholder(R.drawable.pop_default)
                                .into(startImg);
                        startDialog.show();
                    }

                    if (savBean.getsAdvSuspend() != null) {
                        String pic = savBean.getsAdvSuspend().getImg();
                        flFloat.setVisibility(View.VISIBLE);
                        ImageRequestBuilder.with(context)
                                .load(pic)
                                .into(jxImage);
                    } else {
                        flFloat.setVisibility(View.INVISIBLE);
                    }

                } else {
                    // A cachBean stored under "MyRecommendFragment" remembers the last popup id
                    // and date. Example: saved id "7" with today's date and a response id of 7
                    // shows nothing; id 8, or the same id on another day, overwrites the entry and
                    // shows the dialog.
                    if (savBean.getsAdvPopup() != null) {
                        if (savBean.getsAdvPopup().getPos().intValue() == 0) {
                            UserPrefs.getPopId();
                            if (presenter.getCache("MyRecommendFragment") != null) {
                                cachBean oldCachBean = (cachBean) presenter.getCache("MyRecommendFragment");
                                if (!oldCachBean.getPopId().equals("" + savBean.getsAdvPopup().getId())
                                        || !oldCachBean.getPopDate().equals(TimeUtils.getToday())) {
                                    cachBean.setPopId("" + savBean.getsAdvPopup().getId());
                                    cachBean.setPopDate(TimeUtils.getToday());
                                    presenter.putCache("MyRecommendFragment", cachBean);

                                    ImageRequestBuilder.with(context)
                                            .load(savBean.getsAdvPopup().getImg())
                                            .placeholder(R.drawable.pop_default)
                                            .into(startImg);
                                    startDialog.show();

                                }
                            } else {
                                cachBean.setPopId("" + savBean.getsAdvPopup().getId());
                                cachBean.setPopDate(TimeUtils.getToday());
                                presenter.putCache("MyRecommendFragment", cachBean);

                                savBean.getsAdvPopup().getImg();

                                ImageRequestBuilder.with(context)
                                        .load(savBean.getsAdvPopup().getImg())
                                        .placeholder(R.drawable.pop_default)
                                        .into(startImg);
                                startDialog.show();

                            }
                        }
                    } else {
                        presenter.putCache("MyRecommendFragment", "");
                    }

                    // INVISIBLE rather than GONE keeps the floating area's layout space when there
                    // is no advert; this logged-out branch also centre-crops the image and
                    // supplies an error drawable.
                    if (savBean.getsAdvSuspend() != null) {
                        String pic = savBean.getsAdvSuspend().getImg();
                        flFloat.setVisibility(View.VISIBLE);
                        ImageRequestBuilder.with(context)
                                .load(pic).centerCrop().error(R.drawable.qq)
                                .into(jxImage);
                    } else {
                        flFloat.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onError2(int errorCode, String moreInfo) {
            }
        });
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Hides the back and menu buttons and sets a fixed title.
     */
    @Override
    protected void initActionBar(BaseActivity actionBar) {
        actionBar.showBack(false);
        actionBar.setTitleText("精品推荐");
        actionBar.showMenu(false);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_res, container, false);
    }

    @Override
    protected void initViews(View v) {

        listView = (XListView) v.findViewById(R.id.xListView);
        // Pull-down sends a statistics event and reloads everything; load-more has no action.
        listView.setPullDownEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                StatisticBean.onEvent("3","3");
                refreshAll();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The header is inflated against the list without attaching it, so it takes list layout
        // params; every widget used below lives in this header.
        View header = LayoutInflater.from(context).inflate(R.layout.fragment_recomend_list_header, listView, false);
        listView.addHeaderView(header);
        listView.setBackgroundColor(getResources().getColor(R.color.white));

        bannerView = (BannerView) header.findViewById(R.id.recommend_banner);
        tvBank = (TextView) header.findViewById(R.id.recommend_bank);
        rightNowText = (XTextView) header.findViewById(R.id.recommend_right_now);
        titleMarquee = (MarqueeTextView) header.findViewById(R.id.bar_title);

        mineTitle = (LinearLayout) header.findViewById(R.id.mine_title);
        mineTitle.setOnClickListener(this);
        signText = (TextView) header.findViewById(R.id.xt_qd_state);

        tvName = (TextView) header.findViewById(R.id.recommend_name);
        tvRate = (TextView) header.findViewById(R.id.recommend_rate);
        tvLimit = (TextView) header.findViewById(R.id.recommend_limit);
        tvText1 = (TextView) header.findViewById(R.id.recommend_text1);
        tvText2 = (TextView) header.findViewById(R.id.recommend_text2);
        tvText3 = (TextView) header.findViewById(R.id.recommend_text3);
        tagText = (TextView) header.findViewById(R.id.tv_tag);
        tagImage = (ImageView) header.findViewById(R.id.tagImage_bef);

        tvJx = (XTextView) header.findViewById(R.id.tv_jx);
        fvJx = (FrameLayout) header.findViewById(R.id.fv_jx);

        header.findViewById(R.id.security).setOnClickListener(this);

        detailView = header.findViewById(R.id.recommend_detail);
        header.findViewById(R.id.li_friend).setOnClickListener(this);


        detailView.setOnClickListener(this);
        rightNowText.setOnClickListener(this);
        listView.setAdapter(new InjectAdapter());
        flFloat = (LinearLayout) header.findViewById(R.id.fl_float);

        header.findViewById(R.id.li_qd).setOnClickListener(this);

        refreshAll();

        // Found through findView on the fragment view rather than on the header, unlike the other
        // widgets.
        jxImage = (ImageView) findView(R.id.jx_img);
        jxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the floating advert's url contains "http". That string is then
                // parsed as JSON into ActionTools by parseAction; an islogin of "1" sends a user
                // without a token to login instead, otherwise the parsed url opens as a web page.
                if (savBean.getsAdvSuspend() != null && !StringUtils.isEmpty(savBean.getsAdvSuspend().getUrl()) && savBean.getsAdvSuspend().getUrl().contains("http")) {

                    if (parseAction(savBean.getsAdvSuspend().getUrl()).islogin.equals("1")) {
                        if (!UserPrefs.hasToken()) {
                            PageNavigator.openLogin(context, false, true);
                        } else {
                            PageNavigator.openWebPage(context, parseAction(savBean.getsAdvSuspend().getUrl()).url);
                        }
                    } else {
                        PageNavigator.openWebPage(context, parseAction(savBean.getsAdvSuspend().getUrl()).url);
                    }
                }

            }
        });
        // Runs the popup's act/ext pair through ActionTools2 when a popup is present, then always
        // closes the dialog.
        startImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (savBean != null && savBean.getsAdvPopup() != null)
                    ActionTools2.toAction(savBean.getsAdvPopup().getAct(), savBean.getsAdvPopup().getExt()).doAction();
                startDialog.cancel();
            }
        });
    }

    /**
     * The response is a number as text: "0" sets the not-signed label, any other value the signed
     * label, and the parsed value goes to both signState and UserPrefs.
     */
    private void loadSignStatus() {

        NetApi.checkUserSignStatus(signStatusRequest, new ApiCallback<String>() {

            @Override
            public void onSuccess(String result) {
                //0 未签到 1已签到
                if (result != null) {
                    signState = Integer.parseInt(result);
                    UserPrefs.setUserQd(Integer.parseInt(result));
                    if (result.equals("0")) {
                        signText.setText("每日签到");
                    } else {
                        signText.setText("已签到");
                    }
                }
            }

            @Override
            public void onError2(int errorCode, String moreInfo) {

            }
        });

    }

    /**
     * Deserialises a JSON string with Gson; ActionTools is not generic, so the TypeToken yields
     * the same type as ActionTools.class.
     */
    private ActionTools parseAction(String actString) {
        Type type = new TypeToken<ActionTools>() {
        }.getType();
        Gson gson = new Gson();
        ActionTools ans = gson.fromJson(actString, type);
        return ans;
    }


    /**
     * Requests the notice with argument 3; a null result hides the notice row with GONE, otherwise
     * its content fills the marquee. The bean is kept for the mine_title click.
     */
    private void loadNotice() {
        NetApi.getHomePageNotice(noticeRequest, 3L, new ApiCallback<NoticeBean2>() {
            @Override
            public void onError2(int code, String moreInfo) {
            }

            @Override
            public void onSuccess(NoticeBean2 bean) {
                noticeDetail = bean;
                if (bean != null) {
                    mineTitle.setVisibility(View.VISIBLE);
                    titleMarquee.setText(bean.getContent());
                } else {
                    mineTitle.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * On each later showing it refreshes bank cards, marks page "1", reloads adverts and decides
     * on the project from the pause time. With a pause at least 3 minutes old (per
     * TimeUtils.minutesBetween) it refetches; a 1-minute pause only clears the stamp; with no
     * stamp it reloads too. Example: hidden after a 5-minute pause triggers a refetch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            loadBankList();

            UserPrefs.setCurrentPage("1");
            if (!firstShow) {
                loadAdvertising();
                lastResumeTime = new Date(System.currentTimeMillis());
                if (lastPauseTime != null) {
                    if (TimeUtils.minutesBetween(lastPauseTime, lastResumeTime) >= 3) {
                        lastPauseTime = null;
                        refreshProject();
                        bindProject();
                    } else {
                        lastPauseTime = null;
                    }
                } else {
                    reloadProject();
                }
                try {
                    // loadBanners marks key "1" through markLoaded on success; banners reload here
                    // only while peekCache("1") returns something, and peekCache may throw
                    // FileNotFoundException, which is only printed.
                    if (presenter.peekCache("1") != null) {
                        loadBanners();
                    }
                    if (startDialog != null) {
                        startDialog.cancel();
                    }
                } catch (FileNotFoundException e) {

                    e.printStackTrace();
                }
            } else {
                firstShow = false;

            }
        }
        // Runs on every call, including the first, so the carousel scrolls only while the fragment
        // is visible.
        if (hidden) {
            bannerView.stopAutoScroll();
        } else {
            bannerView.startAutoScroll();
        }
    }


    /**
     * Sign status is refreshed on every resume when a token exists, since signing in happens on
     * another page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserPrefs.hasToken()) {
            loadSignStatus();
        }
    }

    /**
     * Leaves the views untouched when projectBean is null, so they keep earlier content. Called
     * both with saved data and after each fetch, which is why it cancels the old timer first.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void bindProject() {

        if (projectBean != null) {
            tvName.setText(projectBean.title);
            // %d needs moneyMin to be an integer type, or format throws.
            tvLimit.setText(String.format("%d元起购", projectBean.moneyMin));
            tvText2.setText("期限" + projectBean.duration + "天");
            // Names longer than 8 characters keep their first 9 plus "..": a 12-character name
            // shows 9 characters and "..", an 8-character name shows unchanged.
            if (projectBean.acceptingBank.length() > 8) {
                tvBank.setText(projectBean.acceptingBank.substring(0, 9) + "..");
            } else {
                tvBank.setText(projectBean.acceptingBank);
            }

            // Visibility of the tag text and image follows only newPreferential, so the text set
            // in the buyTimes branch sits in a hidden view.
            if (!StringUtils.isEmpty(projectBean.tagName)) {
                if (projectBean.newPreferential > 0) {
                    tagText.setText(projectBean.tagName);
                } else if (projectBean.buyTimes > 0) {
                    tagText.setText("限量");
                }
                if (projectBean.newPreferential > 0) {
                    tagText.setVisibility(View.VISIBLE);
                    tagImage.setVisibility(View.VISIBLE);
                } else {
                    tagText.setVisibility(View.GONE);
                    tagImage.setVisibility(View.GONE);
                }
            } else {
                tagText.setVisibility(View.GONE);
                tagImage.setVisibility(View.GONE);
            }


            // The subsidy arrives as text and is skipped when empty or the literal "null". The
            // shown rate is userInterest minus the subsidy; e.g. 8.5 and "1.5" give "7.00" and
            // "+1.50%". Without a subsidy tvRate keeps its previous text.
            if (!TextUtils.isEmpty(projectBean.userPlatformSubsidy) && !projectBean.userPlatformSubsidy.equals("null")) {
                double jx = Double.valueOf(projectBean.userPlatformSubsidy);
                tvRate.setText(String.format("%.2f", projectBean.userInterest - jx));
                if (jx > 0) {
                    tvJx.setVisibility(View.VISIBLE);
                    tvJx.setText("+" + String.format(Locale.getDefault(), "%.2f", jx) + "%");
                } else {
                    tvJx.setVisibility(View.GONE);
                }
            } else {
                tvJx.setVisibility(View.GONE);
            }

            int status = projectBean.type;
            tvName.setText(projectBean.title);

            // Cancelling first stops two timers from writing the button when bindProject runs
            // twice in a row.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (countDownListener != null) {
                countDownListener.cancel(true);
            }
            // The gap uses the server's current time rather than the device clock, so device clock
            // offsets do not change the start time.
            Date oldTime = new Date(projectBean.currentSystemTime);
            Date newTime = new Date(projectBean.startTime);
            countdownMillis = newTime.getTime() - oldTime.getTime();
            // Zero or negative means the project is already open and the buy label is set at once
            // without a timer.
            if (countdownMillis <= 0) {
                rightNowText.setText("");
                rightNowText.setText("立即购买");
                rightNowText.setBackgroundResource(R.drawable.button_bg_bg);
            } else if (countdownMillis > 0) {
                lastCountdown = countdownMillis;
                // Ticks every 1000 ms from the computed gap until the start time.
                countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining time into hours, minutes and seconds: 3,725,000 ms
                        // is 3725 s, giving 1 h, (3725 - 3600) / 60 = 2 min and 3725 - 3600 - 120
                        // = 5 s.
                        long hours = millisUntilFinished / 1000 / 3600;
                        long minute = (millisUntilFinished / 1000 - hours * 3600) / 60;
                        long second = (millisUntilFinished / 1000 - hours * 3600 - minute * 60);
                        if (hours < 10) {
                            hours = Long.parseLong("0" + hours);
                        }
                        if (minute < 10) {
                            minute = Long.parseLong("0" + minute);
                        }
                        // Builds "01:02:05"-style HTML with each part padded to two digits and
                        // coloured white; hours of 100 or more show every digit.
                        String hrsColon = (hours < 10) ? "开放倒计时 <FONT COLOR='#FFFFFF'>0" + hours + "</FONT>" : "开放倒计时 <FONT COLOR='#FFFFFF'>" + hours + "</FONT>";
                        hrsColon = hrsColon + "<FONT COLOR='#FFFFFF'>:</FONT>";
                        hrsColon = (minute < 10) ? hrsColon + "<FONT COLOR='#FFFFFF'>0" + minute + "</FONT>" : hrsColon + "<FONT COLOR='#FFFFFF'>" + minute + "</FONT>";
                        hrsColon = hrsColon + "<FONT COLOR='#FFFFFF'>:</FONT>";
                        hrsColon = (second < 10) ? hrsColon + "<FONT COLOR='#FFFFFF'>0" + second + "</FONT>" : hrsColon + "<FONT COLOR='#FFFFFF'>" + second + "</FONT>";
                        rightNowText.setText(Html.fromHtml(hrsColon));
                        rightNowText.setBackgroundResource(R.drawable.icon_gm_gray);
                    }

                    @Override
                    public void onFinish() {

                        // Switching to the buy label and zeroing countdownMillis makes onClick
                        // route to investing rather than the project page.
                        rightNowText.setBackgroundResource(R.drawable.button_bg_red);
                        rightNowText.setText("立即购买");
                        countdownMillis = 0;
                    }
                }.start();
            }
        }
    }


    /**
     * firstLoad is flipped right after the request is issued, not in the callback, so only the
     * very first call uses projectRequest.
     */
    private void refreshProject() {

        NetApi.queryRecommendProjects(firstLoad ? projectRequest : projectRequestAlt, new ApiCallback<ProjectBean>() {
            @Override
            public void onSuccess(ProjectBean result) {
                // Both outcomes stop the pull-to-refresh indicator; on success the saved row is
                // replaced before binding, so the next launch reads this result in initData.
                listView.stopRefresh();
                projectBean = result;
                dbHelper.delete(queryProject);
                dbHelper.save(result);
                bindProject();
            }

            @Override
            public void onError2(int errorCode, String moreInfo) {
                listView.stopRefresh();
            }
        });

        firstLoad = false;
    }

    private void loadBanners() {
        // Requests banners with argument 3; on success it marks key "1" loaded, which
        // onHiddenChanged checks through peekCache.
        NetApi.bannerList(bannerRequest, 3, new ApiCallback<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> result) {
                presenter.markLoaded("1");
                bannerView.setData(result);
                trackBanners(result);
                int i = ToastUtil.dpToPx(context, 5);
                // With banners present the detail block gets 5 dp of top padding; otherwise it
                // uses the recommend_padding_top dimension.
                if (result!=null&&!result.isEmpty()){
                    detailView.setPadding(0, i, 0, 0);
                }else {
                    detailView.setPadding(0,(int)getResources().getDimension(R.dimen.recommend_padding_top),0,0);
                }
            }

            @Override
            public void onError2(int errorCode, String moreInfo) {
            }
        });
    }


    /**
     * Reports the banner image URLs to GrowingIO, sending an empty list when there are no banners.
     */
    private void trackBanners(List<BannerBean> bannerBeens) {

        List<String> data = new ArrayList<>();
        if (bannerBeens != null && bannerBeens.size() > 0) {
            for (BannerBean bannerBeen : bannerBeens) {
                data.add(bannerBeen.getImgUrl());
            }
        }

        GrowingIO.getInstance().trackBanner(bannerView, data);
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until a project exists, including the security, notice, sign-in
        // and invite entries that do not use it.
        if (projectBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.recommend_detail:
                PageNavigator.openProject(context, projectBean);
                StatisticBean.onEvent("5", "1",this.projectBean.id);
                MobclickAgent.onEvent(context, "recommend", "精品推荐详情");

                break;
            case R.id.security:
                PageNavigator.openWebPage(context, "http://www.site.example/html/security/index.html");

                break;
            case R.id.recommend_right_now:
                // The fast-click guard returns early, so rapid taps open only one page.
                if (OnClickUtils.isFastClick()) {
                    return;
                }
                StatisticBean.onEvent("4", "1",this.projectBean.id);
                // moneyMax of 0 means no per-user limit, so available stock is used. Example:
                // moneyMax 5000 and able 2000 give 2000; moneyMax 0 and able 0 give 0 and the
                // sold-out toast.
                long surplus = (projectBean.moneyMax == 0) ? projectBean.able : projectBean.moneyMax;
                long canInvestAmount = Math.min(surplus, projectBean.able);
                if(canInvestAmount==0){
                    ToastUtil.showToast("该产品已售罄");
                    return;
                }

                // Without a token a pending project opens its detail page and an open one goes to
                // login. With a token, a pending project also opens its detail page; an open one
                // goes to openInvestWithBundle when bank cards exist and to
                // openInvestNew2WithBundle when the list is empty or null, passing the project
                // under "_SER_DATA".
                if (!UserPrefs.hasToken()) {
                    if (countdownMillis > 0) {
                        PageNavigator.openProject(context, projectBean);
                    } else {
                        PageNavigator.openLogin(context, false, true);
                    }
                } else {
                    if (bankList != null) {
                        if (bankList.size() > 0) {
                            if (countdownMillis > 0) {
                                PageNavigator.openProject(context, projectBean);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("_SER_DATA", projectBean);
                                PageNavigator.openInvestWithBundle(context, bundle);
                                MobclickAgent.onEvent(context, "recommend", "立即抢购");
                            }

                        } else {
                            if (countdownMillis > 0) {
                                PageNavigator.openProject(context, projectBean);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("_SER_DATA", projectBean);
                                PageNavigator.openInvestNew2WithBundle(context, bundle);
                            }
                        }
                    } else {
                        if (countdownMillis > 0) {
                            PageNavigator.openProject(context, projectBean);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("_SER_DATA", projectBean);
                            PageNavigator.openInvestNew2WithBundle(context, bundle);
                        }
                    }
                }
                break;
            // With a token it opens the sign-in page with the last known signState; without one,
            // login.
            case R.id.li_qd:
                if (UserPrefs.hasToken()) {
                    PageNavigator.openSignIn(context, signState);
                } else {
                    PageNavigator.openLogin(context, false, true);
                }
                break;
            case R.id.mine_title:
                // Opens the notice link only when the last notice has a non-empty jump URL.
                if (noticeDetail != null && !StringUtils.isEmpty(noticeDetail.getJumpUrl())) {

                    PageNavigator.openWebPage(context, noticeDetail.getJumpUrl());
                }
                break;
            case R.id.li_friend:
                // Opens the last fetched invite link for users with a token; others go to login.
                if (UserPrefs.hasToken()) {
                    PageNavigator.openWebPage(context, inviteUrl);
                } else {
                    PageNavigator.openLogin(context, false, true);
                }
                break;
            default:
                break;
        }
    }


    /**
     * The stamp is read by onHiddenChanged to decide whether 3 minutes have passed.
     */
    @Override
    public void onPause() {
        super.onPause();

        lastPauseTime = new Date(System.currentTimeMillis());
    }

    /**
     * Unregistering stops further event delivery, and cancelling the timer stops onTick from
     * writing the button after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Private methods tagged with Subscriber are invoked by EventBus. Ids "001" and "002" both
     * refresh the project, bank cards and sign status, "1" reloads banners, and any other id is
     * ignored.
     */
    @Subscriber(tag = "login_success")
    private void loginSuccess(String id) {
        if (id.equals("001")) {
            refreshProject();
            loadBankList();
            loadSignStatus();
        } else if (id.equals("002")) {
            refreshProject();
            loadBankList();
            loadSignStatus();
        } else if (id.equals("1")) {
            loadBanners();
        }
    }
}
