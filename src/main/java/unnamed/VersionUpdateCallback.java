/*
 * Shows a new-version dialog when a version check succeeds, but only while the persisted UserPrefs
 * update flag is not 1. upgradeType 1 offers cancel or confirm, and cancel resets the flag and
 * calls onUpdateCancelled. upgradeType 2 offers only an update button. Both buttons that update
 * open a DownloadDialog with this object as its cancel callback. Subclasses supply
 * onUpdateCancelled, which also runs when the request fails.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.VersionBean2;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 版本更新回调
 */
public abstract class VersionUpdateCallback extends ApiRequest.DefaultListener<VersionBean2> implements
        DownloadDialog.CancelCallback {
    protected PreferenceHelper prefs = PreferenceHelper.getInstance();

    @Override
    public void onError3(int errorCode, String errorMessage) {
        onUpdateCancelled();
    }

    @Override
    public void onCancel2(int from) {
    }

    public abstract void onUpdateCancelled();


    @Override
    public void onResult(final VersionBean2 response) {
        // The flag is persisted and reloaded by loadUser, so once set it also blocks the dialog
        // after a restart until it is reset to 0.
        if (UserPrefs.getIsUpdate() != 1) {  //已弹出过更新框则不再弹出
            // Set before the dialog shows, so a second response arriving meanwhile finds 1 and
            // shows nothing; an upgradeType other than 1 or 2 also leaves it at 1, with no dialog
            // and no onUpdateCancelled.
            UserPrefs.setIsUpdate(1);  //弹出更新框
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
                            dialog.dismiss();  //点击取消关闭弹出框
                            // Resetting to 0 lets the next check show the dialog again.
                            UserPrefs.setIsUpdate(0);
                            onUpdateCancelled();
                        }
                    });
                    dialog.setRightButton("确定", new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // false is passed here for the optional update, and true in case 2 for
                            // the forced one; this object receives the download dialog's cancels
                            // through onCancel2.
                            DownloadDialog dialog2 = DownloadDialog.create2(StoneApp.getCurrentActivity(), false,
                                    response.appUrl, "", VersionUpdateCallback.this);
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
                    // Forced update: the dialog is not cancelable and has only this button, so it
                    // closes only by starting the download.
                    dialog.setLeftButton("立即更新", new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            DownloadDialog dialog2 = DownloadDialog.create2(StoneApp.getCurrentActivity(), true,
                                    response.appUrl, "", VersionUpdateCallback.this);
                            dialog2.show();
                            dialog2.setCancelable(false);
                            dialog2.setCanceledOnTouchOutside(false);
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    break;
            }
        }
    }
}
