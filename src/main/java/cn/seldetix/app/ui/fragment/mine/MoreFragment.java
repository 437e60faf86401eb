/*
 * Shows the "more" menu: a title bar with back, entries for FAQ, feedback, about and rating in a
 * market app, plus a version row. onInit reads currentVersion from the saved state. initViews
 * shows the version row only when that string is non-empty and has no "0", and a tap on the row
 * calls checkVersion. checkVersion queries NetApi.checkVersionV2 and, for upgrade type 1 or 2,
 * shows a non-cancellable dialog that can start DownloadDialog with this fragment as its callback.
 * onConfirm dials the number shown in phoneText.
 */
package cn.seldetix.app.ui.fragment.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.VersionBean2;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.ChannelConfigUtil;
import unnamed.ConfirmPopup;
import unnamed.DownloadDialog;
import unnamed.MessageDialog;
import unnamed.PageNavigator;
import unnamed.NetApi;
import unnamed.StringUtils;
import unnamed.TitleBarBuilder;
import unnamed.UserPrefs;

public class MoreFragment extends BaseFragment implements OnClickListener, DownloadDialog.CancelCallback, ConfirmPopup.ConfirmCallback {

    /**
     * 菜单头部布局
     */
    private View headerView;

    /**
     * 拨号按钮
     */
    private TextView phoneText;


    /**
     * Its visibility is decided once in initViews from currentVersion.
     */
    private RelativeLayout versionCodeLayout;
    /**
     * Created in onViewCreated before initViews, so the version row's click always finds it set.
     */
    private ApiRequest<VersionBean2> versionRequester;
    /**
     * Read from the saved state under the key "mBankCode".
     */
    private String currentVersion;
    private TextView versionCodeText;
    private ConfirmPopup confirmPopup = null;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerView = inflater.inflate(R.layout.fragment_mine_header, container, false);
        return headerView;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Reads the bundle directly, so a null savedInstanceState here throws
        // NullPointerException.
        currentVersion = savedInstanceState.getString("mBankCode");
    }

    @Override
    protected void onViewCreated(View rootView) {
        versionRequester = new ApiRequest<VersionBean2>(getContext());
        new TitleBarBuilder(rootView)
                .setTitle("更多")
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View arg0) {
                        VdsAgent.onClick(this, arg0);
                        activity.onBackPressed();
                    }
                }).getRootView();
        initViews();
    }

    private void initViews() {
        findView(R.id.invite_friend).setOnClickListener(this);
        findView(R.id.vomit_us).setOnClickListener(this);
        findView(R.id.about_us).setOnClickListener(this);
        findView(R.id.encourage_us).setOnClickListener(this);
        versionCodeLayout = (RelativeLayout) findView(R.id.version_code);
        versionCodeText = (TextView) findView(R.id.xt_version_code);
        // The text is set even when the row ends up hidden; for example, "1.2" gives "v1.2可更新",
        // and a null version prints "vnull" but the row is then hidden.
        versionCodeText.setText("v" + currentVersion + "可更新");
        if(!StringUtils.isEmpty(currentVersion)){
            // Any '0' character hides the row: "1.0" and "10.1" are hidden, while "2.1" is shown.
            if(currentVersion.contains("0")){
                versionCodeLayout.setVisibility(View.GONE);
            }else{
                versionCodeLayout.setVisibility(View.VISIBLE);
            }
        }else{
            versionCodeLayout.setVisibility(View.GONE);
        }
        versionCodeLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                checkVersion();
            }
        });
    }

    private void checkVersion() {
        NetApi.checkVersionV2(versionRequester, new ApiCallback<VersionBean2>() {
            @Override
            public void onError(int error, String message) {
            }

            @Override
            public void onSuccess(final VersionBean2 bean) {
                // The dialog is built on the application context and can be closed only through
                // its buttons.
                final MessageDialog dialog = new MessageDialog(StoneApp.getInstance());
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                switch (bean.upgradeType) {
                    case 1:
                        // Type 1 offers a choice: cancel closes the dialog, and confirm starts the
                        // download.
                        dialog.setTitle("发现新版本：V" + bean.version);
                        dialog.setMessageWithGravity(bean.versionDesc, Gravity.LEFT);
                        dialog.setLeftButton("取消", new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });
                        dialog.setRightButton("确定", new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // The only difference from the type 2 path is this false, while
                                // type 2 passes true to create2.
                                DownloadDialog.create2(StoneApp.getInstance(), false, bean.appUrl, "",MoreFragment.this).show();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    case 2:
                        // Type 2 has only the upgrade button, and with cancelling turned off the
                        // dialog can be left only by starting the download.
                        dialog.setTitle("发现新版本：V" + bean.version);
                        dialog.setMessageWithGravity(bean.versionDesc, Gravity.LEFT);
                        dialog.setLeftButton("立刻升级", new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                DownloadDialog.create2(StoneApp.getInstance(), true, bean.appUrl, "",MoreFragment.this).show();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    // Any other upgradeType shows no dialog.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.invite_friend:
                PageNavigator.openFaq(context);
                break;
            case R.id.vomit_us:
                // Feedback needs a login; without a token the login page opens instead.
                if (UserPrefs.hasToken()) {
                    PageNavigator.openFeedback(context);
                } else {
                    PageNavigator.openLogin(context, false, true);
                }
                break;
            case R.id.encourage_us:
                Intent intent = ChannelConfigUtil.getMarketIntent(context);
                // The market intent is started only when some activity can handle it, which avoids
                // ActivityNotFoundException.
                if (ChannelConfigUtil.isIntentAvailable(context, intent)) {
                    startActivity(intent);
                }
                break;
            case R.id.about_us:
                PageNavigator.openAbout(context);
                break;
        }
    }

    @Override
    public void onConfirm(int btn) {
        // ACTION_CALL dials directly and needs the CALL_PHONE permission; the btn value is not
        // used.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneText.getText().toString()));
        startActivity(intent);
    }

    @Override
    public void onCancel2(int checkType) {
    }
}
