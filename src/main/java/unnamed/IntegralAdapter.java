/*
 * Lists point tasks, each row showing an image, title, intro and a status button. Rows with status
 * 0 are marked unfinished and report their position to OnIntegralClickListener when clicked; any
 * other status shows as done with no click action. Rows are recycled through a ViewHolder kept in
 * the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.IntegralBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IntegralAdapter extends BaseAdapter {

    private List<IntegralBean> items;
    private Context context;
    private OnIntegralClickListener listener;

    public IntegralAdapter(List<IntegralBean> items, Context context, OnIntegralClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return items ==null?0:items.size();
    }

    public void setItems(List<IntegralBean> items) {
        // Unlike the other adapters here, null is accepted and simply empties the list.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself and uses the position as the id.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The position must lie inside the list given by getCount.
        final IntegralBean item = items.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vip_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(
                "http://image.shop.example/Uploads/focus/" + item.getImage(),
                viewHolder.imageView, IntegralHelper.buildDefaultImageOptions());
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.contentView.setText(item.getIntro());
        // Only status 0 is clickable; 1 or any other value shows the finished state.
        if (item.getStatus() == 0) {
            viewHolder.statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this,v);
                    // The outer adapter's listener receives the position of the row that was
                    // bound.
                    IntegralAdapter.this.listener.onIntegralClick(position);
                }
            });
            viewHolder.statusButton.setBackgroundResource(R.drawable.iocn_lq);
            viewHolder.statusButton.setText("未完成");
        } else {
            // a recycled row may still carry another item's click listener
            viewHolder.statusButton.setOnClickListener(null);
            viewHolder.statusButton.setText("已完成");
            viewHolder.statusButton.setBackgroundResource(R.drawable.icon_wc);
        }
        return convertView;
    }

    public interface OnIntegralClickListener {
        void onIntegralClick(int position);
    }

    /**
     * Caches the row's four views once per inflated layout.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public ImageView imageView;
        public TextView statusButton;
        public ViewHolder(View layout){
            titleView = (TextView)layout.findViewById(R.id.xt_vip_title);
            contentView = (TextView)layout.findViewById(R.id.xt_vip_content);
            imageView = (ImageView)layout.findViewById(R.id.im_vip_rw);
            statusButton = (TextView)layout.findViewById(R.id.tv_lq);
        }
    }
}
