package cn.seldetix.app.ui.fragment.personal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.TitleBarBuilder;
import unnamed.ToastUtil;

/**
 * 微信关注: names the app's official account, copies the name and opens WeChat to search for it.
 */
public class WechatFragment extends BaseFragment implements View.OnClickListener {

    private String account;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wechat, container, false);
    }

    @Override
    protected void initView(View view) {
        new TitleBarBuilder(view).setTitle("微信关注")
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getActivity().onBackPressed();
                    }
                });
        account = getString(R.string.app_name);
        ((TextView) view.findViewById(R.id.wechat_account)).setText("在微信中搜索公众号“" + account + "”并关注，及时获取活动和回款消息");
        view.findViewById(R.id.wechat_follow).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("wechat", account));
        Intent wechat = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (wechat == null) {
            ToastUtil.show("公众号已复制，请安装微信后关注");
        } else {
            ToastUtil.show("公众号已复制");
            startActivity(wechat);
        }
    }
}
