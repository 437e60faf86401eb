package cn.seldetix.app.ui.fragment.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.BankResultBean.BankBean;
import cn.seldetix.app.bean.CityBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.TitleBarBuilder;
import unnamed.ToastUtil;

/**
 * 完善银行卡信息: the branch name and area (province, then city) of a bound card. The card comes
 * as "_DATA" (a BankBean, from the account centre) or as its number in "_CARD" (actions).
 */
public class ModifyBankInfoFragment extends BaseFragment implements View.OnClickListener {

    private String cardNo;
    private BankBean bank;
    private String area;
    private String areaId;
    private TextView areaView;
    private EditText branchEdit;
    private ApiRequest<List<CityBean>> cityRequest;
    private ApiRequest<Object> saveRequest;

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        bank = (BankBean) args.getSerializable("_DATA");
        cardNo = bank != null ? bank.bankCardNo : args.getString("_CARD");
        cityRequest = new ApiRequest<List<CityBean>>(context, true);
        saveRequest = new ApiRequest<Object>(context, true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_bank_info, container, false);
    }

    @Override
    protected void initView(View view) {
        new TitleBarBuilder(view).setTitle("完善银行卡信息")
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getActivity().onBackPressed();
                    }
                });
        TextView cardView = (TextView) view.findViewById(R.id.modify_bank_card);
        areaView = (TextView) view.findViewById(R.id.modify_bank_area);
        branchEdit = (EditText) view.findViewById(R.id.modify_bank_branch);
        if (bank != null) {
            cardView.setText(bank.bankName + " 尾号" + bank.cardLastString());
            area = bank.area;
            areaId = bank.areaId;
            areaView.setText(area);
            branchEdit.setText(bank.bankAddress);
        } else {
            cardView.setText(cardNo);
        }
        areaView.setOnClickListener(this);
        view.findViewById(R.id.modify_bank_submit).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.modify_bank_area) {
            chooseArea(0, "选择省份");
        } else {
            save();
        }
    }

    /** Lists the places under parentId (0: provinces); a place with none under it is the area. */
    private void chooseArea(final long parentId, final String title) {
        NetApi.getCityList(cityRequest, parentId, new ApiCallback<List<CityBean>>() {
            @Override
            public void onSuccess(final List<CityBean> cities) {
                if (cities == null || cities.isEmpty()) {
                    return;
                }
                new AlertDialog.Builder(context).setTitle(title)
                        .setAdapter(new ArrayAdapter<CityBean>(context, android.R.layout.simple_list_item_1, cities),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CityBean city = cities.get(which);
                                        area = city.fullName;
                                        areaId = String.valueOf(city.id);
                                        areaView.setText(area);
                                        if (parentId == 0) {
                                            chooseArea(city.id, "选择城市");
                                        }
                                    }
                                }).show();
            }
        });
    }

    private void save() {
        String branch = branchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            ToastUtil.showWarning("请选择开户行所在地区");
            return;
        }
        if (TextUtils.isEmpty(branch)) {
            ToastUtil.showWarning("请输入开户支行名称");
            return;
        }
        NetApi.bindBranchBankName(saveRequest, cardNo, branch, area, areaId, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.show("保存成功");
                setResult(RESULT_OK, null);
                finish();
            }
        });
    }
}
