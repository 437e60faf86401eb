/*
 * Binds RedBean coupons to red_item_fragment rows, caching a RedHolder in each view's tag. Outside
 * type 2 the coupon's status picks its label, background and colours; in type 2 each row is
 * instead judged usable against projectBeanbean's duration and current_money, and shows a
 * selection icon driven by states, which setNewPosition fills. Callers supply the list through the
 * constructor or setData, which also refreshes the view.
 */
package cn.seldetix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.RedBean;
import cn.seldetix.app.bean.RedHolder;
import cn.seldetix.app.utils.DateUtils;
import cn.seldetix.app.view.XListView;

import java.util.HashMap;
import java.util.List;

public class RedList extends BaseAdapter {
	private List<RedBean> lists;
	private Context context;
	private RedBean redbean;
	private XListView xListView;
	/**
	 * Selected positions mapped to their coupons; setNewPosition only adds entries, and nothing in
	 * this class removes them.
	 */
	public HashMap<Integer, RedBean> states = new HashMap<Integer, RedBean>();
	private RedResult redresult;
	private int postion;
	private int type = 0;
	/**
	 * Read only in type 2; current_money must parse as an integer there whenever projectBeanbean
	 * is set and its duration meets the coupon's minDue, since the check short-circuits before
	 * parsing otherwise.
	 */
	public ProjectBean projectBeanbean ;
	public String current_money ;
	public RedList(List<RedBean> lists, Context context, int type) {
		this.lists = lists;
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are not called while it is null.
		return lists == null ? 0 : lists.size();
	}

	public void setData(List<RedBean> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RedBean bean = lists.get(position);
		RedHolder redholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.red_item_fragment, null);
			redholder = new RedHolder(convertView);
			convertView.setTag(redholder);
		} else {
			redholder = (RedHolder) convertView.getTag();
		}
		redholder.title.setText(bean.title);
		// Amounts are truncated to int, and two-digit values get two trailing spaces: 20.7 shows
		// "￥20  " while 5 shows "￥5".
		if (String.valueOf((int) bean.amount).length() == 2) {
			redholder.amount.setText("￥" + (int) bean.amount + "  ");
		} else {
			redholder.amount.setText("￥" + (int) bean.amount);
		}
		redholder.content.setText("满" + (int) bean.minInvest + "投资可用  期限≥"+
				bean.minDue+"天");
		redholder.endtime.setText(DateUtils.getTimeYear(bean.expireTime) + "到期");
		// Statuses other than 0, 1 and 2 change no styling, so a recycled view keeps its previous
		// row's look.
		if (bean.status == 0) {
			redholder.status.setText("未使用");
			redholder.background
					.setBackgroundResource(R.drawable.red_background);
			redholder.status.setTextColor(Color.rgb(255,102,0));
			redholder.title.setTextColor(Color.rgb(255,102,0));
			redholder.amount.setTextColor(Color.rgb(255,102,0));
		} else if (bean.status == 1) {
			redholder.status.setText("已使用");
			redholder.background
					.setBackgroundResource(R.drawable.red_use_background);
			redholder.status.setTextColor(Color.GRAY);
			redholder.title.setTextColor(Color.GRAY);
			redholder.amount.setTextColor(Color.GRAY);
		} else if (bean.status == 2) {
			redholder.status.setText("已过期");
			redholder.background
					.setBackgroundResource(R.drawable.red_use_background);
			redholder.status.setTextColor(Color.GRAY);
			redholder.title.setTextColor(Color.GRAY);
			redholder.amount.setTextColor(Color.GRAY);
		}
		/*
		 * 选择红包界面
		 */
		if (type == 2) {
			// Usable when the project lasts at least minDue days and current_money is at least
			// minInvest: duration 30 against minDue 30 with "1000" against 500 passes; this
			// overrides the status styling set above.
			if (projectBeanbean!=null&&projectBeanbean.duration >= bean.minDue
					&& Integer.valueOf(current_money) >= bean.minInvest) {
				redholder.background
						.setBackgroundResource(R.drawable.red_background);
				redholder.status.setText("可使用");
				redholder.status.setVisibility(View.VISIBLE);
				redholder.status.setTextColor(Color.rgb(255,102,0));
				redholder.title.setTextColor(Color.rgb(255,102,0));
				redholder.amount.setTextColor(Color.rgb(255,102,0));
			} else {
				redholder.background
						.setBackgroundResource(R.drawable.red_use_background);
				redholder.status.setVisibility(View.VISIBLE);
				redholder.status.setText("不可用");
				redholder.status.setTextColor(Color.GRAY);
				redholder.title.setTextColor(Color.GRAY);
				redholder.amount.setTextColor(Color.GRAY);
			}
			redholder.selected_redbad.setVisibility(View.VISIBLE);
			if (states.get(position) != null) {
				redholder.selected_redbad
						.setImageResource(R.drawable.selected_redbag);
				System.out.println("selected_redbag");
			} else {
				redholder.selected_redbad
						.setImageResource(R.drawable.selected_no_redbag);
				System.out.println("selected_no_redbag");
			}

		}
		return convertView;
	}

	/**
	 * -1 means no selection and is ignored; any other value must be a valid list index, and
	 * earlier selections stay in states.
	 */
	public void setNewPosition(int new_position) {
		if (new_position != -1) {
			states.put(new_position, lists.get(new_position));
		}
	}

	public interface RedResult {
		public void redrs(RedBean redhongbao, int position);
	}

	public void setReuslt(RedResult redresult) {
		this.redresult = redresult;
	}

}
