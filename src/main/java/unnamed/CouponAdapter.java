/*
 * Feeds a ListView with SUserInterestCoupon rows, each drawn into the red_checked_fragment layout
 * through a TackPackCheckHolder stored on the row view's tag. setItems swaps in a new list and
 * makes sure it ends with one bottom sentinel item, which getView draws as the bottom view alone.
 * Every other row shows the rate, limits and validity dates, in a style picked by status.
 * appendItems and setItems both call notifyDataSetChanged so the list redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.RedBean;
import cn.seldetix.app.bean.SUserInterestCoupon;
import cn.seldetix.app.bean.TackPackCheckHolder;
import cn.seldetix.app.view.XListView;

import java.util.HashMap;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

	public ProjectBean project;
	public String label;
	private int selectedPosition;
	private List<SUserInterestCoupon> items;
	private RedBean selectedRed;

	private Context context;
	private XListView listView;

	private int type = 0;

	public CouponAdapter(List<SUserInterestCoupon> items, Context context,int flag) {
		this.items = items;
		this.context = context;
		this.type=flag;
	}

	public List<SUserInterestCoupon> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before any data is set.
		return items == null ? 0 : items.size();
	}

	public void appendItems(List<SUserInterestCoupon> list) {
		// New items go after whatever is already last, including a bottom sentinel added by
		// setItems; items must be non-null here.
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void setItems(List<SUserInterestCoupon> redBean) {
		this.items = redBean;
		// The sentinel is added to the passed list itself, so that list must be modifiable.
		// Example: three coupons with no sentinel become four rows, the last drawn as the bottom
		// view; passing the same list again finds the sentinel and adds none.
		int count = items.size();
		boolean isBottomView = false;
		for (int i = 0; i < count; i++) {
			if (items.get(i).isBottomView) {
				isBottomView = true;
			}
		}
		if (!isBottomView) {
			this.items.add(new SUserInterestCoupon(true));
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

	public HashMap<Integer, SUserInterestCoupon> selectedMap = new HashMap<Integer, SUserInterestCoupon>();

	@Override
	public View getView(final int position, final View convertView, ViewGroup parent) {
		TackPackCheckHolder holder;
		
		View view=convertView;
		// Rows are recycled: a new view gets its holder stored as tag and a reused one gets it
		// back, so each branch below must reset every visibility it relies on.
		if (view == null) {
			view = LayoutInflater.from(context)
					.inflate(R.layout.red_checked_fragment, null);
			holder=new TackPackCheckHolder(view);
			view.setTag(holder);
		}else {
			holder=(TackPackCheckHolder) view.getTag();
		}
		
		final SUserInterestCoupon red = items.get(position);
		if(red.isBottomView){
			holder.bottomView.setVisibility(View.VISIBLE);
			holder.background.setVisibility(View.GONE);
		}else{
			holder.bottomView.setVisibility(View.GONE);
			holder.background.setVisibility(View.VISIBLE);
			// The selection mark stays invisible on coupon rows but keeps its space in the layout.
			holder.selected_redbad.setVisibility(View.INVISIBLE);
			holder.tagImage.setVisibility(View.VISIBLE);
			holder.title.setText(red.getTitle());
			holder.tagName.setText("• 适用标签 “"+holder.getTagName(red.applyTag)+"”");
			//利率
			holder.amount.setText(String.format("%.2f", red.getInterestRate())+"%");
			//限额
			holder.content.setText("• 满"+(int)red.getMinInvest()+"投资可用  期限≥"+red.getMinDue()+"天");
			holder.read_valid.setText("有效期:("+TimeUtils.formatDateIso(red.addTime) +"至"+ TimeUtils.formatDateShort(red.getExpireTime()) + ")");
			
			holder.fh.setText("+");
			 // Status 0 uses the orange style; statuses 1 and 2 share the grey style and differ
			 // only in the tag image.
			 if(red.getStatus()==0){
				holder.background.setBackgroundResource(R.drawable.hongbao);
				holder.amount.setTextColor(context.getResources().getColor(R.color.orange));
				holder.fh.setTextColor(context.getResources().getColor(R.color.orange));
				// addTime is compared as epoch milliseconds: while it is still in the future the
				// row shows the daishiyong image, and once reached the tag image is hidden but
				// keeps its space.
				if(System.currentTimeMillis()<red.addTime){
					holder.tagImage.setImageResource(R.drawable.daishiyong);
				}else{
					holder.tagImage.setVisibility(View.INVISIBLE);
				}
			}else if(red.getStatus()==1){
				holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
				holder.amount.setTextColor(context.getResources().getColor(R.color.gray));
				holder.fh.setTextColor(context.getResources().getColor(R.color.gray));
				holder.tagImage.setImageResource(R.drawable.yishiyong);
			 }else if(red.getStatus()==2){
				 holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
				 holder.amount.setTextColor(context.getResources().getColor(R.color.gray));
				 holder.fh.setTextColor(context.getResources().getColor(R.color.gray));
				 holder.tagImage.setImageResource(R.drawable.yiguoqi);
			}
		}

		return view;
	}

}
