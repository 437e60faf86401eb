/*
 * Turns a list of RedBean items into ListView rows, using the red_checked_fragment layout and a
 * TackPackCheckHolder kept in each row's tag. getView writes the title, a two-decimal amount, the
 * minimum investment and term, the expiry date and the content text. It then styles the row from
 * the item's status: status 0 gets a red usable look with no marker, and statuses 1 and 2 get a
 * grey look with a badge marker. setData replaces the list and redraws.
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
import cn.seldetix.app.bean.TackPackCheckHolder;
import cn.seldetix.app.utils.DateUtils;
import cn.seldetix.app.view.XListView;

import java.util.HashMap;
import java.util.List;

/**
 * Description： 红包列表
 */
public class TickPackListCheck extends BaseAdapter {
    private Context context;
    private List<RedBean> lists;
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


    public HashMap<Integer, RedBean> states = new HashMap<>();


    public TickPackListCheck(List<RedBean> lists, Context context, int type) {
        super();
        this.lists = lists;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list yields no rows, so getView never reads from it.
        return lists == null ? 0 : lists.size();
    }
    public void setData(List<RedBean>  lists) {
           // Keeps the given list by reference and redraws. Null empties the view.
           this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when the list changes.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TackPackCheckHolder Holder;

        // Reuses a recycled row's holder from its tag, and inflates a new row only when none is
        // offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.red_checked_fragment, null);
            Holder = new TackPackCheckHolder(convertView);
            convertView.setTag(Holder);

        } else {
            Holder = (TackPackCheckHolder) convertView.getTag();



        }
        final RedBean bean = (RedBean) lists.get(position);
        Holder.title.setText(bean.title);
        // Two decimals in the default locale. For example, 10 shows as 10.00.
        Holder.amount.setText(""+ String.format("%.2f",bean.amount));
        // The minimum investment is truncated to int. For example, minInvest 200.0 and minDue 7
        // read 满200投资可用  期限≥7天.
        Holder.content.setText("满"+(int)bean.minInvest+"投资可用"+"  "+"期限≥"+bean.minDue+"天");
            Holder.read_valid.setText(DateUtils.getTimeYearTo(bean.expireTime)+"到期");
            Holder.code_name.setText(bean.content);
            Holder.code_name.setTextColor(context.getResources().getColor(R.color.txt_read));
        // Branches rewrite each other's colours and marker because views are recycled. A status
        // outside 0–2 keeps the previous item's styling.
        if (bean.status==0) {
            //红包状态
            Holder.amount.setTextColor(Color.RED);
            Holder.title.setTextColor(context.getResources().getColor(
                    R.color.txt_read));
            Holder.content.setTextColor(context.getResources().getColor(
                    R.color.txt_read));
            // GONE removes the marker's space entirely for usable rows.
            Holder.selected_redbad.setVisibility(View.GONE);
            Holder.background.setBackgroundResource(R.drawable.hongbao);
            Holder.status.setText("立即使用");
            Holder.fh.setTextColor(Color.RED);
            Holder.status.setTextColor(Color.WHITE);
        }else if(bean.status==1){
            //已使用的状态
            Holder.status.setText("已使用");
            Holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
            Holder.status.setTextColor(Color.WHITE);
            Holder.title.setTextColor(Color.GRAY);
            Holder.amount.setTextColor(Color.GRAY);
            Holder.code_name.setTextColor(Color.GRAY);
            // Used and expired rows differ only in status text and this drawable.
            Holder.selected_redbad.setVisibility(View.VISIBLE);
            Holder.selected_redbad.setBackgroundResource(R.drawable.icon_shiyong);
            Holder.fh.setTextColor(Color.GRAY);

        }else if(bean.status==2){
           Holder.status.setText("已过期");
            Holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
            Holder.status.setTextColor(Color.WHITE);
            Holder.title.setTextColor(Color.GRAY);
            Holder.amount.setTextColor(Color.GRAY);
            Holder.code_name.setTextColor(Color.GRAY);
            Holder.selected_redbad.setVisibility(View.VISIBLE);
            Holder.selected_redbad.setBackgroundResource(R.drawable.guoqi);
            Holder.fh.setTextColor(Color.GRAY);

        }

        return convertView;

    }



}
