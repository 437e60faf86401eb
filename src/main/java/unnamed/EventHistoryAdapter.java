/*
 * Shows a paged list of past events, each row with a title, start date, image and status icon.
 * Pages come from NetApi.getHistoryEvents through the base class's loadCallback, with
 * pull-to-refresh and load-more both on. Rows are bound here by hand with a ViewHolder rather than
 * through the base inject binding. A click runs the event's stored action unless the event is
 * marked expired.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.PEventHistory;
import cn.seldetix.app.extra.ActionTools;
import cn.seldetix.app.utils.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@Alias(value = "")
public class EventHistoryAdapter extends PagedListAdapter<PEventHistory> {

    private Context context;
    private int selectedIndex;
    private ApiRequest<List<PEventHistory>> listLoader;
    private ImageLoader imageLoader;

    @Override
    public void addAll(List<? extends PEventHistory> data) {
        // A null page is swapped for an empty list so the base addAll never receives null.
        super.addAll(data == null ?  new ArrayList<PEventHistory>() : data);
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.empty_message;
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.activity_hd;
    }

    @Override
    protected void loadPage2(int pageNumber) {
        if (listLoader == null) {
            listLoader = new ApiRequest<List<PEventHistory>>(listView.getContext());
        }
        NetApi.getHistoryEvents(listLoader, pageNumber, loadCallback);
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent) {
        // The context and the shared ImageLoader are captured from the first parent seen and
        // reused for every later row.
        if (context == null) {
            context = parent.getContext();
            imageLoader = ImageLoader.getInstance();
        }
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_hd, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PEventHistory bean = getItem(position);

        if (!StringUtils.isEmpty(bean.getTitle())) {
            // Titles over 12 characters keep the first 13 plus "..": a 20-character title shows
            // characters 0 to 12 then "..", and a 13-character title is shown whole with ".."
            // appended.
            if (bean.getTitle().length() > 12) {
                holder.titleView.setText(bean.getTitle().substring(0, 13) + "..");
            } else {
                holder.titleView.setText(bean.getTitle());
            }
        } else {
            holder.titleView.setText(bean.getTitle());
        }
        holder.dateView.setText("" + TimeUtils.formatDate(bean.getStartTime()));
        imageLoader.displayImage(bean.getImage(), holder.imageView, ImageUtil.getActOptions());

        // Expire 0 hides the status icon and any other value shows it; the image's color filter is
        // transparent either way.
        if (bean.getExpire() == 0) {
            holder.statusIcon.setVisibility(View.GONE);
            holder.imageView.setColorFilter(Color.TRANSPARENT);
        } else {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.imageView.setColorFilter(Color.TRANSPARENT);
        }

        return view;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onItemClick(int position) {
        PEventHistory item = getItem(position);
        // Only an expire value of exactly 1 blocks the click; null items are ignored, and any
        // other value runs the action built from the item's action and ext.
        if (item != null && item.getExpire() != 1) {
            ActionTools.toAction(item.getAction(), item.getExt()).doAction();
        }
    }

    public static class ViewHolder {

        public TextView titleView;
        public TextView dateView;
        public ImageView imageView;
        public ImageView statusIcon;

        public ViewHolder(View view) {
            this.titleView = (TextView) view.findViewById(R.id.jx_title);
            this.dateView = (TextView) view.findViewById(R.id.jx_date);
            this.imageView = (ImageView) view.findViewById(R.id.jx_img);
            this.statusIcon = (ImageView) view.findViewById(R.id.icon_js);
        }
    }
}
