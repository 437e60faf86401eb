/*
 * Gesture-pattern screen that sets, changes, verifies or turns off a pattern lock, depending on an
 * integer mode. The mode comes from saved state or the intent extra _TYPE, with 4 as the default.
 * A pattern is kept only as its MD5 hash under SUDOKO_PWD, and an empty value means there is no
 * lock. Each finished pattern goes to the SudokuView listener, which acts on the current mode:
 * setting needs two matching draws, verifying compares the draw with the stored hash, and mode 2
 * becomes mode 1 once the old pattern is confirmed. Two text views act as skip, login, redraw or
 * manage buttons, depending on the mode.
 */
package cn.seldetix.app.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.view.SudokuView;
import cn.seldetix.app.view.XImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import cn.jpush.android.api.JPushInterface;
import luki.x.base.XLog;
import unnamed.Md5Util;
import unnamed.PageNavigator;
import unnamed.PreferenceHelper;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

public class SudokuUnlockActivity extends ActionBarActivity {

    /**
     * True from onCreate until onDestroy of an instance; it is static, so other code in the
     * process can read it.
     */
    public static boolean isVisible;
    private final static String TAG = "SetSudokuUnlockActivity";
    /**
     * Increased on each failed check in modes 3 and 4.
     */
    private int errorCount = 0;
    /**
     * MD5 hash of the stored pattern, reloaded in handleIntent and onResume; empty means no
     * pattern is set.
     */
    private String savedPassword = "";
    private SudokuView sudokuView;
    private TextView hintView;
    private TextView managerView; // 重新绘制
    private TextView logoutView; // 注销登录
    private PreferenceHelper prefs;
    /**
     * Holds the value of UserPrefs.getPhone().
     */
    private String userToken; // user phone
    /**
     * Hashes of the first draw and the confirming draw while a pattern is being set; a null
     * firstPattern means the next draw counts as the first.
     */
    private String firstPattern;
    private String secondPattern;

    /**
     * Lets mode 1 tell a change, entered through mode 2, from a first-time set: only a first-time
     * set opens the main screen on success.
     */
    private boolean resetRequested; // set to true when opened in modify mode (2)
    // 1 首次启动设置, 2 修改, 3 启动时验证, 4 验证, 5 设置或关闭
    private int mode;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the mode under _TYPE, so a recreated activity reads it back in handleIntent ahead
        // of the intent extras. After mode 2 has become mode 1, the saved value is 1.
        outState.putInt("_TYPE", mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        // Paired with the unregister call in onDestroy.
        registerLoginReceiver();

        setContentView(R.layout.activity_sudoku_unlock);

        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older versions skip this step; the tint
        // helper then paints the status bar transparent.
        if (Build.VERSION.SDK_INT >= 19) {
            setStatusBarTranslucent(true);
        }
        StatusBarHelper helper = new StatusBarHelper(this);
        helper.setStatusBarTintEnabled(true);
        helper.setStatusBarTintResource(android.R.color.transparent);

        userToken = UserPrefs.getPhone();
        prefs = PreferenceHelper.getInstance();
        // Resets IS_FIRST to false each time this screen is created.
        prefs.put("IS_FIRST", false);
        // handleIntent must run before setupListeners, because it binds the view fields that the
        // listeners are attached to.
        handleIntent(getIntent(), savedInstanceState);
        setupListeners();
        isVisible = true;
    }

    /**
     * 设置状态栏透明
     */
    @TargetApi(19)
    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit and leaves the other window flags as they
        // are. For example, flags 0x400 with on set to true become 0x4000400.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Picks the mode from saved state first, then from the intent extras, and falls back to 4 when
     * there is no bundle or no _TYPE. It also reloads the stored hash and binds the views again,
     * so onNewIntent can switch the mode of a running screen.
     */
    private void handleIntent(Intent intent, Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = intent.getExtras();
        }

        if (bundle != null) {
            mode = bundle.getInt("_TYPE", 4);
        } else {
            mode = 4;
        }

