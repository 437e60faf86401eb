package cn.seldetix.app.ui.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.UserBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.TitleBarBuilder;

/**
 * 交易密码管理 (account centre): offers setting the trade password while none is set, else
 * changing it; both go to TradePasswordFragment.
 */
public class ManagerPasswordFragment extends BaseFragment implements View.OnClickListener {

    private ApiRequest<UserBean> userRequest;
    private View setView;
    private View modifyView;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        userRequest = new ApiRequest<UserBean>(context, true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager_password, container, false);
    }

    @Override
    protected void initView(View view) {
        new TitleBarBuilder(view).setTitle("交易密码")
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getActivity().onBackPressed();
                    }
                });
        setView = view.findViewById(R.id.manager_pwd_set);
        modifyView = view.findViewById(R.id.manager_pwd_modify);
        setView.setOnClickListener(this);
        modifyView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // payPassword is "1" once a trade password is set.
        NetApi.getUserInfo(userRequest, new ApiCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean user) {
                boolean hasPassword = "1".equals(user.payPassword);
                setView.setVisibility(hasPassword ? View.GONE : View.VISIBLE);
                modifyView.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(context, TradePasswordFragment.class);
        intent.putExtra("_TYPE", v.getId() == R.id.manager_pwd_modify ? TradePasswordFragment.TYPE_MODIFY : TradePasswordFragment.TYPE_SET);
        startFragmentForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }
}
