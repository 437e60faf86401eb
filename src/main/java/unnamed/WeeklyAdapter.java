/*
 * Lists weekly rewards, each showing an image from a fixed upload folder, a name and a claim
 * button. When a row is bound, the button's state comes from the VIP level in UserPrefs and the
 * item's claimed flag. For a VIP user, a click on an unclaimed row passes the position to
 * OnClaimListener. Rows are recycled through a ViewHolder kept in the view tag.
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
import cn.seldetix.app.bean.weeklyBean;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WeeklyAdapter extends BaseAdapter {

    private List<weeklyBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    OnClaimListener claimListener;
    /**
     * Refreshed from the stored balance on each bind; the row's state depends only on VIP level
     * and the claimed flag.
     */
    private int points;

    public WeeklyAdapter(Context context, List<weeklyBean> items, OnClaimListener claimListener) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.claimListener = claimListener;
    }

    public void setItems(List<weeklyBean> items) {
        // A null argument is ignored and the current rows stay.
        if (items != null) {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        final weeklyBean item = items.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Uses the same row layout as the exchange list, with no parent, so the root's XML
            // layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.vip_item2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(
                "http://image.shop.example/Uploads/focus/" + item.getImg(),
                viewHolder.imageView, IntegralHelper.buildFailedImageOptions());
        viewHolder.titleView.setText(item.getName());
        points = UserPrefs.getJfCount();
        if (UserPrefs.getVipLevel() > 0) {
            // A claimed value of 0 means the reward can still be taken; any other value shows it
            // as claimed.
            if (item.getClaimed() == 0) {
                viewHolder.actionView.setBackgroundResource(R.drawable.icon_dh_w);
                viewHolder.actionView.setText("领取");
                viewHolder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this,v);
                        // The captured position is reported, so the listener indexes the same list
                        // this adapter shows.
                        claimListener.onClaim(position);
                    }
                });
            } else {
                // a recycled row may still carry another item's claim listener
                viewHolder.buttonLayout.setOnClickListener(null);
                viewHolder.actionView.setText("已领取");
                viewHolder.actionView.setBackgroundResource(R.drawable.icon_dh_y);
            }
        }else {
            // Non-VIP rows show the claim label with the inactive background, and a click only
            // shows an upgrade message.
            viewHolder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this,v);
                    ToastUtil.show("升级到vip1可领取");
                }
            });
            viewHolder.actionView.setText("领取");
            viewHolder.actionView.setBackgroundResource(R.drawable.icon_dh_y);
        }
        return convertView;
    }

    public interface OnClaimListener {
        void onClaim(int position);
    }

    /**
     * Finds the same four view ids as ExchangeAdapter's holder, because both use the same row
     * layout.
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
