/*
 * Confirms a payment with an SMS verification code: the user types the code, can request a new one
 * behind a 60-second countdown, and then submits or cancels. All views are looked up in onCreate,
 * so setContent, setTitle_name and startTimer work only after the dialog has been shown. Every
 * action goes through the IPay callback passed to the constructor, which also supplies the
 * Activity the dialog is attached to.
 */
package cn.seldetix.app.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.seldetix.app.R;
import unnamed.DialogUtils;
import unnamed.ToastUtil;
import cn.seldetix.app.view.CountDownView;

public class MakeSureDialog extends DialogUtils.ProgressDialog {
    private TextView vContent;
    private TextView title_name;
    private CountDownView vRetry;
    /**
     * Callback into the paying screen. This dialog calls getActivity, getcode, setValidateCode,
     * setreChargeNo and invest.
     */
    public interface IPay {
        void getcode();
        Activity getActivity();
        void setValidateCode(String validateCode);
        void setreChargeNo(String reChargeNo);
        void invest();
        void setPayWay(int payWay);
        void llPay();
        void setArrge(String arrge);
        void setRquestId(String rquestId);
    }

    private final IPay iPay;
    public MakeSureDialog(IPay invest) {
        super(invest.getActivity(), R.style.Dialog);
        iPay = invest;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_make_sure);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        vContent = (TextView) findViewById(R.id.dialog_content);
        title_name = (TextView) findViewById(R.id.title_name);
        TextView vSubmit = (TextView) findViewById(R.id.dialog_ok);
        vSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding whitespace is trimmed before the empty check, so a code made only of
                // spaces is rejected with a toast instead of reaching invest.
                String content = vContent.getText().toString().trim();
                //判断验证码是否为空
                if (!TextUtils.isEmpty(content)) {
                    //设置验证码
                    iPay.setValidateCode(content);
                    iPay.invest();
                } else {
                    ToastUtil.show("请输入验证码");
                }
            }
        });
        hideKeyboard(vContent);
        //取消
        TextView vCancel = (TextView) findViewById(R.id.dialog_cancel);
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears the stored code and the recharge number on the callback as
                // well as the text field, so a later submit starts from empty values.
                iPay.setValidateCode("");
                iPay.setreChargeNo("");
                vContent.setText("");
                dismiss();

            }
        });
        //验证码
        vRetry = (CountDownView) findViewById(R.id.dialog_retry);
        vRetry.setTextFormatter(new CountDownView.TextFormatter() {
            @Override
            public CharSequence textFormat(long time) {
                // Remaining milliseconds are shown as whole seconds by integer division; for
                // example, 45900 becomes 45秒.
                return (time / 1000) + "秒";
            }
        });
        vRetry.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onCountDownFinish(CountDownView countDownView) {
                // When the countdown ends, the button is re-enabled with its request label and a
                // red background, undoing what startTimer set.
                countDownView.setText("获取");
                countDownView.setEnabled(true);
                countDownView.setBackgroundColor(0xFFFF0000);
            }
        });
        vRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                iPay.getcode();
                // The countdown starts right after the request is issued and disables the button
                // while it runs.
                startTimer();
            }
        });
    }

    private void hideKeyboard(TextView vc) {
        InputMethodManager imm = (InputMethodManager) vc.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(vc.getApplicationWindowToken(), 0);
    }

    /**
     * 启动倒计时
     */
    public void startTimer() {
        // Any earlier countdown on the view is cleared before a new task is attached.
        vRetry.clear();
        CountDownView.CountDownTimeTask timer = new CountDownView.CountDownTimeTask();
        timer.execute(new CountDownView.ICountDown() {
            public long serverTime;

            @Override
            public long getStartTime() {
                // Countdown length in milliseconds, that is 60 seconds.
                return 60 * 1000;
            }

            @Override
            public long getServerTime() {
                return serverTime;
            }

            @Override
            public void setServerTime(long serverTime) {
                // The task stores the time it is given here and reads it back through
                // getServerTime; nothing else in this dialog touches it.
                this.serverTime = serverTime;
            }
        });
        vRetry.startCountDown(timer, false);
        vRetry.setBackgroundColor(0xFFD6D6D6);
        vRetry.setEnabled(false);
    }

    @Override
    public void setMessage(CharSequence content) {
        // The supplied content is taken as the phone number, masked by ToastUtil.maskPhone and
        // appended to the fixed notice. A null content fails at toString.
        super.setMessage("本次交易需要短信确认，检验码已发送至您手机"  + ToastUtil.maskPhone(content.toString()));
    }

    public void setTitle_name(String title) {
        title_name.setText(title);
    }
    public void setContent(String content) {
        vContent.setText(content);
    }

}
