package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.UserBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.TitleBarBuilder;
import unnamed.ToastUtil;

/**
 * 交易密码: "_TYPE" 1 sets it, 2 changes it (old, new), 4 checks it before a purchase and answers
 * RESULT_OK with the opener's "_CHOOSE" back. Set and change answer RESULT_OK too.
 */
public class TradePasswordFragment extends BaseFragment implements View.OnClickListener {

    public static final int TYPE_SET = 1;
    public static final int TYPE_MODIFY = 2;
    public static final int TYPE_VERIFY = 4;

    private int type;
    private int choose;
    private EditText oldEdit;
    private EditText newEdit;
    private EditText confirmEdit;
    private ApiRequest<UserBean> userRequest;
    private ApiRequest<Object> verifyRequest;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        type = args.getInt("_TYPE", TYPE_SET);
        choose = args.getInt("_CHOOSE");
        userRequest = new ApiRequest<UserBean>(context, true);
        verifyRequest = new ApiRequest<Object>(context, true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade_password, container, false);
    }

    @Override
    protected void initView(View view) {
        String title = type == TYPE_MODIFY ? "修改交易密码" : (type == TYPE_VERIFY ? "输入交易密码" : "设置交易密码");
        new TitleBarBuilder(view).setTitle(title)
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getActivity().onBackPressed();
                    }
                });
        oldEdit = (EditText) view.findViewById(R.id.trade_pwd_old);
        newEdit = (EditText) view.findViewById(R.id.trade_pwd_new);
        confirmEdit = (EditText) view.findViewById(R.id.trade_pwd_confirm);
        // Set asks for the new password twice, verify for the current one only.
        oldEdit.setVisibility(type == TYPE_SET ? View.GONE : View.VISIBLE);
        newEdit.setVisibility(type == TYPE_VERIFY ? View.GONE : View.VISIBLE);
        confirmEdit.setVisibility(type == TYPE_VERIFY ? View.GONE : View.VISIBLE);
        if (type == TYPE_VERIFY) {
            oldEdit.setHint("请输入交易密码");
        }
        view.findViewById(R.id.trade_pwd_submit).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String old = oldEdit.getText().toString();
        String password = newEdit.getText().toString();
        if (type != TYPE_SET && !isPassword(old)) {
            return;
        }
        if (type == TYPE_VERIFY) {
            verify(old);
            return;
        }
        if (!isPassword(password)) {
            return;
        }
        if (!password.equals(confirmEdit.getText().toString())) {
            ToastUtil.showWarning("两次输入的密码不一致");
            return;
        }
        if (type == TYPE_MODIFY) {
            NetApi.modifyPayPassword(userRequest, password, old, new Done("交易密码修改成功"));
        } else {
            NetApi.setPayPassword(userRequest, password, new Done("交易密码设置成功"));
        }
    }

    private boolean isPassword(String password) {
        if (!password.matches("\\d{6}")) {
            ToastUtil.showWarning("交易密码为6位数字");
            return false;
        }
        return true;
    }

    private void verify(String password) {
        NetApi.verifyPayPassword(verifyRequest, password, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Bundle data = new Bundle();
                data.putInt("_CHOOSE", choose);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private class Done extends ApiCallback<UserBean> {
        private final String message;

        Done(String message) {
            this.message = message;
        }

        @Override
        public void onSuccess(UserBean user) {
            ToastUtil.show(message);
            setResult(RESULT_OK, null);
            finish();
        }
    }
}
