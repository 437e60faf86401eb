/*
 * Handles the response of a version check: unless the returned version code equals the one stored
 * as ignored, it shows an update prompt chosen by the result's type. Every path that does not open
 * the update dialog ends in the subclass's toNext, including a failed request and an unknown type.
 * The update dialog reports back through onPure, where code 1 also continues with toNext.
 */
package cn.seldetix.app.extra;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.VersionBean;
import cn.seldetix.app.net.task.Async;
import unnamed.PreferenceHelper;
import unnamed.MessageDialog;
import cn.seldetix.app.widget.UpdateDialog;

public abstract class VersionTaskBack extends Async.TaskBack<VersionBean> implements UpdateDialog.pureListener {

    protected PreferenceHelper spu = PreferenceHelper.getInstance();

    @Override
    public void onPure(int code) {
        if (code == 1) toNext();
    }

    /**
     * Continuation run when the flow should proceed; the subclass supplies it.
     */
    public abstract void toNext();

    /**
     * Returns true and has already called toNext when the stored IGNORE_VERSION equals
     * result.versionCode, so callers must not call toNext again. With nothing stored the default 0
     * is compared, so a result whose versionCode is 0 counts as ignored.
     */
    public boolean isIgnore(VersionBean result) {
        boolean ignore = false;
        //判断是否忽略此版本
        int version_code = spu.get("IGNORE_VERSION", 0);
        if (version_code == result.versionCode) {
            toNext();
            ignore = true;
        }
        return ignore;
    }

    @Override
    public void onSuccess(final VersionBean result) {
        if (!isIgnore(result)) {
            // The dialog sits on the current top activity and cannot be closed by back or an
            // outside touch, so one of its buttons must close it.
            final MessageDialog dialog = new MessageDialog(StoneApp.getActivityTop());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            switch (result.type) {
                // optional update
                case 1:
                    dialog.setTitle("发现新版本：V" + result.versionName);
                    dialog.setMessageWithGravity(result.versionDesc, Gravity.LEFT);
                    dialog.setLeftButton("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            toNext();
                        }
                    });
                    dialog.setRightButton("确定", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes url and md5 to the update dialog with false, unlike true in
                            // the forced branch, and registers this object so onPure is called.
                            UpdateDialog dg = UpdateDialog.getUpdateDialog(StoneApp.getActivityTop(), false, result.url, result.md5, VersionTaskBack.this);
                            dg.show();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                // forced update
                case 2:
                    dialog.setTitle("发现新版本：V" + result.versionName);
                    dialog.setMessageWithGravity(result.versionDesc, Gravity.LEFT);
                    // The forced prompt has a single button, so the user cannot reach toNext from
                    // this dialog.
                    dialog.setLeftButton("立刻升级", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateDialog dg = UpdateDialog.getUpdateDialog(StoneApp.getActivityTop(), true, result.url, result.md5, VersionTaskBack.this);
                            dg.show();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                // Any other type means no prompt, so the flow continues at once.
                default:
                    toNext();
                    break;
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        toNext();
    }
}
