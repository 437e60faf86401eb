package cn.seldetix.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the app's screens: a title bar (title, back arrow, one right-hand action) above the
 * content, the screen's loading dialog, and its place in StoneApp's activity stack.
 */
public class BaseActivity extends ActionBarActivity {

    protected Context context;
    protected FragmentManager fragmentManager;
    /** True from onResume until onStop. */
    protected boolean isVisible;
    public int statusBarHeight;
    public int actionBarHeight;

    private Toolbar titleBar;
    private TextView rightButton;
    private FrameLayout contentView;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        fragmentManager = getSupportFragmentManager();
        StoneApp.addActivity(this);

        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new Toolbar(this);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightButton = new TextView(this);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(actionBarHeight / 4, 0, actionBarHeight / 4, 0);
        rightButton.setVisibility(View.GONE);
        titleBar.addView(rightButton, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                actionBarHeight > 0 ? actionBarHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new FrameLayout(this);
        contentView.setId(R.id.frame_content);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    public void setContentView(int layoutResID) {
        contentView.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentView, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView.removeAllViews();
        contentView.addView(view, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        StoneApp.removeActivity(this);
        super.onDestroy();
    }

    public void setStatusBarTranslucent(boolean translucent) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (translucent) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public void setTitleText(String title) {
        titleBar.setTitle(title);
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    public void setBarTitle(String title) {
        setTitleText(title);
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShowTitleBar(boolean show) {
        setTitleBarVisible(show);
    }

    public void setActionBarVisible(boolean visible) {
        setTitleBarVisible(visible);
    }

    /**
     * A page that draws its own title bar hides this one.
     */
    public void setCustomTitleBar(boolean custom) {
        setTitleBarVisible(!custom);
    }

    /**
     * This frame has no bottom bar of its own, so there is nothing to hide.
     */
    public void setBottomBarVisible(boolean visible) {
    }

    public void setBackVisible(boolean visible) {
        if (visible) {
            titleBar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        } else {
            titleBar.setNavigationIcon(null);
        }
    }

    public void showBack(boolean show) {
        setBackVisible(show);
    }

    public void showBackButton(boolean show) {
        setBackVisible(show);
    }

    /** The title bar's right-hand action is its only menu. */
    public void setMenuVisible(boolean visible) {
        setRightVisible(visible);
    }

    public void showMenu(boolean show) {
        setMenuVisible(show);
    }

    public void setRightVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
        setRightVisible(true);
    }

    public void setBarRightText(String text, View.OnClickListener listener) {
        setRightButton(text, listener);
    }

    public void setRightAction(String text, View.OnClickListener listener) {
        setRightButton(text, listener);
    }

    public void replaceFragment(int containerViewId, Fragment fragment) {
        fragmentManager.beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    /**
     * A new transaction; with addToBackStack, back undoes it.
     */
    public FragmentTransaction newTransaction(boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        return transaction;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissDialog() {
        hideLoading();
    }
}
