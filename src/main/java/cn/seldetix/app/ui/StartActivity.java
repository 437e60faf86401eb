/*
 * Splash screen that fades in a startup image, then checks for an app update and sends the user
 * on. onCreate shows either a cached ad image or a default loading image. In parallel it fetches
 * the ad for a later launch and refreshes the stored user info. When the fade ends, the handler
 * runs the version check. The upgrade dialog, the download dialog's cancel callback or a failed
 * check then reach navigateNext, which picks the intro slides, the gesture unlock or the main
 * screen and finishes this activity.
 */
package cn.seldetix.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.AdvBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.bean.UserBean;
import cn.seldetix.app.bean.VersionBean;
import cn.seldetix.app.bean.VersionBean2;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import luki.x.util.NetStatusUtils;

import unnamed.AppConfig;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import cn.jpush.android.api.JPushInterface;
import unnamed.DownloadDialog;
import luki.x.base.XLog;
import unnamed.MessageDialog;
import unnamed.PageNavigator;
import unnamed.NetApi;
import unnamed.PreferenceHelper;
import unnamed.UserPrefs;

/**
 * 启动界面
 */
public class StartActivity extends Activity implements DownloadDialog.CancelCallback {

    /**
     * Preference store that navigateNext reads for the intro-slide version and the gesture
     * password.
     */
    protected PreferenceHelper prefs = PreferenceHelper.getInstance();

    /**
     * Created in initRequests, which must run before any NetApi call uses them; onDestroy cancels
     * both.
     */
    private ApiRequest<VersionBean2> versionTask;
    private ApiRequest<AdvBean> advTask;
    private ApiCallback<VersionBean> versionCallback;
    /**
     * The splash view; it gets the fade-in animation and, when a cached ad exists, the ad image
     * and its click listener.
     */
    private ImageView splashImage;

    /** 开机广告图片的缓存文件 **/
    private File cacheFile;

    /**
     * Set only in the fade-in's end callback; the handler checks it before it starts the version
     * check.
     */
    private boolean animationFinished;
    /**
     * Fade-in length in milliseconds: 2000 by default, raised to 3000 when a cached ad image
     * exists. Because it is static, a raised value stays for later instances in the same process.
     */
    private static int splashDelay = 2000;

    private boolean loaded;
    private int pendingCount;

    /**
     * Keeps the ad image's URL and id between launches, under StartActivity_Image and
     * StartActivity_Image_ID.
     */
    private static final PreferenceHelper sharedPrefs = PreferenceHelper.getInstance();
    /**
     * Its disk cache decides whether an ad is shown at all, and the next ad's image is loaded
     * through it.
     */
    private static final ImageLoader imageLoader = ImageLoader.getInstance();

    // 广告的URL
    private String imageUrl;

    /**
     * Set to this activity in onCreate and used as the context for navigation and the user-info
     * request.
     */
    private Context context;

    /**
     * Receives message 0 when the fade-in ends. If the fade is done it starts the version check;
     * otherwise it posts itself again every 500 ms until it is. onDestroy removes the queued
     * messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (animationFinished) {
                NetApi.checkVersionV2(versionTask, new ApiCallback<VersionBean2>() {
                    @Override
                    public void onFailure(int errorCode, String error) {
                        navigateNext();
                    }

                    @Override
                    public void onSuccess(final VersionBean2 bean) {

                        // Built on StoneApp's current context rather than on this activity.
                        // Neither the back key nor an outside touch closes it, so the user must
                        // press a button.
                        MessageDialog dialog = new MessageDialog(StoneApp.getCurrentContext());
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        // upgradeType 1 offers an optional upgrade with a cancel button. Type 2
                        // shows a single button that opens the download dialog. Type 3 and any
                        // other value go straight on. For example, type 2 with version "2.1" shows
                        // the title ending in V2.1, with upgrading as the only choice.
                        switch (bean.upgradeType) {
                            case 1:
                                dialog.setTitle("发现新版本：V" + bean.version);
                                dialog.setMessageWithGravity(bean.versionDesc, Gravity.LEFT);
                                dialog.setLeftButton("取消", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View view) {
                                        VdsAgent.onClick(this, view);
                                        dialog.dismiss();
                                        navigateNext();
                                    }
                                });
                                dialog.setRightButton("确定", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View view) {
                                        VdsAgent.onClick(this, view);
                                        // Passes false as the second argument, where the
                                        // single-button case passes true. This activity is the
                                        // cancel callback, so onCancel2 decides whether startup
                                        // continues.
                                        DownloadDialog.create2(StoneApp.getCurrentContext(), false, bean.appUrl, "", StartActivity.this).show();

                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                break;

                            case 2:

                                dialog.setTitle("发现新版本：V" + bean.version);
                                dialog.setMessageWithGravity(bean.versionDesc, Gravity.LEFT);
                                dialog.setLeftButton("立刻升级", new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View view) {
                                        VdsAgent.onClick(this, view);
                                        // Same download dialog but with true. navigateNext is not
                                        // called here, so startup goes on only if the download
                                        // dialog reports cancel type 1.
                                        DownloadDialog.create2(StoneApp.getCurrentContext(), true, bean.appUrl, "", StartActivity.this).show();

                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                break;
                            case 3:
                                navigateNext();
                                break;
                            default:
                                navigateNext();
                                break;
                        }
                    }
                });
            } else {
                handler.sendEmptyMessageDelayed(0, 500);
            }
        }
    };

    /**
     * Must run before onCreate sends any request, because the NetApi calls and onDestroy both use
     * these fields.
     */
    protected void initRequests() {
        versionTask = new ApiRequest<VersionBean2>(this);
        advTask = new ApiRequest<AdvBean>(this);

    }