        savedPassword = prefs.get("SUDOKO_PWD", "");
        // Only mode 2 sets resetRequested, which later stops mode 1 from opening the main screen.
        if (mode == 2) {
            resetRequested = true;
        } else if (mode == 5) {
        }
        bindViews();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Passes null state, so the new intent's extras decide the mode.
        handleIntent(intent, null);
    }

    /**
     * Finds the views again on each call and sets their text and visibility for the mode. The
     * listeners, attached once in onCreate, read the mode field when an event arrives, so they
     * follow a mode changed here.
     */
    private void bindViews() {
        sudokuView = (SudokuView) findViewById(R.id.sudoku_unlock);
        hintView = (TextView) findViewById(R.id.sudoku_hint);
        logoutView = (TextView) findViewById(R.id.sudoku_logout);
        managerView = (TextView) findViewById(R.id.sudoku_manager);
        XImageView iconView = (XImageView) findViewById(R.id.sudoku_icon);
        // The avatar is loaded only when a token is stored.
        if (UserPrefs.hasToken()) {
            iconView.setImageURL(UserPrefs.getAvatar());
        }

        switch (mode) {
            // Mode 2 asks for the old pattern, hides the logout link and shows an empty manage
            // text.
            case 2:
                hintView.setText(R.string.sudoko_draw_pwd_text3);
                hintView.setVisibility(View.VISIBLE);
                logoutView.setVisibility(View.GONE);
                managerView.setText("");
                managerView.setVisibility(View.VISIBLE);
                break;
            case 3:
                hintView.setText(R.string.sudoko_draw_pwd_text1);
                if (!TextUtils.isEmpty(userToken)) {
                }
                hintView.setVisibility(View.VISIBLE);
                logoutView.setVisibility(View.VISIBLE);
                managerView.setVisibility(View.VISIBLE);
                break;
            case 4:
                hintView.setText(R.string.sudoko_draw_pwd_text1);
                hintView.setVisibility(View.VISIBLE);
                logoutView.setVisibility(View.VISIBLE);
                managerView.setVisibility(View.VISIBLE);
                break;
            // Mode 5 hides both links, leaving only the pattern input.
            case 5:
                hintView.setText(R.string.sudoko_draw_pwd_text1);
                hintView.setVisibility(View.VISIBLE);
                logoutView.setVisibility(View.GONE);
                managerView.setVisibility(View.GONE);
                break;
            case 1:// 第一次启动设置密码
                XLog.i(TAG, "第一次启动设置密码");
                hintView.setText(R.string.sudoko_draw_pwd_text1);
                hintView.setVisibility(View.VISIBLE);
                // In mode 1 the logout view becomes a skip button.
                logoutView.setText("跳过");
                logoutView.setVisibility(View.VISIBLE);
                managerView.setText("");
                managerView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void setupListeners() {
        sudokuView.setOnLockFinishListener(new SudokuView.OnLockFinishListener() {
            @Override
            public void onLockFinish(StringBuilder password) {
                String lockString = password.toString();
                // In every mode, patterns of three characters or fewer are rejected and the view
                // is cleared. For example, a 3-character string gets the "less than four" hint,
                // and nothing is stored or compared.
                if (lockString.length() <= 3) {
                    hintView.setText(R.string.sudoko_draw_pwd_error_less_than_four);
                    sudokuView.clearPattern();
                    return;
                }

                switch (mode) {
                    // First-time set or change: the first draw stores its hash and asks for a
                    // second draw, which must match. A mismatch drops the first hash, so the user
                    // starts again from the first draw.
                    case 1:
                        if (firstPattern == null) {
                            hintView.setText(R.string.sudoko_draw_pwd_text2);
                            managerView.setText(R.string.sudoko_set_again);
                            firstPattern = Md5Util.md5(lockString);
                            sudokuView.clearPattern();
                        } else {
                            secondPattern = Md5Util.md5(lockString);
                            if (secondPattern.equals(firstPattern)) {
                                hintView.setText(R.string.sudoko_set_pwd_success);
                                prefs.put("SUDOKO_PWD", firstPattern);
                                // 第一次启动时，设置完密码，直接进入
                                if (!resetRequested) {
                                    PageNavigator.openMain(SudokuUnlockActivity.this);
                                }
                                finish();
                                sudokuView.clearPattern();
                            } else {
                                firstPattern = null;
                                hintView.setText(R.string.sudoko_draw_pwd_error_entered_pwd_differ);
                                sudokuView.showError();
                            }
                        }
                        break;
                    case 5:
                        // With no stored pattern, mode 5 runs the same two-draw set and records
                        // statistic event 48/7. With a stored pattern, a correct draw clears
                        // SUDOKO_PWD, which turns the lock off, and records 48/8.
                        if (TextUtils.isEmpty(savedPassword)) {
                            if (firstPattern == null) {
                                hintView.setText(R.string.sudoko_draw_pwd_text2);
                                managerView.setText(R.string.sudoko_set_again);
                                firstPattern = Md5Util.md5(lockString);
                                sudokuView.clearPattern();
                            } else {
                                secondPattern = Md5Util.md5(lockString);
                                if (secondPattern.equals(firstPattern)) {
                                    hintView.setText(R.string.sudoko_set_pwd_success);
                                    prefs.put("SUDOKO_PWD", firstPattern);
                                    StatisticBean.onEvent("48", "7");
                                    finish();
                                    sudokuView.clearPattern();
                                } else {
                                    firstPattern = null;
                                    hintView.setText(R.string.sudoko_draw_pwd_error_entered_pwd_differ);
                                    sudokuView.showError();
                                }
                            }
                        } else {
                            if (!Md5Util.md5(lockString).equals(savedPassword)) {
                                hintView.setText(R.string.sudoko_login_error_endhint);
                                sudokuView.showError();
                                return;
                            }
                            prefs.put("SUDOKO_PWD", "");
                            finish();
                            sudokuView.clearPattern();
                            StatisticBean.onEvent("48", "8");
                        }
                        break;
                    case 2:
                        // Mode 2 checks the old pattern first. On success it switches to mode 1,
                        // so the next draws set the new pattern, and resetRequested stops the main
                        // screen from opening.
                        if (!Md5Util.md5(lockString).equals(savedPassword)) {
                            hintView.setText(R.string.sudoko_draw_pwd_text4);
                            sudokuView.showError();
                        } else {
                            hintView.setText(R.string.sudoko_draw_pwd_text1);
                            mode = 1;
                            sudokuView.clearPattern();
                        }
                        break;
                    case 4:
                    case 3:
                        // Verification: a wrong draw shows the error and is counted, and a correct
                        // one finishes the screen. Mode 3 also opens the main screen, because
                        // StartActivity has already finished when it opens this mode.
                        if (!Md5Util.md5(lockString).equals(savedPassword)) {
                            hintView.setText(R.string.sudoko_login_error_endhint);
                            errorCount++;
                            sudokuView.showError();
                        } else {
                            if (mode == 3) {
                                PageNavigator.openMain(SudokuUnlockActivity.this);
                            }
                            finish();
                            sudokuView.clearPattern();
                        }
                        break;
                }
            }
        });

        // In mode 1 this skips setting a pattern and goes to the main screen; in modes 3 and 4 it
        // opens the login screen. Taps in other modes are ignored, and a successful login comes
        // back through the broadcast receiver.
        logoutView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                switch (mode) {
                    case 1:
                        PageNavigator.openMain(SudokuUnlockActivity.this);
                        finish();
                        break;
                    case 4:
                    case 3:
                        PageNavigator.openLogin(SudokuUnlockActivity.this, false, true);
                        break;
                }
            }
        });

        // Modes 1 and 5 drop the first draw so setting starts again. Modes 3 and 4 open the
        // gesture-password screen, and mode 2 ignores the tap.
        managerView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                switch (mode) {
                    case 1:
                        if (resetRequested) {
                            firstPattern = null;
                            hintView.setText(R.string.sudoko_draw_pwd_text1);
                            managerView.setText("");
                        } else {
                            firstPattern = null;
                            hintView.setText(R.string.sudoko_draw_pwd_text1);
                            managerView.setText("");
                        }
                        break;
                    case 4:
                    case 3:
                        PageNavigator.openGesturePassword(SudokuUnlockActivity.this);
                        break;
                    case 5:
                        firstPattern = null;
                        hintView.setText(R.string.sudoko_draw_pwd_text1);
                        managerView.setText("");
                        break;
                }
            }
        });
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackTime = 0;

    @Override
    public void onBackPressed() {
        // In modes 3 and 4, a second back press within 2000 ms exits the whole app. For example,
        // presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms show the hint
        // again and restart the timer.
        if (mode == 3 || mode == 4) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackTime) >= 2000) {
                ToastUtil.show("再按一次退出应用");
                lastBackTime = currentTime;
            } else {
                StoneApp.exitApp();
            }
            return;
        }
        XLog.e(TAG, "finish");
        // Leaving mode 1 with back still opens the main screen, like the skip button does.
        if (mode == 1) {
            PageNavigator.openMain(SudokuUnlockActivity.this);
        }
        finish();
    }

    /**
     * Handles the local login-success action. In modes 3 and 4 a successful login stands in for
     * the pattern check: it opens the main screen, clears the stored pattern and finishes. Other
     * modes ignore the action.
     */
    BroadcastReceiver logoutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if ("cn.stlc.app.login.success".equals(action)) {
                if (mode == 3 || mode == 4) {
                    PageNavigator.openMain(SudokuUnlockActivity.this);
                    prefs.put("SUDOKO_PWD", "");
                    finish();
                }
            }
        }
    };

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter("cn.stlc.app.login.success");
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
        // Cleared here so the static flag no longer reports an unlock screen after this instance
        // is destroyed.
        isVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        // Reads the hash again on every resume. In modes 3 and 4 an empty value leaves nothing to
        // verify, so the user goes straight to the main screen.
        savedPassword = prefs.get("SUDOKO_PWD", "");
        if ((mode == 3 || mode == 4) && TextUtils.isEmpty(savedPassword)) {
            PageNavigator.openMain(this);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }
}
