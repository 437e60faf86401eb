/*
 * Receives push broadcasts and acts on each by its intent action. Custom messages titled "0" log
 * out a signed-in user and show a notice. Other custom messages carry JSON parsed into PushBean:
 * page "0000" starts a version check and upgrade dialog, and any other page is either signalled
 * through EventBus or opened by ActListPresenter. An opened notification's extra JSON becomes an
 * ActionTools that is acted on according to the activity on top. onReceive stores pushManager and,
 * for upgrades, versionChecker in fields, so checkVersion relies on versionChecker being assigned
 * first.
 */
package cn.seldetix.app.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.PushBean;
import cn.seldetix.app.bean.VersionBean2;
import cn.seldetix.app.extra.ActionTools;
import cn.seldetix.app.ui.MainActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qiyukf.unicorn.api.Unicorn;

import org.simple.eventbus.EventBus;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.ActListPresenter;
import cn.jpush.android.api.JPushInterface;
import unnamed.DownloadDialog;
import luki.x.base.XLog;
import unnamed.MessageDialog;
import unnamed.NotificationHelper;
import unnamed.NetApi;
import unnamed.SimplePopDialog;
import unnamed.StringUtils;
import unnamed.UserPrefs;

/**
 * 自定义接收器
 */
public class MyJPushReceiver extends BroadcastReceiver implements DownloadDialog.CancelCallback {
    private static final String TAG = "JPush";

    /**
     * Modes for handleClick: TYPE_OPEN routes the user right away; TYPE_NOTIFY posts a status-bar
     * notification built from the same action data.
     */
    private static final int TYPE_OPEN = 1;
    private static final int TYPE_NOTIFY = 2;

    /**
     * Overwritten with the receiving context on every broadcast.
     */
    private Context context;

    /**
     * Refetched on each broadcast, so it is bound to whichever activity is on top when that
     * broadcast arrives.
     */
    private ActListPresenter pushManager = null;

    /**
     * Created only when an upgrade message arrives, just before checkVersion hands it to NetApi.
     */
    private ApiRequest<VersionBean2> versionChecker;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Every branch runs inside this try, so a failure such as malformed JSON ends handling of
        // this one broadcast only.
        try {
            Bundle bundle = intent.getExtras();
            XLog.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            // Looked up before dispatch because the custom-message branch may call openPage on it.
            pushManager = ActListPresenter.getInstance(StoneApp.getTopActivity());

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                // The registration id is only logged; nothing is stored here.
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                XLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                // A missing title is not "0", so the message falls through to the body handling.
                if ("0".equals(bundle.getString(JPushInterface.EXTRA_TITLE))) { // 账号在其他设备登录
                    // When no one is logged in, a "0" message is dropped without a dialog.
                    if (UserPrefs.isLoggedIn()) {
                        EventBus.getDefault().post("001", "login_success");

                        UserPrefs.logout();
                        Unicorn.setUserInfo(null);

                        // The notice is attached to the current top activity, and its single
                        // button only dismisses it.
                        final SimplePopDialog dialog = new SimplePopDialog(StoneApp.getTopActivity());
                        dialog.setTitle("您的账号在其他设备上登录");
                        dialog.setOkButton("确定", new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // An empty or missing body is ignored; otherwise the body must be PushBean
                    // JSON.
                    if (!StringUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_MESSAGE))) {
                        PushBean pushBean = new Gson().fromJson(bundle.getString(JPushInterface.EXTRA_MESSAGE),
                                new TypeToken<PushBean>() {
                                }.getType());

                        if (pushBean != null) {
                            // Example: page "0000" goes to the version check, and page "0005" goes
                            // to the branch below.
                            if (pushBean.page.equals("0000")) { // 版本升级
                                // versionChecker must be set before checkVersion, which passes it
                                // to NetApi.checkVersionV2.
                                versionChecker = new ApiRequest<>(StoneApp.getTopActivity());
                                checkVersion();
                            } else {
                                // Example: if the user is on page "0005" and the push names
                                // "0005", the page code is posted as an event instead of reopening
                                // the page; if the push names "0007", openPage("0007", position)
                                // runs.
                                if (UserPrefs.getCurrentPage().equals(pushBean.page)) {
                                    EventBus.getDefault().post(pushBean.page, "login_success");
                                } else {
                                    pushManager.openPage(pushBean.page, pushBean.position);
                                }
                            }
                        }
                    }
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                XLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The id is read only for logging; the notification itself is left as the SDK
                // shows it.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                XLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

                XLog.d(TAG, "[MyReceiver] 用户点击打开了通知");

                // Tapping a notification comes through here and is handled as TYPE_OPEN.
                handleClick(context, bundle, TYPE_OPEN);

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                XLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // A missing extra counts as disconnected, so the event is posted only on an
                // explicit true.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                if (connected) {
                    EventBus.getDefault().post("001", "connect_success");
                }
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            } else {
                XLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    private void checkVersion() {
        // Failures are ignored silently; on success a dialog chosen by upgradeType is shown, and
        // any upgradeType other than 1 or 2 shows nothing.
        NetApi.checkVersionV2(versionChecker, new ApiCallback<VersionBean2>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(VersionBean2 bean) {
                final MessageDialog dialog = new MessageDialog(StoneApp.getTopActivity());
                // With both cancel paths disabled, the dialog can be closed only through its
                // buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                switch (bean.upgradeType) {
                    case 1:
                        dialog.setTitle("发现新版本：V" + bean.version);
                        dialog.setMessageWithGravity(bean.versionDesc, Gravity.LEFT);
                        dialog.setLeftButton("取消", new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });
                        dialog.setRightButton("确定", new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // The optional path passes false as the second argument to
                                // create2, and this receiver serves as the download dialog's
                                // cancel callback.
                                DownloadDialog.create2(StoneApp.getTopActivity(), false, bean.appUrl, "", MyJPushReceiver.this).show();

                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                        break;
                    case 2:
                        dialog.setTitle("发现新版本：V" + bean.version);
                        dialog.setMessageWithGravity(bean.versionDesc, Gravity.LEFT);
                        // Type 2 offers only this button, so the non-cancelable dialog leaves no
                        // way to skip the download.
                        dialog.setLeftButton("立刻升级", new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                DownloadDialog.create2(StoneApp.getTopActivity(), true, bean.appUrl, "", MyJPushReceiver.this).show();

                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                        break;
                }
            }
        });
    }

