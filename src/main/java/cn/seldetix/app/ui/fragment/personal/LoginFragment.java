package cn.seldetix.app.ui.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.UserBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.simple.eventbus.EventBus;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.PageNavigator;
import unnamed.TitleBarBuilder;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

/**
 * 登录页面: mobile number and SMS code. Opened for request 32768 (PageNavigator.openLogin /
 * openLoginWithH5, Skip.toLoginActivity); a login answers with result 32768, on which the openers
 * reload. "ish5" is a web page to open once logged in.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private Button sendCodeButton;
    private ApiRequest<String> smsRequest;
    private ApiRequest<UserBean> loginRequest;
    private CountDownTimer countDown;
    private String h5Url;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        h5Url = args.getString("ish5");
        smsRequest = new ApiRequest<String>(context, true);
        loginRequest = new ApiRequest<UserBean>(context, true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    protected void initView(View view) {
        new TitleBarBuilder(view).setTitle("登录")
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getActivity().onBackPressed();
                    }
                });
        phoneEdit = (EditText) view.findViewById(R.id.login_phone);
        codeEdit = (EditText) view.findViewById(R.id.login_code);
        sendCodeButton = (Button) view.findViewById(R.id.login_send_code);
        sendCodeButton.setOnClickListener(this);
        view.findViewById(R.id.login_submit).setOnClickListener(this);
        // The last number used is offered again.
        if (!TextUtils.isEmpty(UserPrefs.getPhone())) {
            phoneEdit.setText(UserPrefs.getPhone());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.login_send_code:
                sendCode();
                break;
            case R.id.login_submit:
                login();
                break;
            default:
                break;
        }
    }

    /** The number, or null (with a message) when it is not 11 digits starting with 1. */
    private String checkedPhone() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showWarning("请输入手机号");
            return null;
        }
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.showWarning("请输入正确的手机号");
            return null;
        }
        return phone;
    }

    private void sendCode() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        sendCodeButton.setEnabled(false);
        NetApi.sendSmsCode(smsRequest, phone, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show("验证码已发送");
                startCountDown();
            }

            @Override
            public void onError(int code, String msg) {
                sendCodeButton.setEnabled(true);
            }
        });
    }

    private void startCountDown() {
        countDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText("获取验证码");
                sendCodeButton.setEnabled(true);
            }
        }.start();
    }

    private void login() {
        final String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showWarning("请输入验证码");
            return;
        }
        if (!code.matches("\\d{6}")) {
            ToastUtil.showWarning("验证码为6位数字");
            return;
        }
        NetApi.login(loginRequest, phone, code, "", new ApiCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean user) {
                UserPrefs.setUser(user);
                UserPrefs.setPhone(phone);
                UserPrefs.setLoginFlag(1);
                EventBus.getDefault().post("001", "login_success");
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("cn.stlc.app.login.success"));
                if (!TextUtils.isEmpty(h5Url)) {
                    PageNavigator.openWebPage(context, h5Url);
                }
                setResult(32768, null);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }
}
