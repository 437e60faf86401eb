/*
 * Lists exchangeable rewards, each showing an image from a fixed upload folder, its point cost,
 * and an action button. The button's label, background and click action are chosen when the row is
 * bound, from the VIP level and point balance in UserPrefs. For a VIP user who can afford an item,
 * a click passes the row position to OnExchangeListener. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.ExchangeListBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, which may be null.
     */
    private List<ExchangeListBean> exchangeItems = new ArrayList<>();

    private LayoutInflater inflater;
    Context context;
    private OnExchangeListener listener;
    /**
     * Overwritten with the stored balance each time a row is bound.
     */
    private int jfValue;

    public ExchangeAdapter(Context context, List<ExchangeListBean> items, OnExchangeListener listener) {
        inflater = LayoutInflater.from(context);
        this.exchangeItems = items;
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<ExchangeListBean> items) {
        if (items != null) {
            // A null argument is ignored, so the current rows stay on screen.
            this.exchangeItems = items;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list from the constructor gives an empty list rather than a failure.
        return exchangeItems == null ? 0 : exchangeItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item and id 0, so callers must map the position into their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The position must lie inside the list given by getCount.
        final ExchangeListBean item = exchangeItems.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.vip_item2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(
                "http://image.shop.example/Uploads/focus/" + item.getImg(),
                viewHolder.imageView, IntegralHelper.buildFailedImageOptions());
        // Shows the cost with the points label, for example 500 becomes "500积分".
        viewHolder.titleView.setText(item.getJfVal() + "积分");
        // Read for every row, so a balance changed elsewhere shows once the list is redrawn.
        jfValue = UserPrefs.getJfCount();
        if (UserPrefs.getVipLevel() > 0) {
            // A balance equal to the cost counts as enough: 500 points can exchange a 500-point
            // item.
            if (jfValue >= item.getJfVal()) {
                viewHolder.actionView.setBackgroundResource(R.drawable.icon_dh_w);
                viewHolder.actionView.setText("兑换");
                viewHolder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The captured position is the one reported, so the listener indexes the
                        // same list this adapter shows.
                        listener.onExchange(position);
                    }
                });
            } else {
                // a recycled row may still carry another item's exchange listener
                viewHolder.buttonLayout.setOnClickListener(null);
                viewHolder.actionView.setText("积分不足");
                viewHolder.actionView.setBackgroundResource(R.drawable.icon_dh_y);
            }
        }else {
            // Non-VIP rows show the exchange label with the inactive background, and a click only
            // shows an upgrade message.
            viewHolder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this,v);
                    ToastUtil.show("升级到vip1可兑换");
                }
            });
            viewHolder.actionView.setText("兑换");
            viewHolder.actionView.setBackgroundResource(R.drawable.icon_dh_y);
        }
        return convertView;
    }

    public interface OnExchangeListener {
        void onExchange(int position);
    }

    /**
     * Caches the row's four views once, so recycled rows skip repeated findViewById calls.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView actionView;
        public ImageView imageView;
        public LinearLayout buttonLayout;
        public ViewHolder(View layout){
            titleView = (TextView)layout.findViewById(R.id.jf_title);
            actionView = (TextView)layout.findViewById(R.id.tv_lq);
            imageView = (ImageView)layout.findViewById(R.id.im_jf_vip);
            buttonLayout = (LinearLayout)layout.findViewById(R.id.ll_lq);
        }
    }
}
