/*
 * Gesture password settings: whether a stored pattern exists decides if the switch is checked and
 * the modify row shown. Each row opens the unlock screen in a different numeric mode, or the login
 * screen. The state is read again on every resume, so it reflects changes made on the screens
 * opened from here. initViews must have run before onResume touches the views.
 */
package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.PageNavigator;
import unnamed.PreferenceHelper;
import unnamed.TitleBarBuilder;

/**
 * 手势密码管理
 */
public class ManagerGesturePassword extends BaseFragment {
    private View modifyView, forgetView;
    private PreferenceHelper gesturePwdStore;
    private CheckBox pwdCheckBox;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // The preference store is a shared instance, so "SUDOKO_PWD" reads whatever other screens
        // wrote there.
        gesturePwdStore = PreferenceHelper.getInstance();
    }

    @Override
    protected String getBarTitle() {
        return "管理手势密码";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager_gesture_password,
                parent, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any non-empty stored value counts as a set password; an empty or absent one unchecks the
        // switch and hides the modify row.
        if (!TextUtils
                .isEmpty(gesturePwdStore.getString("SUDOKO_PWD", ""))) {
            pwdCheckBox.setChecked(true);
            modifyView.setVisibility(View.VISIBLE);
        } else {
            pwdCheckBox.setChecked(false);
            modifyView.setVisibility(View.GONE);

        }

    }

    @Override
    protected void initViews(View root) {
        new TitleBarBuilder(root).setTitle("管理手势密码").setLeftIcon(R.drawable.icon_back).setLeftClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hostActivity.onBackPressed();
            }
        }).getRootView();
        pwdCheckBox = (CheckBox) findView(R.id.manager_gesture_pwd_checked);

        modifyView = findView(R.id.manager_gesture_pwd_modify);
        forgetView = findView(R.id.manager_gesture_pwd_forget);

        // A tap on the switch does not change the stored value here; it opens the unlock screen
        // with mode 5. The switch is reset from storage on the next resume.
        pwdCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PageNavigator.openSudokuUnlock(context, 5);
            }
        });

        modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PageNavigator.openSudokuUnlock(context, 2);
            }
        });

        // The forget row goes to the login screen rather than the unlock screen.
        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PageNavigator.openLogin(context, false, true);
            }
        });
    }

    @Override
    protected boolean onBackPressed() {
        // Leaving goes to the unlock screen with mode 3 when a password is set, and otherwise to
        // the main screen. In both cases the base handler's result is returned.
        if (!TextUtils.isEmpty(gesturePwdStore.getString("SUDOKO_PWD",
                ""))) {
            PageNavigator.openSudokuUnlock(context, 3);
        } else {
            PageNavigator.openMain(context);
        }
        return super.onBackPressed();
    }
}
