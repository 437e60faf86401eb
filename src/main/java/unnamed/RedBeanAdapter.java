/*
 * Lists RedBean items with the same row scheme as the coupon list: each red_checked_fragment row
 * is bound through a TackPackCheckHolder kept in the view's tag, and setItems closes the list with
 * one RedBean(true) bottom sentinel. Normal rows show title, tag line, amount with two decimals,
 * minimum investment and term, and the createTime to expireTime validity range, then take an
 * orange or grey style from status.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.RedBean;
import cn.seldetix.app.bean.TackPackCheckHolder;
import cn.seldetix.app.view.XListView;

import java.util.HashMap;
import java.util.List;

public class RedBeanAdapter extends BaseAdapter {

	public ProjectBean project;
	public String label;
	private int selectedPosition;
	private List<RedBean> items;
	private RedBean selectedRed;

	private Context context;
	private XListView listView;

	private int type = 0;

	public RedBeanAdapter(List<RedBean> items, Context context,int flag) {
		this.items = items;
		this.context = context;
		this.type=flag;
	}

	public List<RedBean> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before data arrives.
		return items == null ? 0 : items.size();
	}

	public void appendItems(List<RedBean> moreItems) {
		// Appended items land after whatever is last, including a sentinel from setItems; items
		// must already be non-null.
		items.addAll(moreItems);
		notifyDataSetChanged();
	}

	public void setItems(List<RedBean> redBean) {
		this.items = redBean;
		// The scan and the sentinel both work on the caller's list, which must be modifiable.
		// Example: five red packets without a sentinel become six rows; calling again with that
		// list adds nothing.
		int count = items.size();
		boolean isBottomView = false;
		for (int i = 0; i < count; i++) {
			if (items.get(i).isBottomView) {
				isBottomView = true;
			}
		}
		if (!isBottomView) {
			this.items.add(new RedBean(true));
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int p1) {
		return items.get(p1);
	}

	@Override
	public long getItemId(int p1) {
		return p1;
	}

	public HashMap<Integer, RedBean> selectedMap = new HashMap<Integer, RedBean>();

	@Override
	public View getView(final int position, final View convertView, ViewGroup parent) {
		
		TackPackCheckHolder holder;
		
		View view=convertView;
		// A recycled row keeps the colours and visibilities of its previous item, so the code
		// below resets what each case depends on.
		if (view == null) {
			view = LayoutInflater.from(context)
					.inflate(R.layout.red_checked_fragment, null);
			 holder=new TackPackCheckHolder(view);
			view.setTag(holder);
		}else {
			holder=(TackPackCheckHolder) view.getTag();
		}
		
		final RedBean red = items.get(position);
		if(red.isBottomView){
			holder.bottomView.setVisibility(View.VISIBLE);
			holder.background.setVisibility(View.GONE);
		}else{
			holder.bottomView.setVisibility(View.GONE);
			holder.background.setVisibility(View.VISIBLE);
			holder.title.setText(red.title);
			holder.tagImage.setVisibility(View.VISIBLE);
			holder.tagName.setText("• 适用标签 “"+holder.getTagName(red.applyTag)+"”");
			// Example: an amount of 8.5 shows as 8.50, and 10 as 10.00.
			holder.amount.setText(""+String.format("%.2f", red.amount));
			// The cast drops any fraction of minInvest, so 1000.9 shows as 1000.
			holder.content.setText("• 满"+(int)red.minInvest+"投资可用  期限≥"+red.minDue+"天");
			holder.read_valid.setText("有效期:("+ TimeUtils.formatDateIso(red.createTime) +"至"+ TimeUtils.formatDateShort(red.expireTime)+ ")");
			
			// Status 0 resets the title colour and shape, hides the selection mark and sets the
			// orange style, so a recycled grey row turns orange again; statuses 1 and 2 set the
			// same grey colours and title shape and differ only in the tag image.
			if(red.status==0){

				holder.amount.setTextColor(context.getResources().getColor(R.color.orange));
				holder.selected_redbad.setVisibility(View.GONE);
				holder.title.setTextColor(Color.parseColor("#3f3f3f"));
				holder.title.setBackgroundResource(R.drawable.shape_black_text);
				holder.background.setBackgroundResource(R.drawable.hongbao);
				holder.fh.setTextColor(context.getResources().getColor(R.color.orange));
				// createTime is read as epoch milliseconds; a start still in the future shows the
				// daishiyong image, otherwise the tag image is hidden.
				if(System.currentTimeMillis()<red.createTime){
					holder.tagImage.setImageResource(R.drawable.daishiyong);
				}else{
					holder.tagImage.setVisibility(View.INVISIBLE);
				}

			}else if(red.status==1){
				holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
				holder.title.setTextColor(0xFF888888);
				holder.amount.setTextColor(0xFF888888);
				holder.fh.setTextColor(0xFF888888);
				holder.tagImage.setImageResource(R.drawable.yishiyong);
				holder.title.setBackgroundResource(R.drawable.shape_hui_text);
			 }else if(red.status==2){
				 holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
				 holder.title.setTextColor(0xFF888888);
				 holder.amount.setTextColor(0xFF888888);
				 holder.fh.setTextColor(0xFF888888);
				 holder.title.setBackgroundResource(R.drawable.shape_hui_text);
				 holder.tagImage.setImageResource(R.drawable.yiguoqi);
			}
		}

		return view;
	}

}
