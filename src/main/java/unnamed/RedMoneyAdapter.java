/*
 * Lists RedMoney items in the red_checked_fragment layout, binding each row through a
 * TackPackCheckHolder kept in the view's tag. setItems adds one RedMoney(true) bottom sentinel
 * when the list has none, and getView draws that item as the bottom view only. Other rows show
 * title, amount with a ￥ sign, a fixed instruction line and the validity range, with no tag line,
 * then take an orange or grey style from status.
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
import cn.seldetix.app.bean.RedMoney;
import cn.seldetix.app.bean.TackPackCheckHolder;
import cn.seldetix.app.view.XListView;

import java.util.HashMap;
import java.util.List;

public class RedMoneyAdapter extends BaseAdapter {

	public ProjectBean project;
	public String label;
	private int selectedPosition;
	private List<RedMoney> items;
	private RedMoney selectedRed;

	private Context context;
	private XListView listView;

	private int type = 0;

	public RedMoneyAdapter(List<RedMoney> items, Context context,int flag) {
		this.items = items;
		this.context = context;
		this.type=flag;
	}

	public List<RedMoney> getItems() {
		return items;
	}

	public void appendItems(List<RedMoney> moreItems) {
		// Items are appended after whatever is last, including a sentinel from setItems; items
		// must be non-null.
		items.addAll(moreItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows so the view can attach before data is loaded.
		return items == null ? 0 : items.size();
	}

	public void setItems(List<RedMoney> redBean) {
		this.items = redBean;
		// The sentinel goes into the caller's list itself, which must be modifiable. Example: two
		// entries without a sentinel become three rows; a second call with that list adds none.
		int count = items.size();
		boolean isBottomView = false;
		for (int i = 0; i < count; i++) {
			if (items.get(i).isBottomView) {
				isBottomView = true;
			}
		}
		if (!isBottomView) {
			this.items.add(new RedMoney(true));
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
		// New views store their holder as tag and reused views fetch it back, so every field set
		// below overwrites what a previous item left.
		View view= convertView;
		if (view == null) {
			view = LayoutInflater.from(context)
					.inflate(R.layout.red_checked_fragment, null);
			holder=new TackPackCheckHolder(view);
			view.setTag(holder);
		}else {
			holder=(TackPackCheckHolder) view.getTag();
		}
		
		final RedMoney redMoney = items.get(position);
		if(redMoney.isBottomView){
			holder.bottomView.setVisibility(View.VISIBLE);
			holder.background.setVisibility(View.GONE);
		}else{
			holder.bottomView.setVisibility(View.GONE);
			holder.background.setVisibility(View.VISIBLE);
			
			holder.title.setText(redMoney.title);
			holder.amount.setText(""+String.format("%.2f", redMoney.amount));
			// The content line is the same fixed text for every entry; no minimum investment or
			// term is shown.
			holder.content.setText("•点击直接转入零钱包使用");
			holder.fh.setText("￥");
			holder.fh.setTextColor(context.getResources().getColor(R.color.orange));
			holder.read_valid.setText("有效期:("+TimeUtils.formatDateIso(redMoney.addTime) +"至"+ TimeUtils.formatDateShort(redMoney.expireTime) + ")");
			
			// The tag line is cleared because this layout is shared with the tagged adapters and
			// may arrive recycled from one of them.
			holder.tagName.setText("");
			
			 // Status 0 hides the tag image entirely; statuses 1 and 2 make it visible again and
			 // differ only in its image and the order of the grey settings.
			 if(redMoney.status==0){
				holder.amount.setTextColor(context.getResources().getColor(R.color.orange));
				holder.background.setBackgroundResource(R.drawable.hongbao);
				holder.title.setTextColor(context.getResources().getColor(R.color.txt_read));
				holder.selected_redbad.setVisibility(View.GONE);
				holder.tagImage.setVisibility(View.INVISIBLE);
			 }else if(redMoney.status==1){
				 holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
				 holder.title.setTextColor(0xFF888888);
				 holder.amount.setTextColor(0xFF888888);
				 holder.fh.setTextColor(0xFF888888);
				 holder.tagImage.setImageResource(R.drawable.yishiyong);
				 holder.tagImage.setVisibility(View.VISIBLE);
			 }else if(redMoney.status==2){
				 holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
				 holder.title.setTextColor(0xFF888888);
				 holder.amount.setTextColor(0xFF888888);
				 holder.tagImage.setImageResource(R.drawable.yiguoqi);
				 holder.tagImage.setVisibility(View.VISIBLE);
				 holder.fh.setTextColor(0xFF888888);
			}
		}

		return view;
	}

}
