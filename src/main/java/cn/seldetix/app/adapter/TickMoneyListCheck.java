/*
 * Turns a list of RedMoney items into ListView rows. Each row comes from the red_checked_fragment
 * layout, and its TackPackCheckHolder is kept in the row's tag. getView first writes the fields
 * every item shows: title, a two-decimal amount, a fixed hint, expiry and subtitle. It then picks
 * the background, status text and red or grey colours from the item's status, which is 0, 1 or 2.
 * setData swaps in a new list and asks the ListView to redraw.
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
import cn.seldetix.app.bean.RedMoney;
import cn.seldetix.app.bean.TackPackCheckHolder;
import cn.seldetix.app.utils.DateUtils;
import cn.seldetix.app.view.XListView;

import java.util.HashMap;
import java.util.List;

/**
 * Description： 红包选择列表界面
 */
public class TickMoneyListCheck extends BaseAdapter {
    private Context context;
    private List<RedMoney> lists;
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
    private RedMoney redbean;
    private int type = 0;


    public HashMap<Integer, RedBean> states = new HashMap<>();


    public TickMoneyListCheck(List<RedMoney> lists, Context context, int type) {
        super();
        this.lists = lists;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. The ListView then asks for no rows, so getItem and getView
        // never reach lists.get on null.
        return lists == null ? 0 : lists.size();
    }
    /**
     * Keeps the caller's list by reference and triggers a redraw. Passing null shows an empty
     * list.
     */
    public void setData(List<RedMoney>  lists) {
           this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than identifying a
        // RedMoney across setData calls.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TackPackCheckHolder Holder;

        // Inflates only when the ListView offers no recycled row. A recycled row already carries
        // its holder in the tag, so each view keeps one holder for its whole life.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.red_checked_fragment, null);
            Holder = new TackPackCheckHolder(convertView);
            convertView.setTag(Holder);

        } else {
            Holder = (TackPackCheckHolder) convertView.getTag();



        }
        final RedMoney bean = (RedMoney) lists.get(position);
        Holder.title.setText(bean.title);
        // Formats to two decimals in the device's default locale. For example, amount 8.5 shows as
        // 8.50.
        Holder.amount.setText(""+ String.format("%.2f",bean.amount));
        Holder.content.setText("可转入零钱包使用");
        Holder.fh.setText("￥");
        Holder.fh.setTextColor(context.getResources().getColor(
                R.color.red));

            // Fields written before the status switch are set on every call, so a recycled row
            // needs no reset for them.
            Holder.read_valid.setText(DateUtils.getTimeYearTo(bean.expireTime)+"到期");
            Holder.code_name.setText(bean.subtitle);
            Holder.code_name.setTextColor(context.getResources().getColor(R.color.txt_read));
        // Rows are recycled, so each branch rewrites the properties the other branches change. A
        // status outside 0–2 matches no branch and keeps the background, colours and marker of the
        // item the view showed last.
        if (bean.status==0) {
            //红包状态
            Holder.amount.setTextColor(context.getResources().getColor(
                    R.color.red));
            Holder.background.setBackgroundResource(R.drawable.icon_money_red);
            Holder.title.setTextColor(context.getResources().getColor(
                    R.color.txt_read));
            Holder.content.setTextColor(context.getResources().getColor(
                    R.color.txt_read));

            // Unclaimed items show no marker. The claimed and expired branches make it visible
            // again with their own badge drawable.
            Holder.selected_redbad.setVisibility(View.GONE);
            Holder.status.setText("立即领取");
            Holder.status.setTextColor(Color.WHITE);


        }else if(bean.status==1){
            //已领取的状态
            Holder.status.setText("已领取");
            Holder.background.setBackgroundResource(R.drawable.icon_bank_failed);
            Holder.status.setTextColor(Color.WHITE);
            Holder.title.setTextColor(Color.GRAY);
            Holder.amount.setTextColor(Color.GRAY);
            Holder.code_name.setTextColor(Color.GRAY);
            // Claimed and expired rows share the same grey styling. They differ only in status
            // text and the marker drawable.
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