    /**
     * Callback from the download dialog: type 1 resumes the normal route, and any other type
     * leaves the user on this screen.
     */
    @Override
    public void onCancel2(int type) {
        if (type == 1) {
            navigateNext();
        }
    }

    /**
     * Picks the next screen and finishes this one on every path. A stored SLIDE_VERSION below
     * AppConfig.versionCode opens the intro slides; with the default of 0 on a fresh install, any
     * positive versionCode qualifies. Otherwise a non-empty SUDOKO_PWD opens the gesture unlock in
     * mode 3, and no password opens the main screen.
     */
    public void navigateNext() {
        int sharedVersion = prefs.get("SLIDE_VERSION", 0);
        boolean isFirst = sharedVersion < AppConfig.versionCode;
        if (isFirst) {
            PageNavigator.openScreenSlide(context);
            finish();
        } else {
            String pwd = prefs.get("SUDOKO_PWD", "");
            boolean hasSudokuPwd = !TextUtils.isEmpty(pwd);
            if (hasSudokuPwd) {
                PageNavigator.openSudokuUnlock(context, 3);
            } else {
                PageNavigator.openMain(context);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        initRequests();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        StoneApp.addActivity(this);

        splashImage = (ImageView) findViewById(R.id.rl_start);

        // 获取url
        imageUrl = sharedPrefs.get("StartActivity_Image", "xx");
        // Looks up the disk-cache file for the stored ad URL. An ad is shown only when an earlier
        // launch already cached it, so a newly fetched ad first appears on a later launch.
        cacheFile = imageLoader.getDiskCache().get(imageUrl);
        if (cacheFile.exists()) {// 如果图片存在
            XLog.i("获取开机图片", "文件存在");
            splashImage.setImageResource(R.drawable.loading);

            // A cached ad fades in over 3 seconds, starting after a 1-second delay. The version
            // check therefore begins about 4 seconds after launch, against about 2 seconds without
            // an ad.
            splashDelay = 3000;

            splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops the
                    // alpha channel.
                    imageLoader.displayImage(imageUrl, splashImage, new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                            .cacheInMemory(true).build());
                    playFadeIn(splashImage);
                }
            }, 1000);// 这里设置延迟时间
            // 为图片空间注册点击事件监听器
            splashImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reports a tap on the ad with the stored ad id; the tap does not navigate
                    // anywhere.
                    StatisticBean.onEvent("2", "1", sharedPrefs.get("StartActivity_Image_ID", ""));
                }
            });
        } else {// 本地文件不存在
            // No cached ad, so the default image fades in at once, using the current splashDelay.
            splashImage.setImageResource(R.drawable.loading);
            playFadeIn(splashImage);
        }

        // Fetches the ad for a later launch; a failure is ignored and the stored ad stays as it
        // is.
        NetApi.getStartupPage(advTask, new ApiCallback<AdvBean>() {
            @Override
            public void onFailure(int errorCode, String error) {
            }

            @Override
            public void onSuccess(AdvBean bean) {
                // status 大于 2 时，删除保存的广告id和链接
                if (bean.status > 2) {
                    // A status above 2 clears the stored ad id and URL.
                    sharedPrefs.put("StartActivity_Image_ID", "");
                    sharedPrefs.put("StartActivity_Image", "");
                } else {// 存在广告
                    // 广告链接
                    String adv_image_url = "http://image.cdn.example/Uploads/focus/" + bean.image;
                    // 广告id
                    String adv_id = bean.id + "";

                    // Stores the id and URL before the image is downloaded. loadImage starts only
                    // when the disk cache has no file for this URL, and its result is not used
                    // here.
                    sharedPrefs.put("StartActivity_Image_ID", adv_id + "");
                    // 将图片链接保存到配置中
                    sharedPrefs.put("StartActivity_Image", adv_image_url + "");
                    // 将图片缓存到本地
                    if (!imageLoader.getDiskCache().get(adv_image_url).exists()) {
                        imageLoader.loadImage(adv_image_url, null);
                    }

                }
            }
        });
        // The user info is refreshed only when a token is stored and NetStatusUtils.b() returns
        // true; a failure is ignored.
        if (UserPrefs.hasToken() && NetStatusUtils.b()) {
            ApiRequest<UserBean> userRequest = new ApiRequest<UserBean>(context);
            NetApi.getUserInfo(userRequest, new ApiCallback<UserBean>() {

                @Override
                public void onSuccess(UserBean bean) {
                    // Copies the stored token into the returned bean before saving it, so the
                    // saved user keeps the current token.
                    bean.token = UserPrefs.getToken();
                    UserPrefs.setUser(bean);
                }

                @Override
                public void onFailure(int errorCode, String error) {
                }

            });
        }
    }

    /**
     * Fades the view from transparent to opaque over splashDelay, and fillAfter keeps it opaque
     * afterwards. The end callback is what starts the version check, so each display path in
     * onCreate calls this once.
     */
    private void playFadeIn(View target) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(splashDelay);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationFinished = true;
                // The flag is set before the message is sent, so the handler takes the
                // version-check branch on this message.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        target.startAnimation(anim);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle hooks for the push and analytics libraries, paired with the calls in onPause.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests and removes any queued handler messages, so no version check
        // starts after the activity is destroyed.
        versionTask.cancel();
        advTask.cancel();
        StoneApp.removeActivity(this);

        handler.removeCallbacksAndMessages(null);
    }

}
