/*
 * Shows a dialog that lists bank cards and pay channels, plus wallet, change and OK buttons; each
 * click ends in one of three listener callbacks or a close, followed by a dismiss. Like
 * BankChooseDialog, it builds its views in onCreate, reads mode only there, and renders each
 * BankBean from the shared banks list as a one-line label. Row taps and the OK button both pass
 * through selectBank, which chooses a callback by payChannel. OK always picks the entry at index
 * 0.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.BankResultBean.BankBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class WalletBankChooseDialog extends DialogUtils.ProgressDialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private WalletBankSelectListener listener;
    private List<BankBean> banks;
    private ListView listView;
    /**
     * Read in onCreate: 2 hides the divider and the change button, 1 shows them, and any other
     * value keeps the layout defaults.
     */
    private int mode = 0;

    public WalletBankChooseDialog(WalletBankSelectListener listener, List<BankBean> banks) {
        // getActivity is called here for the dialog's context, so it must already return a usable
        // Activity.
        super(listener.getActivity(), R.style.Dialog);
        this.listener = listener;
        this.banks = banks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_choose_wbank);
        listView = (ListView) findViewById(R.id.dialog_card_list);
        final View closeView = findViewById(R.id.dialog_close);
        final View changeView = findViewById(R.id.dialog_change);
        final View dividerView = findViewById(R.id.dialog_divider);
        final View walletView = findViewById(R.id.dialog_wallet);
        final View okView = findViewById(R.id.dialog_ok);
        // The close, change, OK and wallet views all share onClick.
        closeView.setOnClickListener(this);
        changeView.setOnClickListener(this);
        okView.setOnClickListener(this);
        listView.setAdapter(new WalletBankAdapter());
        listView.setOnItemClickListener(this);
        walletView.setOnClickListener(this);
        if (mode == 2) {
            dividerView.setVisibility(View.GONE);
            changeView.setVisibility(View.GONE);
        } else if (mode == 1) {
            dividerView.setVisibility(View.VISIBLE);
            changeView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.dialog_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
        // OK selects index 0 through selectBank, so the list must not be empty when OK is tapped.
        case R.id.dialog_ok:
            selectBank(0);
            break;
        // The wallet and change buttons call their callbacks directly, without looking at the
        // list.
        case R.id.dialog_wallet:
            listener.onWalletChannelSelected();
            break;
        case R.id.dialog_change:
            listener.onBankChannelSelected();
            break;
        default:
            break;
        }
        // Reached after every case, so each of these clicks closes the dialog. The close view has
        // no case and only does this.
        dismiss();
    }

    /**
     * payChannel 3 calls onWalletChannelSelected, 4 calls onBankChannelSelected, and any other
     * value calls onBankSelected with the index. For example, index 1 with payChannel 2 calls
     * onBankSelected(1). The index must be inside banks.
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

    class WalletBankAdapter extends BaseAdapter {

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
            // Every row reports id 0, so only the position identifies the row.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WalletViewHolder walletHolder = null;
            // Inflates only when no recycled view is passed in and keeps the name view in a tag
            // for reuse.
            if (convertView == null) {
                walletHolder = new WalletViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.dialog_choose_bank_item2, listView, false);
                walletHolder.nameView = (TextView) convertView.findViewById(R.id.dialog_card_name);
                convertView.setTag(walletHolder);
            } else {
                walletHolder = (WalletViewHolder) convertView.getTag();
            }
            BankBean bean = getBank(position);
            // Channel rows read "使用" + bankName + "支付". Card rows join bankName, cardType() and
            // cardLastString(); for example, "X", "T" and "1234" give "X T(1234)".
            if (bean.payChannel == 3 || bean.payChannel == 4) {
                walletHolder.nameView.setText("使用" + bean.bankName + "支付");
            } else {
                walletHolder.nameView.setText(bean.bankName + " " + bean.cardType() + "("
                        + bean.cardLastString() + ")");
            }
            return convertView;
        }

        class WalletViewHolder {
            TextView nameView;
        }

        public BankBean getBank(int position) {
            return banks.get(position);
        }
    }

    /**
     * 设置对话框模式
     */
    public void setMode(int mode) {
        // Has an effect only when set before onCreate runs, since mode is read nowhere else.
        this.mode = mode;
    }

    /**
     * 银行和钱包选择回调对象
     */
    public interface WalletBankSelectListener {
        /**
         * Called in the constructor to supply the dialog's context.
         */
        Activity getActivity();

        void onBankSelected(int index);

        void onWalletChannelSelected();

        void onBankChannelSelected();
    }
}
