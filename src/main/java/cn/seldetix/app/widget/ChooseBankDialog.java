/*
 * Shows a centered bottom-of-payment dialog where the user picks how to pay: a saved card, the
 * wallet, or a new card. The caller passes a ChooseBank host, the list of BankBean rows and a code
 * string. The inner adapter draws each row, and a tick marks rows whose bank name appears in that
 * code. A row tap goes through onItemClick to pay, which calls the matching host callback and then
 * dismisses. The close view, the OK view and the outer frame only dismiss.
 */
package cn.seldetix.app.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.BankResultBean.BankBean;
import unnamed.DialogUtils;

import java.util.List;

import luki.x.util.WidgetUtils;

/**
 * 选择银行卡支付
 */
public class ChooseBankDialog extends DialogUtils.ProgressDialog implements View.OnClickListener, AdapterView.OnItemClickListener{
	private ListView mListView;
	private List<BankBean> mData;
	/**
	 * Matched by substring against each row's bankName to decide which row gets the tick. It is
	 * dereferenced for every row with a non-empty name, so it must not be null.
	 */
	private String backCode;
	private ChooseBank fragment;
	/**
	 * Read only in onCreate, so setType has to be called before the dialog is first shown to have
	 * any effect.
	 */
	private int type = 0;

	public ChooseBankDialog(ChooseBank fragment,List<BankBean> data,String backcode) {
		// The host's activity becomes the dialog's context, so getActivity must return a live
		// activity at construction time.
		super(fragment.getActivity(), R.style.Dialog);
		this.fragment = fragment;
		this.mData = data;
		this.backCode = backcode;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_choose_bank);
		mListView = (ListView) findViewById(R.id.dialog_card_list);
		View vClose = findViewById(R.id.dialog_close);
		View vDivider = findViewById(R.id.dialog_divider);
		View vOk = findViewById(R.id.dialog_ok);
		vClose.setOnClickListener(this);
		vOk.setOnClickListener(this);
		mListView.setAdapter(new Adapter());
		mListView.setOnItemClickListener(this);
		if(type == 2){
			vDivider.setVisibility(View.GONE);
		}else if(type == 2){
			vDivider.setVisibility(View.VISIBLE);
		}
		// A tap on the outer frame dismisses without choosing anything.
		findViewById(R.id.dialog_frame).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Only a default branch exists, so the close and OK views both just dismiss; choosing
		// happens only through a row tap.
		switch (v.getId()) {
		default:
			dismiss();
			break;
		}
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
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_bank_item, mListView, false);
				holder.cardNo = (TextView) convertView.findViewById(R.id.dialog_card_name);
				holder.banckIcon = (ImageView) convertView.findViewById(R.id.dialog_banck);
				holder.check = (ImageView) convertView.findViewById(R.id.dialog_check);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			BankBean bean = getItem(position);
			// Channel 3 and channel 4 rows are not cards: they get a fixed icon and a "pay with
			// <name>" label. Every other channel is treated as a saved card.
			if(bean.payChannel == 3 || bean.payChannel == 4){
				if(bean.payChannel == 3){
					holder.banckIcon.setImageResource(R.drawable.icon_new_walt);
				}else if(bean.payChannel == 4){
					holder.banckIcon.setImageResource(R.drawable.icon_new_bank);
				}
				holder.cardNo.setText("使用"+bean.bankName+"支付");
			}else{
				// The icon resource is looked up by a name built from the bank code, with
				// bank_default passed alongside; for example, bankCode "ABC" yields the name
				// "banks_ABC".
				holder.banckIcon.setImageResource(WidgetUtils.getRes(StoneApp.getApp(), R.drawable.bank_default, "banks_"+bean.bankCode, WidgetUtils.ResType.DRAWABLE));
				// Saved-card label: bank name, card type, and the tail of the card number in
				// parentheses, as produced by BankBean.
				holder.cardNo.setText(bean.bankName+" "+bean.cardType()+"("+bean.cardLastString()+")");
			}
			// 显示已选中的银行卡
			if(!TextUtils.isEmpty(bean.bankName)){
				// contains is a substring test. A backCode of "X Bank 1234" ticks a row named "X
				// Bank". Each branch sets visibility explicitly, because recycled rows would
				// otherwise keep a stale tick.
				if(backCode.contains(bean.bankName)){
					holder.check.setVisibility(View.VISIBLE);
				}else {
					holder.check.setVisibility(View.GONE);
				}
			}else{
				holder.check.setVisibility(View.GONE);
			}
			return convertView;
		}
		
		class Holder{
			TextView cardNo;
			ImageView banckIcon,check;
		}
	}
	
	/**
	 * Routes by payChannel in the same order the adapter uses for icons. For saved cards, the list
	 * position is what the host receives, not a card id.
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
		// The id argument is ignored; the adapter reports 0 for every row.
		pay(position);
	}

	public void setType(int type){
		this.type = type;
	}
	
	/**
	 * Callbacks the dialog uses: getActivity supplies the context, and the other three receive the
	 * user's choice.
	 */
	public static interface ChooseBank{
		Activity getActivity();
		void onChooseBank(int id);
		void onUseWallet();
		void onUseNewCard();
	}
}
