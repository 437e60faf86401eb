/*
 * Shown while the device is offline. Its link opens system settings, and when the user returns
 * onResume closes the screen if a connection now exists. The activity registers itself with
 * StoneApp on create, removes itself on destroy, and passes resume and pause to the push and
 * analytics SDKs.
 */
package cn.seldetix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import luki.x.util.NetStatusUtils;

import cn.jpush.android.api.JPushInterface;

public class NoNetworkActivity extends BaseActivity {
    /**
     * Set only by the settings tap, so the connectivity check runs on returning from settings and
     * not on first display.
     */
    private boolean settingsClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("网络未连接");
        setContentView(R.layout.activity_no_network);
        StoneApp.addActivity(this);

        TextView setting = (TextView) findViewById(R.id.set_work);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                settingsClicked = true;
                // 跳转到系统设置
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);

        if (settingsClicked) {
            // Cleared before checking, so if the device is still offline the screen stays and
            // later resumes skip the check until the user taps again.
            settingsClicked = false;
            if (NetStatusUtils.isConnected()) {
                finish();
            }
        }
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

        StoneApp.removeActivity(this);
    }
}
