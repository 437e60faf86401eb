/*
 * Turns RedNew items into rows of a selection list. categoryId 2 draws a cash voucher with a
 * currency amount, and categoryId 1 draws an interest coupon with a percentage. Callers set
 * projectBeanbean and current_money before rows are drawn. getView compares them with each item's
 * minDue and minInvest to style the row usable or not, and a used or expired voucher stays grey.
 * The public states map holds the chosen positions: setNewPosition adds to it, and getView shows a
 * checked or unchecked marker from it. A RedResult listener can be registered through setReuslt.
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
import cn.seldetix.app.bean.RedNew;
import cn.seldetix.app.bean.TackPackHolder;
import cn.seldetix.app.utils.DateUtils;
import cn.seldetix.app.view.XListView;

import java.util.HashMap;
import java.util.List;

import org.jsoup.helper.StringUtil;

/**
 * Description： 红包和加息券选择列表
 */
public class TickPackList extends BaseAdapter {
    private Context context;
    private List<RedNew> lists;
    /**
     * 标的的信息
     **/
    public ProjectBean projectBeanbean;
    /**
     * 当前金额
     **/
    public String current_money;
    /**
     * getView reads projectBeanbean.duration. While this field is null, every row that checks
     * usability is styled 不可用.
     */
    private XListView xListView;
    private int postion;
    private RedBean redbean;
    /**
     * Holds the listener passed to setReuslt.
     */
    private RedResult redresult;
    private int type = 0;


    /**
     * Keyed by list position, not by item. After setData, a stored position refers to whatever
     * item now sits at that index.
     */
    public HashMap<Integer, RedNew> states = new HashMap<>();


    public TickPackList(List<RedNew> lists, Context context, int type) {
        super();
        this.lists = lists;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Null means zero rows, so getView never reads a null list.
        return lists == null ? 0 : lists.size();
    }

