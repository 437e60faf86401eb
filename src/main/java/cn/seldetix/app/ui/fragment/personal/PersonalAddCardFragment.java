/*
 * Collects a card holder name and card number, then opens PersonalAddCardInfoFragment with them as
 * the arguments "_NAME" and "_CARD", started for a result with request code 1. The result comes
 * back through onFragmentResult.
 */
package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PersonalAddCardFragment extends BaseFragment{

    private EditText nameEdit, numberEdit;
    private View submitButton;
    private String cardName, cardNumber;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_add_card, container, false);
    }

    @Override
    protected void initView(View parent) {
       nameEdit = (EditText) findView(R.id.add_card_name);
       numberEdit = (EditText) findView(R.id.add_card_number);
       submitButton = findView(R.id.buy_submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Both fields are read on each tap, so the arguments carry exactly what was typed
                // at that moment.
                cardName = nameEdit.getText().toString();
                cardNumber = numberEdit.getText().toString();
                PersonalAddCardInfoFragment infoFragment = new PersonalAddCardInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("_NAME", cardName);
                bundle.putString("_CARD", cardNumber);
                infoFragment.setArguments(bundle);
                // Request code 1 comes back as requestCode in onFragmentResult when the info page
                // returns.
                startFragmentForResult(infoFragment, 1);
            }
        });
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        Log.e("xxx","sss");
    }
}
