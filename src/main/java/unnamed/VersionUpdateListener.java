/*
 * Runs the same update dialog flow as VersionUpdateCallback, but from an untyped ApiCallback and
 * with extra exits. A version equal to the stored IGNORE_VERSION code is skipped, and unknown
 * upgrade types, failures and download cancels from source 1 all call onUpdateCancelled. onSuccess
 * casts the response to VersionBean2 and passes it to showUpdateDialog. showUpdateDialog checks
 * the ignore code, then the UserPrefs update flag, before building the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.VersionBean2;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 接口回调方式的版本更新，已忽略的版本不再提示
 */
public abstract class VersionUpdateListener extends ApiCallback implements DownloadDialog.CancelCallback {
    protected PreferenceHelper prefs = PreferenceHelper.getInstance();

    private Context context;

    @Override
    public void onSuccess(Object response) {
        // A response of any other type throws ClassCastException here.
        showUpdateDialog((VersionBean2) response);
    }

    @Override
    public void onCancel2(int from) {
        // Only a cancel reported with from equal to 1 reaches onUpdateCancelled; other sources are
        // dropped.
        if (from == 1) {
            onUpdateCancelled();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        onUpdateCancelled();
    }

    public abstract void onUpdateCancelled();

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * On a match this also calls onUpdateCancelled before returning true, and showUpdateDialog
     * then simply returns; because the default is 0, with no stored value a bean whose versionCode
     * is 0 counts as ignored.
     */
    public boolean isIgnoredVersion(VersionBean2 bean) {
        int ignoreVersionCode = prefs.get("IGNORE_VERSION", 0);
        if (ignoreVersionCode == bean.versionCode) {
            onUpdateCancelled();
            return true;
        }
        return false;
    }

    public void showUpdateDialog(final VersionBean2 response) {
        if (isIgnoredVersion(response)) {
            return;
        }
        // Unlike the ignored-version path, this early return does not call onUpdateCancelled.
        if (UserPrefs.getIsUpdate() == 1) {  //已弹出过更新框则不再弹出
            return;
        }
        UserPrefs.setIsUpdate(1);//弹出更新框
        final MessageDialog dialog = new MessageDialog(StoneApp.getCurrentActivity());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        switch (response.upgradeType) {
            case 1:
                dialog.setTitle("发现新版本：V" + response.version);
                dialog.setMessageWithGravity(response.versionDesc, Gravity.LEFT);
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // onUpdateCancelled runs while the flag is still 1; the flag goes back to
                        // 0 only after it returns.
                        dialog.dismiss();  //点击取消关闭弹出框
                        onUpdateCancelled();
                        UserPrefs.setIsUpdate(0);
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // false is passed for the optional update, and true in case 2 for the
                        // forced one; this listener gets the download dialog's cancels via
                        // onCancel2.
                        DownloadDialog dialog2 = DownloadDialog.create2(StoneApp.getCurrentActivity(), false,
                                response.appUrl, "", VersionUpdateListener.this);
                        dialog2.show();
                        dialog2.setCancelable(false);
                        dialog2.setCanceledOnTouchOutside(false);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case 2:
                dialog.setTitle("发现新版本：V" + response.version);
                dialog.setMessageWithGravity(response.versionDesc, Gravity.LEFT);
                dialog.setLeftButton("立即更新", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        DownloadDialog dialog2 = DownloadDialog.create2(StoneApp.getCurrentActivity(), true,
                                response.appUrl, "", VersionUpdateListener.this);
                        dialog2.show();
                        dialog2.setCancelable(false);
                        dialog2.setCanceledOnTouchOutside(false);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                // The flag was already set to 1 above, so an unknown type still blocks later
                // dialogs.
                onUpdateCancelled();
                break;
        }
    }
}