    private void handleClick(Context context, Bundle bundle, int type) {
        // EXTRA_EXTRA holds the ActionTools JSON, including its title, text and content.
        String data = bundle.getString(JPushInterface.EXTRA_EXTRA);

        ActionTools actionData = new Gson().fromJson(data, new TypeToken<ActionTools>() {
        }.getType());

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("_DATA", actionData);
        // NEW_TASK is required because startActivity is called from a receiver context, not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so each call
        // replaces the previous "_DATA" extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // These three values are used only when building the status-bar notification.
        String title = actionData.title;
        String text = actionData.text;
        String action = actionData.content;

        if (pendingIntent != null) {
            if (type == TYPE_OPEN) {
                Activity activity = StoneApp.getTopActivity();

                // CommonActivity is tested first, so when the top activity is one, the action runs
                // in place and MainActivity is not started.
                if (activity instanceof CommonActivity) {
                    actionData.doAction();
                } else if (activity instanceof MainActivity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    context.startActivity(intent);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (type == TYPE_NOTIFY) { // 普通状态栏消息
                NotificationHelper.show(context, title, text, action, pendingIntent);
            }
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Notification ids are ints and the connection flag is a boolean, so reading them with
            // getString would lose their values; every entry is printed as "\nkey:K, value:V".
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 显示一条通知，点击后以广播形式发出“通知已打开”事件
    private void showNotification(Context context, Bundle bundle) {
        // Shows the bundle's title and message; tapping sends an ACTION_NOTIFICATION_OPENED
        // broadcast that carries the original EXTRA_EXTRA, so that data can reach handleClick.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(
                Activity.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setTicker(bundle.getString(JPushInterface.EXTRA_TITLE));
        mBuilder.setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
        mBuilder.setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE));
        mBuilder.setAutoCancel(true);
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        // DEFAULT_SOUND is left out of the defaults so the custom sound set below is the one used.
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

        Notification notification = mBuilder.build();

        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jpush_vibrate);

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        Intent intent = new Intent();
        // Seconds since the epoch, used both as the notification id and as the PendingIntent
        // request code. Example: 5,001 ms and 5,999 ms both give 5, so they share one entry, while
        // 6,000 ms gives a separate one.
        int notifyID = (int) (System.currentTimeMillis() / 1000);

        intent.addCategory(context.getPackageName());
        intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, bundle.getString(JPushInterface.EXTRA_EXTRA));

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentIntent = pendingIntent;
        mNotificationManager.notify(notifyID, notification);
    }

    /**
     * Implements DownloadDialog.CancelCallback for the dialogs started in checkVersion; the body
     * is empty, so a cancel there leaves this receiver unchanged.
     */
    @Override
    public void onCancel2(int type) {

    }
}
