/*
 * Turns a list of SUserInterestCoupon objects, read through their getters, into ListView rows. It
 * reuses the red_checked_fragment layout and TackPackCheckHolder. Each row shows the coupon's rate
 * as a percentage, its minimum investment and minimum term, the expiry date and subtitle. The
 * status value then picks between the usable style and two grey styles for used and expired
 * coupons. setData replaces the list and redraws. The item at a row's position is always the one
 * drawn.
 */
package cn.seldetix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.RedBean;
import cn.seldetix.app.bean.SUserInterestCoupon;
import cn.seldetix.app.bean.TackPackCheckHolder;
import cn.seldetix.app.utils.DateUtils;
import cn.seldetix.app.view.XListView;

import java.util.HashMap;
import java.util.List;

/**
 * Description： 加息券列表
 */
public class TickPackCodeCheck extends BaseAdapter {
    private Context context;
    private List<SUserInterestCoupon> lists;
    /**
     * 标的的信息
     * **/
    public  ProjectBean projectBeanbean;
    /**
     * 当前金额
     * **/
     public String current_money;
    private XListView xListView;
    private int postion;
    private RedBean redbean;
    private int type = 0;


    public HashMap<Integer,SUserInterestCoupon> states = new HashMap<>();


    public TickPackCodeCheck(List<SUserInterestCoupon> lists, Context context, int type) {
        super();
        this.lists = lists;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked to read from it.
        return lists == null ? 0 : lists.size();
    }
    public void setData(List<SUserInterestCoupon>  lists) {
           // Stores the given list as is and redraws. Null empties the view.
           this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and shift when the list changes.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TackPackCheckHolder Holder;

        // Inflate only when nothing is recycled. Otherwise reuse the holder stored in the view's
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.red_checked_fragment, null);
            Holder = new TackPackCheckHolder(convertView);
            convertView.setTag(Holder);

        } else {
            Holder = (TackPackCheckHolder) convertView.getTag();



        }
        final SUserInterestCoupon bean = lists.get(position);
        Holder.title.setText(bean.getTitle());
        // Shows the rate with two decimals plus a percent sign. For example, 5.5 becomes 5.50%.
        Holder.amount.setText(""+ String.format("%.2f",bean.getInterestRate())+"%");
        // The minimum investment is cast to int, which drops any fraction. For example, minInvest
        // 1000.9 and minDue 30 give 满1000投资可用  期限≥30天.
        Holder.content.setText("满"+(int)bean.getMinInvest()+"投资可用"+"  "+"期限≥"+bean.getMinDue()+"天");
        Holder.read_valid.setText(DateUtils.getTimeYearTo(bean.getExpireTime())+"到期");
        Holder.code_name.setText(bean.getSubtitle());
        Holder.fh.setText("+");
        // This sets the symbol colour before the status switch. The symbol is reset even for a
        // status outside 0–2, which no branch handles.
        Holder.fh.setTextColor(context.getResources().getColor(
                R.color.txt_amont));
        // Every branch rewrites the colours and marker the other branches set, because a recycled
        // row may still hold another status's look.
        if(bean.getStatus()==0){
            //可使用状态
            Holder.background.setBackgroundResource(R.drawable.quanbao);
            Holder.fh.setTextColor(context.getResources().getColor(
                    R.color.txt_amont));
            Holder.code_name.setTextColor(context.getResources().getColor(
                    R.color.txt_read));
            Holder.title.setTextColor(context.getResources().getColor(
                    R.color.txt_read));
            Holder.content.setTextColor(context.getResources().getColor(
                    R.color.txt_read));
            Holder.amount.setTextColor(context.getResources().getColor(
                    R.color.txt_amont));
            // INVISIBLE keeps the marker's space in the layout. TickPackListCheck uses GONE for
            // its status-0 rows instead.
            Holder.selected_redbad.setVisibility(View.INVISIBLE);
            Holder.status.setText("立即使用");
            Holder.status.setTextColor(Color.WHITE);

        }else if(bean.getStatus()==1){
            Holder.status.setText("已使用");
            Holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
            Holder.status.setTextColor(Color.WHITE);
            Holder.title.setTextColor(Color.GRAY);
            Holder.amount.setTextColor(Color.GRAY);
            Holder.code_name.setTextColor(Color.GRAY);
            // Used and expired rows show the marker with a badge drawable. Their grey text matches
            // the expired branch below.
            Holder.selected_redbad.setVisibility(View.VISIBLE);
            Holder.selected_redbad.setBackgroundResource(R.drawable.icon_shiyong);
            Holder.fh.setTextColor(Color.GRAY);

        }else if(bean.getStatus()==2){
            Holder.status.setText("已过期");
            Holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
            Holder.status.setTextColor(Color.WHITE);
            Holder.title.setTextColor(Color.GRAY);
            Holder.amount.setTextColor(Color.GRAY);
            Holder.code_name.setTextColor(Color.GRAY);
            Holder.selected_redbad.setVisibility(View.VISIBLE);
            // Only the status text and this drawable separate an expired row from a used one.
            Holder.selected_redbad.setBackgroundResource(R.drawable.guoqi);
            Holder.fh.setTextColor(Color.GRAY);

        }

        return convertView;

    }
}
