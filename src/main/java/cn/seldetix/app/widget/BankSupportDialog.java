/*
 * Shows a centered, full-width dialog that lists the supported banks and each one's limit text,
 * drawn from a fixed in-memory list. onCreate inflates the layout and attaches the inner adapter,
 * which reads mData and turns each BankSupportBean into one row. Clicks on the OK view or on the
 * content view both go to onClick, which closes the dialog. Touching outside or pressing back also
 * cancels it.
 */
package cn.seldetix.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.seldetix.app.R;
import unnamed.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class BankSupportDialog extends DialogUtils.ProgressDialog implements View.OnClickListener{
	private ListView mListView;
	private View vOk;
	
	public BankSupportDialog(Context context) {
		super(context, R.style.Dialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full width and content height: the dialog stretches across the screen but grows only as
		// tall as the list needs.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_support_bank);
		mListView = (ListView) findViewById(R.id.dialog_card_list);
		vOk = findViewById(R.id.dialog_ok);
		vOk.setOnClickListener(this);
		mListView.setAdapter(new Adpater());
		// A fully transparent selector, so tapping a row shows no highlight; rows have no click
		// action.
		mListView.setSelector(new ColorDrawable(0));
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		// Registered on the content view as well, so a tap anywhere on the dialog's body closes it
		// through onClick.
		findViewById(R.id.dialog_content).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only a default branch exists, so every view routed here, whichever its id, dismisses the
		// dialog.
		switch (v.getId()) {
		default:
			dismiss();
			break;
		}
	}
	private class Adpater extends BaseAdapter {
		
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public BankSupportBean getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; nothing here reads item ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// View-holder reuse: a new row is inflated only when the list has no recycled view to
			// hand over; otherwise the holder stored in its tag is reused.
			if(convertView == null){
				holder = new Holder();
				// Inflated against mListView with attachToRoot false, so the row gets list layout
				// params without being added to the list here.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_support_bank_item, mListView, false);
				holder.bankName = (TextView) convertView.findViewById(R.id.bankName);
				holder.bankLimit = (TextView) convertView.findViewById(R.id.bankLimit);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			BankSupportBean bean = getItem(position);
			// Both texts are set on every call, so a recycled row never keeps the previous bank's
			// values.
			holder.bankLimit.setText(bean.bankLimit);
			holder.bankName.setText(bean.bankName);
			return convertView;
		}
		
		class Holder{
			TextView bankName;
			TextView bankLimit;
		}
	}
	
	/**
	 * An anonymous ArrayList subclass whose instance initializer adds 14 entries. Field
	 * initializers run during construction, so the list is full before onCreate attaches the
	 * adapter.
	 */
	private List<BankSupportBean> mData = new ArrayList<BankSupportBean>(){
		private static final long serialVersionUID = 1L;
	{
		add(new BankSupportBean("农业银行","2万"));
		add(new BankSupportBean("工商银行"));
		add(new BankSupportBean("招商银行"));
		add(new BankSupportBean("中国银行"));
		add(new BankSupportBean("建设银行"));
		add(new BankSupportBean("光大银行"));
		add(new BankSupportBean("华夏银行"));
		add(new BankSupportBean("中信银行"));
		add(new BankSupportBean("信业银行"));
		add(new BankSupportBean("邮储银行","1万"));
		add(new BankSupportBean("平安银行"));
		add(new BankSupportBean("浦发银行"));
		add(new BankSupportBean("广发银行"));
		add(new BankSupportBean("民生银行"));
	}};
	
	private class BankSupportBean{
		public BankSupportBean(String name){
			bankName = name;
		}
		public BankSupportBean(String name,String limit){
			bankName = name;
			bankLimit= limit;
		}
		String bankName;
		/**
		 * The default limit text. The one-argument constructor keeps it, and the two-argument one
		 * overwrites it; the first and tenth entries use the latter.
		 */
		String bankLimit = "5万";
	}
}
