/*
 * A variant of the bank-choice dialog with a text-only list plus separate OK, wallet and
 * change-card buttons. The caller passes a ChooseBank host and the BankBean rows. A row tap, or OK
 * (which uses the first row), goes through pay to the matching host callback. The wallet and
 * change buttons call the host directly. Every click that reaches onClick then dismisses the
 * dialog, as does a tap on the outer frame.
 */
package cn.seldetix.app.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.BankResultBean.BankBean;
import unnamed.DialogUtils;

import java.util.List;

/**
 * 选择银行卡支付
 */
public class ChooseBankwDialog extends DialogUtils.ProgressDialog implements View.OnClickListener, AdapterView.OnItemClickListener{
	private ListView mListView;
	private List<BankBean> mData;
	private ChooseBank fragment;
	/**
	 * Read only in onCreate, so setType must come before the first show. With 2, the divider and
	 * change-card button are hidden; with 1, they are shown; any other value leaves the layout's
	 * own visibility.
	 */
	private int type = 0;

	public ChooseBankwDialog(ChooseBank fragment,List<BankBean> data) {
		// The host's activity is the dialog's context, so getActivity must return a live activity
		// when the dialog is built.
		super(fragment.getActivity(), R.style.Dialog);
		this.fragment = fragment;
		this.mData = data;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_choose_wbank);
		mListView = (ListView) findViewById(R.id.dialog_card_list);
		View vClose = findViewById(R.id.dialog_close);
		View vDivider = findViewById(R.id.dialog_divider);
		View vChange = findViewById(R.id.dialog_change);
		View vOk = findViewById(R.id.dialog_ok);
		vClose.setOnClickListener(this);
		vChange.setOnClickListener(this);
		vOk.setOnClickListener(this);
		mListView.setAdapter(new Adapter());
		mListView.setOnItemClickListener(this);
		// The wallet view shares onClick with the buttons, so it both notifies the host and
		// closes.
		findViewById(R.id.dialog_wallet).setOnClickListener(this);
		if(type == 2){
			vDivider.setVisibility(View.GONE);
			vChange.setVisibility(View.GONE);
		}else if(type == 1) {
			vDivider.setVisibility(View.VISIBLE);
			vChange.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.dialog_frame).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_ok://使用银行卡
			// OK always pays with the first row, so the list must hold at least one entry when OK
			// is pressed, or get(0) throws.
			pay(0);
			break;
		case R.id.dialog_wallet://使用钱包
			fragment.onUseWallet();
			break;
		case R.id.dialog_change://更换银行卡
			fragment.onUseNewCard();
			break;
		// The close view and any other routed view fall through here; they notify nobody and only
		// reach the dismiss below.
		default:
			break;
		}
		// Runs after every branch, so each handled click ends with the dialog closed.
		dismiss();
	}
	
	private class Adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public BankBean getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if(convertView == null){
				holder = new Holder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_bank_item2, mListView, false);
				holder.cardNo = (TextView) convertView.findViewById(R.id.dialog_card_name);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			BankBean bean = getItem(position);
			// Wallet and new-card rows (channels 3 and 4) show a "pay with <name>" label. All
			// other rows show the bank name, card type and card-number tail from BankBean.
			if(bean.payChannel == 3 || bean.payChannel == 4){
				holder.cardNo.setText("使用"+bean.bankName+"支付");
			}else{
				holder.cardNo.setText(bean.bankName+" "+bean.cardType()+"("+bean.cardLastString()+")");
			}
			return convertView;
		}
		
		class Holder{
			TextView cardNo;
		}
	}
	
	/**
	 * Same channel routing as the row labels: 3 goes to the wallet, 4 to a new card, and anything
	 * else hands the list position to onChooseBank.
	 */
	private void pay(int position){
		BankBean bean = mData.get(position);
		if(bean.payChannel == 3){//使用钱包
			fragment.onUseWallet();
		}else if(bean.payChannel == 4){//新建银行卡
			fragment.onUseNewCard();
		}else{//选择添加过的银行卡
			fragment.onChooseBank(position);
		}
		dismiss();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses the position, because the adapter's ids are all 0.
		pay(position);
	}

	public void setType(int type){
		this.type = type;
	}
	
	public static interface ChooseBank{
		Activity getActivity();
		void onChooseBank(int id);
		void onUseWallet();
		void onUseNewCard();
	}
}
