/*
 * Shows a centered dialog that lists bank cards and pay channels, and turns a row tap into one of
 * three listener callbacks. The constructor only stores the listener, the list and the selected
 * name. The views are built in onCreate, which is also the only place mode is read, so setMode has
 * effect only before the dialog is first created. BankAdapter renders each BankBean from the
 * shared banks list and shows a check mark on the row whose label matches selectedName.
 * onItemClick passes the row position to selectBank, which picks the callback by payChannel and
 * then dismisses.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.BankResultBean.BankBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import luki.x.util.WidgetUtils;

public class BankChooseDialog extends DialogUtils.ProgressDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private BankSelectListener listener;
    private List<BankBean> banks;
    private ListView listView;
    /**
     * The label of the current choice, compared with each row's label to decide its check mark.
     * contains and equals are called on it, so it must not be null.
     */
    private String selectedName;
    /**
     * Read only in onCreate, where the value 2 hides the divider.
     */
    private int mode = 0;

    public BankChooseDialog(BankSelectListener listener, List<BankBean> banks, String selectedName) {
        // getActivity is called here for the dialog's context, so it must already return a usable
        // Activity when the dialog is constructed.
        super(listener.getActivity(), R.style.Dialog);
        this.listener = listener;
        this.banks = banks;
        this.selectedName = selectedName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full
        // width and its height fits the list.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_choose_bank);
        listView = (ListView) findViewById(R.id.dialog_card_list);
        final View closeView = findViewById(R.id.dialog_close);
        final View dividerView = findViewById(R.id.dialog_divider);
        final View okView = findViewById(R.id.dialog_ok);
        closeView.setOnClickListener(this);
        okView.setOnClickListener(this);
        listView.setAdapter(new BankAdapter());
        listView.setOnItemClickListener(this);
        // With mode 2 the divider is hidden. Any other mode leaves the divider's visibility as the
        // layout defines it.
        if (mode == 2) {
            dividerView.setVisibility(View.GONE);
        } else if (mode == 2) {
            dividerView.setVisibility(View.VISIBLE);
        }
        // A tap on the surrounding frame dismisses the dialog without a selection.
        findViewById(R.id.dialog_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    /**
     * The close and OK views both land here. No id has its own case, so either one only dismisses
     * the dialog and calls no listener method.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
        default:
            break;
        }
        dismiss();
    }

    /**
     * Maps a row to a callback: payChannel 3 calls onWalletChannelSelected, 4 calls
     * onBankChannelSelected, and any other value calls onBankSelected with the list index. For
     * example, index 2 with payChannel 1 calls onBankSelected(2). The index must be inside banks,
     * and the dialog is dismissed in every case.
     */
    private void selectBank(int index) {
        BankBean bean = banks.get(index);
        if (bean.payChannel == 3) {
            listener.onWalletChannelSelected();
        } else if (bean.payChannel == 4) {
            listener.onBankChannelSelected();
        } else {
            listener.onBankSelected(index);
        }
        dismiss();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        selectBank(position);
    }

    /**
     * Reads the dialog's banks field directly instead of keeping its own copy of the list.
     */
    class BankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return banks.size();
        }

        @Override
        public Object getItem(int position) {
            return getBank(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so only the position identifies the chosen row.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when no recycled view is passed in, and stores its three child
            // views in a ViewHolder tag so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_bank_item,
                        listView, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.dialog_card_name);
                holder.logoView = (ImageView) convertView.findViewById(R.id.dialog_banck);
                holder.checkView = (ImageView) convertView.findViewById(R.id.dialog_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BankBean bean = getBank(position);
            // Channel rows (payChannel 3 or 4) get a fixed icon and the label "使用" + bankName +
            // "支付". They are checked when selectedName contains bankName; for example, bankName
            // "X" matches the selectedName "使用X支付".
            if (bean.payChannel == 3 || bean.payChannel == 4) {
                String cardsName = bean.bankName;
                if (bean.payChannel == 3) {
                    holder.logoView.setImageResource(R.drawable.icon_new_walt);
                } else if (bean.payChannel == 4) {
                    holder.logoView.setImageResource(R.drawable.icon_new_bank);
                }
                // An empty bankName is never checked, because every string contains the empty
                // string and would otherwise match.
                if (!TextUtils.isEmpty(cardsName)) {
                    if (selectedName.contains(cardsName)) {
                        // Each branch sets the check mark explicitly to VISIBLE or GONE, because a
                        // recycled row still carries the previous row's state.
                        holder.checkView.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkView.setVisibility(View.GONE);
                    }
                } else {
                    holder.checkView.setVisibility(View.GONE);
                }
                holder.nameView.setText("使用" + bean.bankName + "支付");
            } else {
                // Card rows must match exactly. With bankName "X" and cardLastString "1234" the
                // key is "X(尾号1234)", and selectedName must equal it. The label on screen uses a
                // different format.
                String cardsName = bean.bankName + "(尾号" + bean.cardLastString() + ")";
                holder.logoView.setImageResource(WidgetUtils.a(StoneApp.getAppContext(), R.drawable.bank_default, "banks_" + bean.bankCode, WidgetUtils.ResType.DRAWABLE));
                holder.nameView.setText(bean.bankName + " " + bean.cardType() + "(" + bean.cardLastString() + ")");
                if (!TextUtils.isEmpty(cardsName)) {
                    if (selectedName.equals(cardsName)) {
                        holder.checkView.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkView.setVisibility(View.GONE);
                    }
                } else {
                    holder.checkView.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            ImageView logoView;
            ImageView checkView;
        }

        public BankBean getBank(int position) {
            return banks.get(position);
        }
    }

    /**
     * Has an effect only if called before onCreate runs.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * This dialog calls only getActivity and the three selection callbacks.
     */
    public interface BankSelectListener {
        
        Activity getActivity();

        void onBankSelected(int index);

        void onWalletChannelSelected();

        void onBankChannelSelected();

        /**
         * The buying page's order steps, also driven by VerifyCodeDialog.
         */
        Activity getActivity2();

        void setVerifyCode(String verifyCode);

        void setRechargeNo(String rechargeNo);

        void setRequestId(String requestId);

        void setRequestNo(String requestId);

        void setPayWay(int payWay);

        void requestVerifyCode();

        void doInvest();

        void startPay(String yTPayNotify, String riskItem);
    }
}
