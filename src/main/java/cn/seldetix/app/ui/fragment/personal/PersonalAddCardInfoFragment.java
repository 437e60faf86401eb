/*
 * Second step of adding a bank card: shows the card-info layout under the title "添加银行卡信息".
 * PersonalAddCardFragment opens it with "_NAME" and "_CARD" arguments, while its own initView only
 * runs the base setup.
 */
package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

public class PersonalAddCardInfoFragment extends BaseFragment{

    private EditText infoEdit;
    private CheckBox agreeCheckBox;
    private View infoView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected String getTitle() {
        return "添加银行卡信息";
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_card_info, container, false);
    }

    @Override
    protected void initView(View parent) {
        super.initView(parent);

    }
}
