/*
 * Invite page whose submit button opens a share dialog on each tap.
 */
package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.ShareDialog;

/**
 * 邀请码
 */
public class InviteFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite, parent, false);
    }

    @Override
    protected void initViews(View root) {
        TextView sumbitView = (TextView) findView(R.id.invite_submit);
        sumbitView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A new dialog instance is created on every tap, always with the same two
                // arguments, and shown at once.
                ShareDialog shareDialog = new ShareDialog(context, 5, "");
                shareDialog.show();
            }
        });
    }
}
