/*
 * Collects an SMS code and runs a 60-second resend countdown. Views exist only after onCreate,
 * which the platform calls when the dialog is first shown or created, so setTitleText,
 * setContentText and startCountDown need that to have happened. Confirm sends the trimmed code to
 * the listener and starts the investment. Cancel wipes the code. The countdown view requests a new
 * code and restarts the timer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.view.CountDownView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Dialog for entering an SMS verification code. Every outcome is reported to the BankChooseDialog.BankSelectListener,
 * and the callback's activity also hosts the dialog.
 */
public class VerifyCodeDialog extends DialogUtils.ProgressDialog {
    private TextView titleText;
    private TextView contentText;

    private final BankChooseDialog.BankSelectListener callback;
    private CountDownView countDownView;

    /**
     * getActivity2 must return a usable context at construction, because it becomes the dialog's
     * context and is styled with R.style.Dialog.
     */
    public VerifyCodeDialog(BankChooseDialog.BankSelectListener callback) {
        super(callback.getActivity2(), R.style.Dialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // The window is resized, rather than covered, when the soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_make_sure);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        contentText = (TextView) findViewById(R.id.dialog_content);
        titleText = (TextView) findViewById(R.id.title_name);
        TextView buttonYes = (TextView) findViewById(R.id.dialog_ok);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Surrounding spaces are trimmed, so a field of only spaces counts as empty and
                // produces the toast.
                String code = contentText.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                } else {
                    // setVerifyCode always runs before doInvest, so the callback already holds the
                    // code when verification starts.
                    callback.setVerifyCode(code);
                    callback.doInvest();
                }
            }
        });
        // Called during onCreate with the content field, whose window token identifies the window
        // the keyboard is hidden from.
        hideKeyboard(contentText);


        TextView cancelButton = (TextView) findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel clears the callback's code and recharge number as well as the field, so the dialog
                // starts empty when reopened.
                callback.setVerifyCode("");
                callback.setRechargeNo("");
                contentText.setText("");
                dismiss();
            }
        });

        countDownView = (CountDownView) findViewById(R.id.dialog_retry);
        countDownView.setTextFormatter(new CountDownView.TextFormatter() {
                                           @Override
                                           public CharSequence textFormat(long time) {
                                               // Remaining milliseconds are shown as whole seconds
                                               // by integer division, so 59999 ms shows as 59
                                               // followed by the seconds unit.
                                               return (time / 1000) + "秒";
                                           }
                                       }
        );

        countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onCountDownFinish(CountDownView view) {
                // When the countdown finishes, the view gets its label back, is re-enabled and
                // gets a new background, reversing what startCountDown set.
                view.setText("获取");
                view.setEnabled(true);
                view.setBackgroundColor(0xffff0000);
            }
        });

        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The code request comes before the countdown restarts, and startCountDown
                // disables the view so it cannot be tapped again until the finish listener runs.
                callback.requestVerifyCode();
                startCountDown();
            }
        });
    }

    /**
     * Only the view's context and window token are used, so any view attached to this window
     * works. Flag 0 hides the keyboard without extra conditions.
     */
    private void hideKeyboard(TextView button1) {
        InputMethodManager mInputManager = (InputMethodManager) button1.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputManager.hideSoftInputFromWindow(button1.getApplicationWindowToken(), 0);
    }

    public void startCountDown() {
        // The view's previous countdown state is cleared before a new task is configured, so each
        // call starts from the full duration.
        countDownView.clear();
        CountDownView.CountDownTimeTask config = new CountDownView.CountDownTimeTask();
        config.execute(new CountDownView.ICountDown[]{
                new CountDownView.ICountDown() {
                    // The task stores the time it receives through setServerTime here, and it
                    // stays 0 until that call.
                    public long serverTime;

                    @Override
                    public long getStartTime() {
                        // 60 * 1000 = 60000 ms, a 60-second countdown.
                        return (60 * 1000);
                    }

                    @Override
                    public long getServerTime() {
                        return serverTime;
                    }

                    @Override
                    public void setServerTime(long serverTime) {
                        this.serverTime = serverTime;
                    }
                },
        });
        countDownView.startCountDown(config, false);
        // The view is disabled with a different background until onCountDownFinish re-enables it.
        countDownView.setBackgroundColor(0xffd6d6d6);
        countDownView.setEnabled(false);
    }

    @Override
    public void setMessage(CharSequence message) {
        // The message must be non-null and is treated as a phone number. ToastUtil.maskPhone masks
        // it, and the result is appended to a fixed SMS-sent sentence.
        String midTel = ToastUtil.maskPhone(message.toString());
        super.setMessage("本次交易需要短信确认，检验码已发送至您手机" + midTel);
    }

    /**
     * Needs onCreate to have run; before that, titleText is null.
     */
    public void setTitleText(String text) {
        titleText.setText(text);

    }

    /**
     * Writes into the same field that confirm reads, so text set here is sent as the code unless
     * the user edits it.
     */
    public void setContentText(String text) {
        contentText.setText(text);
    }

    public interface VerifyCallback {
        void onResult(String result, String in_erster);

        void setStatus(int status);

        void onError(String type);

        void setTip(String s);


        public void onCodeInput(String code);

        public void onPhoneInput(String code);

        public void requestCode();

        public void onVerified();

        public Activity getActivity();
    }
}
