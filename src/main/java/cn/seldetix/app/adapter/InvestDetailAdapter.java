/*
 * Feeds a sticky-header list with the repayment schedule of one investment. setData normalises the
 * bean, greys every entry after the first one with status 1, and records the section boundary.
 * getView then draws each due entry, and getHeaderView draws one shared header with the payout
 * card or wallet. Every row has header id 0, so one header covers the whole list.
 */
package cn.seldetix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.InvestDetailBean;
import unnamed.ToastUtil;

import java.util.ArrayList;

import luki.x.util.WidgetUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class InvestDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	
	private Context context;
	/**
	 * Start positions of the two index sections. Only the second entry ever changes, and it is 0
	 * unless the list holds more than one item.
	 */
	private int[] mSectionIndices = {0, 0};
	/**
	 * Never null. setData replaces a null argument and a null dueBeanList with empty ones, so
	 * getCount and getItem can read the list directly.
	 */
	private InvestDetailBean mData = new InvestDetailBean();

	public InvestDetailAdapter(Context context) {
		super();
		this.context = context;
	}
	
	public void setData(InvestDetailBean data) {
		if (data == null) {
			data = new InvestDetailBean();
		}
		if (data.dueBeanList == null) {
			data.dueBeanList = new ArrayList<InvestDetailBean.DueBean>();
		}
		// 第一个未完成项之后的条目置灰
		boolean isGray = false;
		// isGray is switched on after the check, so the first status-1 entry stays normal. For
		// example, statuses [2,1,2,2] grey only the last two entries.
		for (InvestDetailBean.DueBean item:data.dueBeanList) {
			if (isGray) {
				item.gray = 1;
			}
			if (item.status == 1) {
				isGray = true;
			}
		}
		// With 3 entries the indices become {0,3}; with 0 or 1 entry they become {0,0}.
		if (data.dueBeanList.size() > 1) {
			mSectionIndices[1] = data.dueBeanList.size();
		} else {
			mSectionIndices[1] = 0;
		}
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.dueBeanList.size();
	}

	@Override
	public InvestDetailBean.DueBean getItem(int position) {
		return mData.dueBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Opaque ARGB colours. Non-grey rows get dark text and grey rows get light text.
		int textBlack = 0XFF333333;
		int textGray = 0XFFCCCCCC;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.fragment_personal_interest_detail_item, parent, false);
			view.setTag(holder);
			holder.tvDate = (TextView) view.findViewById(R.id.personal_project_date);
			holder.tvMoney = (TextView) view.findViewById(R.id.personal_project_money);
			holder.tvStatus = (TextView) view.findViewById(R.id.personal_project_status_text);
			holder.ivStatus = (ImageView) view.findViewById(R.id.personal_project_status);
			holder.vDivider = view.findViewById(R.id.personal_project_divider);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		InvestDetailBean.DueBean item = getItem(position);
		holder.ivStatus.setImageResource(item.status == 1 ? R.drawable.personal_project_ing : R.drawable.personal_project_ed);
		holder.tvDate.setText(item.dueDate);
		holder.tvStatus.setText(item.statusDesc);
		holder.tvMoney.setText(item.dueAmount);
		holder.tvMoney.setTextColor(item.gray == 1 ? textGray : textBlack);
		holder.tvDate.setTextColor(item.gray == 1 ? textGray : textBlack);
		holder.tvStatus.setTextColor(item.gray == 1 ? textGray : textBlack);
		return view;
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		HeaderHolder holder;
		if (view == null) {
			holder = new HeaderHolder();
			view = LayoutInflater.from(context).inflate(R.layout.fragment_personal_interest_detail_item_header, parent, false);
			view.setTag(holder);
			holder.vCardNo = (TextView) view.findViewById(R.id.personal_card);
			holder.vHelp = (TextView) view.findViewById(R.id.personal_help);
			holder.vIcon = (ImageView) view.findViewById(R.id.personal_card_icon);
		} else {
			holder = (HeaderHolder) view.getTag();
		}
		holder.vHelp.setText(mData.moneyStatus);
		// A wallet target shows the wallet icon and a fixed label. Otherwise the bank icon is
		// looked up by the name "bank_" plus bankCode, with R.drawable.bank_default passed as the
		// fallback.
		if (mData.toWallet == 1) {
			holder.vIcon.setImageResource(R.drawable.project_list_wallet_icon);
			holder.vCardNo.setText("零钱喵钱包");
		} else {
			holder.vIcon.setImageResource(WidgetUtils.getRes(StoneApp.getApp(), R.drawable.bank_default, "bank_" + mData.bankCode, WidgetUtils.ResType.DRAWABLE));
			holder.vCardNo.setText(mData.cardNo);
		}
		// This block runs after the one above, so fromWallet replaces the icon chosen there and
		// hides the card number. The listener is cleared in the else branch because recycled
		// header views would otherwise keep it.
		if (mData.fromWallet == 1) {
			holder.vCardNo.setVisibility(View.GONE);
			holder.vIcon.setImageResource(R.drawable.dialog_notify);
			holder.vIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtil.showWarning(mData.fromWalletTip);
				}
			});
		} else {
			holder.vCardNo.setVisibility(View.VISIBLE);
			holder.vIcon.setOnClickListener(null);
		}
		return view;
	}

	@Override
	public long getHeaderId(int position) {
		return 0;
	}

	class ViewHolder {
		TextView tvDate;
		TextView tvStatus;
		TextView tvMoney;
		ImageView ivStatus;
		View vDivider;
	}
	
	class HeaderHolder {
		TextView vCardNo;
		TextView vHelp;
		ImageView vIcon;
	}

	// Indexer
	@Override
	public String[] getSections() {
		// A single empty section name is reported, although mSectionIndices holds two entries.
		return new String[]{""};
	} 

	@Override 
	public int getPositionForSection(int section) { 
		// Out-of-range sections are clamped. With {0,3}, section 5 becomes 1 and returns 3, and
		// section -2 becomes 0 and returns 0.
		if (mSectionIndices.length == 0) { 
			return 0; 
		}
		if (section >= mSectionIndices.length) { 
			section = mSectionIndices.length - 1; 
		} else if (section < 0) { 
			section = 0; 
		}
		return mSectionIndices[section]; 
	} 

	@Override 
	public int getSectionForPosition(int position) { 
		// Returns the index before the first boundary greater than the position. With {0,3},
		// position 1 gives 0 and position 3 gives 1. With {0,0}, every non-negative position gives
		// 1, and -1 gives -1.
		for (int i = 0; i < mSectionIndices.length; i++) { 
			if (position < mSectionIndices[i]) { 
				return i - 1; 
			}
		}
		return mSectionIndices.length - 1; 
	}

	
}
