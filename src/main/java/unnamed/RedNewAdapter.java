/*
 * Lists RedNew items in the red_check_fragment layout through a TackPackHolder and shows which of
 * them can be used for the current project and invest amount. Callers set project and investAmount
 * before the list draws. getView checks each item against them, picks the orange or grey style,
 * and shows a checked or unchecked mark from isCheck. Category 2 shows a cash amount with ￥,
 * category 1 an interest rate with + and %, and hasPreferential matches the project's
 * newPreferential against the colon-separated applyTag. Unlike the other adapters, setItems adds
 * no bottom sentinel.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.RedBean;
import cn.seldetix.app.bean.RedNew;
import cn.seldetix.app.bean.TackPackHolder;

import java.util.List;

public class RedNewAdapter extends  BaseAdapter  {

	public ProjectBean project;
	private OnRedNewSelectListener listener;
	private int selectedPosition;
	private List<RedNew> items;
	private RedBean selectedRed;

	private Context context;

	private int type = 0;

	public RedNewAdapter(List<RedNew> items, Context context,int flag) {
		this.items = items;
		this.context = context;
		this.type=flag;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public void setItems(List<RedNew> items) {
		this.items = items;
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

	/**
	 * Set from outside; it must parse as an int when getView runs, because Integer.valueOf throws
	 * NumberFormatException on anything else. When StringUtils.isEmpty reports it empty, getView
	 * stores "0" in it, and that value stays.
	 */
	public String investAmount;

	@Override
	public View getView(final int position, final View convertView, ViewGroup parent) {
		final RedNew red = items.get(position);
		TackPackHolder holder;
		View view=convertView;
		if (view == null) {
			view = LayoutInflater.from(context)
					.inflate(R.layout.red_check_fragment, null);
			holder=new TackPackHolder(view);
			view.setTag(holder);
		}else {
			holder=(TackPackHolder) view.getTag();
		}
		
		// The tag line is filled in for every item before the category branch.
		holder.tagName.setText("• 适用标签 “"+holder.getTagName(red.applyTag)+"”");
		
		if(StringUtils.isEmpty(investAmount)){
			investAmount="0";
		}
		// Only categoryId 2 and 1 are drawn in full; any other category gets just the tag line set
		// above.
		if(red.categoryId==2){//现金红包
			//标题
			holder.title.setText(red.title);
			//现金红包金额
			holder.amount.setText(String.format("%.2f", red.amount));
			//限额
			holder.content.setText("满"+(int)red.minInvest+"投资可用  期限≥"+red.minDue+"天");
			//有效期
			holder.read_valid.setText("有效期:("+ TimeUtils.formatDateIso(red.valiteTime) +"至"+ TimeUtils.formatDateShort(red.expireTime)+ ")");

			if(red.status==1){
				holder.title.setTextColor(0xFF888888);
				holder.amount.setTextColor(0xFF888888);
			}else if(red.status==2){
				holder.title.setTextColor(0xFF888888);
				holder.amount.setTextColor(0xFF888888);
			}
			holder.fh.setText("￥");
			holder.fh.setTextColor(context.getResources().getColor(R.color.orange));
			// The item is usable only when a project is set, its duration reaches minDue, the
			// parsed investAmount reaches minInvest and the tag matches. Example: duration 90,
			// minDue 30, investAmount "5000", minInvest 1000, applyTag "1:3", newPreferential 3
			// gives the orange style; investAmount "500" gives grey.
			if(project!=null&&project.duration>=red.minDue&&Integer.valueOf(investAmount)>=red.minInvest&& hasPreferential(project.newPreferential, red.applyTag)){
				//可使用
				holder.background.setBackgroundResource(R.drawable.hongbao);
				holder.fh.setTextColor(context.getResources().getColor(R.color.orange));
				holder.title.setTextColor(context.getResources().getColor(R.color.txt_read));
				holder.content.setTextColor(context.getResources().getColor(R.color.txt_read));
				holder.tagName.setTextColor(context.getResources().getColor(R.color.txt_read));
				holder.amount.setTextColor(context.getResources().getColor(R.color.orange));
				holder.selected_redbad.setVisibility(View.GONE);
			}else{
				holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
				holder.title.setTextColor(0xFF888888);
				holder.amount.setTextColor(0xFF888888);
				holder.fh.setTextColor(0xFF888888);
				holder.content.setTextColor(0xFF888888);
				holder.tagName.setTextColor(0xFF888888);
			}

			// This runs after the style branch, so the check mark is shown for every cash item
			// whatever that branch set.
			holder.selected_redbad.setVisibility(View.VISIBLE);
			// Only isCheck 1 counts as checked; any other value shows the unchecked image. The
			// println writes to standard output on every bind.
			if(red.isCheck==1){							
				holder.selected_redbad.setImageResource(R.drawable.read_checked);
				System.out.println("selected_redbag");
			}else{
				holder.selected_redbad.setImageResource(R.drawable.read_uncheck);
				System.out.println("selected_no_redbag");
			}
		}else if(red.categoryId==1){	//加息红包
			//标题
			holder.title.setText(red.title);
			//利息金额
			holder.amount.setText(String.format("%.2f", red.interestRate)+"%");
			//限额
			holder.content.setText("满"+(int)red.minInvest+"投资可用  期限≥"+red.minDue+"天");
			//有效期
			holder.read_valid.setText("有效期:("+ TimeUtils.formatDateIso(red.valiteTime) +"至"+ TimeUtils.formatDateShort(red.expireTime)+ ")");
			//加息
			holder.fh.setText("+");
			holder.fh.setTextColor(context.getResources().getColor(R.color.orange));
			// Same usability rule as for cash items, applied to the interest-rate item.
			if(project!=null&&project.duration>=red.minDue&&Integer.valueOf(investAmount)>=red.minInvest&& hasPreferential(project.newPreferential, red.applyTag)){
				//可使用
				holder.background.setBackgroundResource(R.drawable.hongbao);
				holder.fh.setTextColor(context.getResources().getColor(R.color.orange));
				holder.title.setTextColor(context.getResources().getColor(R.color.txt_read));
				holder.content.setTextColor(context.getResources().getColor(R.color.txt_read));
				holder.tagName.setTextColor(context.getResources().getColor(R.color.txt_read));
				holder.amount.setTextColor(context.getResources().getColor(R.color.orange));
				holder.selected_redbad.setVisibility(View.GONE);
			}else{
				holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
				holder.title.setTextColor(0xFF888888);
				holder.amount.setTextColor(0xFF888888);
				holder.selected_redbad.setVisibility(View.VISIBLE);
				holder.fh.setTextColor(0xFF888888);
				holder.content.setTextColor(0xFF888888);
				holder.tagName.setTextColor(0xFF888888);
			}
			
			// As with cash items, this overrides the branch above, so the mark is always shown for
			// this category.
			holder.selected_redbad.setVisibility(View.VISIBLE);
			if(red.isCheck==1){							
				holder.selected_redbad.setImageResource(R.drawable.read_checked);
				System.out.println("selected_redbag");
			}else{
				holder.selected_redbad.setImageResource(R.drawable.read_uncheck);
				System.out.println("selected_no_redbag");
			}
		}
		return view;
	}

	private boolean hasPreferential(int newPreferential, String applyTag) {
		boolean hasPreferential=false;
		// TextUtils.isEmpty covers both null and "", so an item with no tag never matches.
		if(TextUtils.isEmpty(applyTag)){
			return hasPreferential;
		}else {
			// Whole parts are compared, not substrings. Example: applyTag "1:3" with
			// newPreferential 3 splits into "1" and "3" and matches on "3"; applyTag "13" does not
			// match 3.
			String str[]= applyTag.split(":");
			for(int i=0;i<str.length;i++){
				if(str[i].equals(newPreferential+"")){
					return true;
				}
			}
		}
		return hasPreferential;
	}

	public interface OnRedNewSelectListener{
		void onSelect(RedNew red, int position);
	}
}