    public void setData(List<RedNew> lists) {
        // Stores the caller's list and redraws. The states map is left as it is, so selected
        // positions carry over to the new list.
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
        // The item is read before the holder, using the position the ListView asks for.
        RedNew bean = lists.get(position);
        TackPackHolder redHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.red_check_fragment, null);
            redHolder = new TackPackHolder(convertView);
            convertView.setTag(redHolder);
        } else {
            redHolder = (TackPackHolder) convertView.getTag();
        }
        /**
         * 未设置当前金额时按0处理
         * **/
        if (StringUtil.isBlank(current_money)) {
            // jsoup's isBlank is true for null, empty or whitespace-only text. This writes back to
            // the public field, so the value stays "0" for later rows until a caller sets it
            // again. Any item with minInvest above 0 then fails the amount test.
            current_money = "0";
        }
        // categoryId picks the row kind. Any other value fills nothing, so a recycled view keeps
        // the content of the item it showed before.
        if(bean.categoryId==2){
            /**
             * 代金券（投资满t多少，可以使用标的期限t天，即可使用代金券）
             * **/
            //优惠券的信息
            redHolder.title.setText(bean.title);
            // Two decimals in the default locale. For example, amount 20 shows as 20.00.
            redHolder.amount.setText("" + String.format("%.2f", bean.amount));
            // The minimum investment is truncated to int. For example, minInvest 500.0 and minDue
            // 90 give 满500投资可用  期限≥90天.
            redHolder.content.setText("满" + (int) bean.minInvest + "投资可用" + "  " + "期限≥" + bean.minDue + "天");
            redHolder.read_valid.setText(DateUtils.getTimeYearTo(bean.expireTime) + "到期");
            redHolder.code_name.setText(bean.content);
            redHolder.code_name.setTextColor(context.getResources().getColor(R.color.txt_read));
            redHolder.status.setTextColor(Color.WHITE);
            /**
             * 优惠券的使用
             **/
            if (bean.status == 1) {
                //优惠券的状态
                redHolder.status.setText("已使用");
                redHolder.status.setTextColor(Color.WHITE);
                redHolder.title.setTextColor(Color.GRAY);
                redHolder.amount.setTextColor(Color.GRAY);
            } else if (bean.status == 2) {
                redHolder.status.setText("已过期");
                redHolder.status.setTextColor(Color.WHITE);
                redHolder.title.setTextColor(Color.GRAY);
                redHolder.amount.setTextColor(Color.GRAY);
            }
            redHolder.fh.setText("￥");
            redHolder.fh.setTextColor(context.getResources().getColor(
                    R.color.orange));
            // Usable only when a project is set, its duration is at least minDue and the amount is
            // at least minInvest. E.g. duration 30, minDue 30, current_money "1000", minInvest
            // 1000 is usable. current_money may carry a fraction, e.g. "100.5". A used or expired
            // coupon keeps its status text and stays grey.
            if (bean.status == 1 || bean.status == 2) {
                redHolder.background.setBackgroundResource(R.drawable.icon_bank_failed);
                redHolder.code_name.setTextColor(Color.GRAY);
                redHolder.fh.setTextColor(Color.GRAY);
                redHolder.content.setTextColor(Color.GRAY);
            } else if (projectBeanbean != null && projectBeanbean.duration >= bean.minDue && Double.valueOf(current_money) >= bean.minInvest) {
                redHolder.background.setBackgroundResource(R.drawable.hongbao);
                redHolder.fh.setTextColor(context.getResources().getColor(
                        R.color.orange));
                redHolder.code_name.setTextColor(context.getResources().getColor(
                        R.color.txt_read));
                redHolder.title.setTextColor(context.getResources().getColor(
                        R.color.txt_read));
                redHolder.content.setTextColor(context.getResources().getColor(
                        R.color.txt_read));
                redHolder.amount.setTextColor(context.getResources().getColor(
                        R.color.orange));
                redHolder.status.setText("可使用");
                redHolder.status.setTextColor(context.getResources().getColor(
                        R.color.white));
                redHolder.selected_redbad.setVisibility(View.GONE);

            } else {
                // Reached by a voucher with status 0 or another value when no project is set, the
                // term is too short, or the amount is too low.
                redHolder.background.setBackgroundResource(R.drawable.icon_bank_failed);
                redHolder.status.setVisibility(View.VISIBLE);
                redHolder.status.setText("不可用");
                redHolder.status.setTextColor(Color.WHITE);
                redHolder.title.setTextColor(Color.GRAY);
                redHolder.amount.setTextColor(Color.GRAY);
                redHolder.code_name.setTextColor(Color.GRAY);
                redHolder.fh.setTextColor(Color.GRAY);
                redHolder.content.setTextColor(Color.GRAY);

            }
            // Runs after every styling branch. The marker's image, not its visibility, tells a
            // selected row from an unselected one.
            redHolder.selected_redbad.setVisibility(View.VISIBLE);
            // 判断用户是否已经选择了红包
            if (states.get(position) != null) {
                // Any position with a non-null entry in states counts as selected, whichever item
                // is stored.
                redHolder.selected_redbad.setImageResource(R.drawable.read_checked);
                System.out.println("selected_redbag");
            } else {
                redHolder.selected_redbad.setImageResource(R.drawable.read_uncheck);
                System.out.println("selected_no_redbag");
            }
        }else if(bean.categoryId==1){
            //优惠券的信息
            redHolder.title.setText(bean.title);
            // The interest rate with two decimals and a percent sign. For example, 1.2 becomes
            // 1.20%.
            redHolder.amount.setText("" + String.format("%.2f", bean.interestRate) + "%");
            redHolder.content.setText("满" + (int) bean.minInvest + "投资可用" + "  " + "期限≥" + bean.minDue + "天");
            redHolder.read_valid.setText(DateUtils.getTimeYearTo(bean.expireTime) + "到期");
            redHolder.code_name.setText(bean.subtitle);
            redHolder.fh.setText("+");
            redHolder.fh.setTextColor(context.getResources().getColor(
                    R.color.txt_amont));
            // Same usability rule and reading of current_money as the 代金券 branch.
            if (projectBeanbean != null && projectBeanbean.duration >= bean.minDue && Double.valueOf(current_money) >= bean.minInvest) {
                //可使用状态
                redHolder.background.setBackgroundResource(R.drawable.quanbao);
                redHolder.fh.setTextColor(context.getResources().getColor(
                        R.color.txt_amont));
                redHolder.code_name.setTextColor(context.getResources().getColor(
                        R.color.txt_read));
                redHolder.title.setTextColor(context.getResources().getColor(
                        R.color.txt_read));
                redHolder.content.setTextColor(context.getResources().getColor(
                        R.color.txt_read));
                redHolder.amount.setTextColor(context.getResources().getColor(
                        R.color.txt_amont));
                redHolder.selected_redbad.setVisibility(View.GONE);
                redHolder.status.setText("可使用");
                redHolder.status.setTextColor(Color.WHITE);

            } else {
                // Interest coupons are never checked for status. This grey 不可用 style comes only
                // from failing the project, term or amount test.
                redHolder.status.setText("不可用");
                redHolder.background.setBackgroundResource(R.drawable.icon_bank_failed);
                redHolder.status.setTextColor(Color.WHITE);
                redHolder.title.setTextColor(Color.GRAY);
                redHolder.amount.setTextColor(Color.GRAY);
                redHolder.code_name.setTextColor(Color.GRAY);
                redHolder.selected_redbad.setVisibility(View.VISIBLE);
                redHolder.fh.setTextColor(Color.GRAY);

            }
            // As with vouchers, the marker ends visible whatever branch ran, and states picks its
            // image.
            redHolder.selected_redbad.setVisibility(View.VISIBLE);
            // 判断用户是否已经选择了红包
            if (states.get(position) != null) {
                redHolder.selected_redbad.setImageResource(R.drawable.read_checked);
                System.out.println("selected_redbag");
            } else {
                redHolder.selected_redbad.setImageResource(R.drawable.read_uncheck);
                System.out.println("selected_no_redbag");
            }
        }


        return convertView;
    }

    /**
     * 标记选中的位置
     */
    public void setNewPosition(int new_position) {
        // -1 means no selection and is ignored. Any other index must lie within lists, because the
        // item there is stored under it. Entries are only added, so earlier positions stay marked.
        // No redraw is requested, so the caller must refresh the list to see the change.
        if (new_position != -1) {
            states.put(new_position, lists.get(new_position));
        }
    }

    public void setReuslt(RedResult redresult) {
        // Replaces any previously registered listener.
        this.redresult = redresult;
    }

    /**
     * Listener type that receives a RedNew together with its list position.
     */
    public interface RedResult {
        public void redrs(RedNew bean, int position);

    }


}
