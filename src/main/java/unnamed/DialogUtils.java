/*
 * Builds and shows the app's dialogs: list and single-choice AlertDialogs, one shared progress
 * dialog, and a one-time upgrade notice that blocks the app. The progress dialog is kept in a
 * static field so that showProgress and dismissProgress, called from different request callbacks,
 * act on the same instance. showProgress dismisses the current dialog first, so only one is
 * tracked at a time.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Custom dialog utils
 */
public class DialogUtils {
    /**
     * The one tracked progress dialog; null when none is shown or after dismissProgress.
     */
    private static ProgressDialog progressDialog;

    /**
     * Non-null while the upgrade notice is on screen; only its button clears it. A MessageDialog
     * is stored here, so MessageDialog is a ProgressDialog subclass.
     */
    private static ProgressDialog updateDialog;

    /**
     * List dialog
     */
    public static AlertDialog showListDialog(Context context, int title,
                                             CharSequence[] items, DialogInterface.OnClickListener listener) {
        AlertDialog alertListDialog = new AlertDialog.Builder(context)
                .setTitle(title).setItems(items, listener).create();
        // create() returns an AlertDialog, so the first branch is always taken.
        if (alertListDialog instanceof AlertDialog) {
            VdsAgent.showDialog(alertListDialog);
        } else {
            alertListDialog.show();
        }
        return alertListDialog;
    }

    /**
     * Single choice dialog
     */
    public static AlertDialog showSingleChoiceDialog(Context context,
                                                     int title, CharSequence[] items, int checkedItem,
                                                     DialogInterface.OnClickListener listener) {
        AlertDialog alertListDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, listener).create();
        if (alertListDialog instanceof AlertDialog) {
            VdsAgent.showDialog(alertListDialog);
        } else {
            alertListDialog.show();
        }
        return alertListDialog;
    }

    /**
     * Show progress dialog
     */
    public static ProgressDialog showProgress(Context context, String message, boolean cancelable) {
        // The previous dialog is dismissed and forgotten first, so a replaced dialog isn't left on
        // screen untracked.
        dismissProgress();
        progressDialog = new ProgressDialog(context, R.style.Dialog);
        progressDialog.setCancelable(cancelable);
        // One flag controls both back-press cancelling and outside-touch cancelling.
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Exceptions from dismissing are swallowed, and the field is set to null in every case so the
     * next showProgress starts fresh.
     */
    public static void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        progressDialog = null;
    }

    /**
     * Show update dialog
     */
    public synchronized static void showUpgradeDialog() {
        if (null == updateDialog) {
            final MessageDialog dialog = new MessageDialog(StoneApp.getCurrentActivity());

            dialog.setMessageWithGravity("示例平台后台正在进行升级，升级期间App不能操作，请稍等片刻，示例平台立马回来，回来之后更精彩！", 3);
            dialog.setCancelable(false);
            dialog.setLeftButton("确定",
                    new View.OnClickListener() {
                        @Instrumented
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            StoneApp.exitApp();
                            updateDialog = null;
                            dialog.dismiss();
                        }
                    });
            dialog.show();
            updateDialog = dialog;
        }

    }

    /**
     * Wraps a Dialog around the custom progress layout and looks up its message view on first use.
     */
    public static class ProgressDialog extends Dialog implements CommonConstants {
        private TextView messageView;

        public ProgressDialog(Context context) {
            this(context, R.style.Dialog);
        }

        public ProgressDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.custom_progressdialog);

        }

        public void setMessage(CharSequence message) {
            setMessageWithGravity(message, Gravity.CENTER);
        }

        public void setMessageWithGravity(CharSequence message, int gravity) {
            // The message view is looked up once; if the layout lacks it, messages are silently
            // ignored.
            if (messageView == null)
                messageView = (TextView) findViewById(R.id.dialog_message);
            if (messageView != null) {
                messageView.setGravity(gravity);
                // A null or empty message hides the view entirely instead of showing a blank line.
                if (TextUtils.isEmpty(message)) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setText(message);
                    messageView.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
