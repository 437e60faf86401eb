/*
 * Pages event-history records into a pull-to-refresh list and draws each row itself rather than
 * through the base class's injected wrapper. The base adapter calls onGetData with a page number,
 * and the shared listener passes each reply through finishLoadData into addAll. getItemView binds
 * the title, the formatted start time and the image of each record. Expired records get a badge
 * icon and a darkened image. Taps on records whose expire flag is not 1 run an action built from
 * the record's action and ext fields.
 */
package cn.seldetix.app.adapter;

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
import cn.seldetix.app.extra.MobClickName;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.Task;
import cn.seldetix.app.utils.DateUtils;
import cn.seldetix.app.utils.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史活动适配器
 */

@MobClickName("历史活动")
public class ActMoreAdapter extends BaseInjectAdapter<PEventHistory> {
    private Context context;
    private Async<List<PEventHistory>> mMoreProjectTask;
    private ImageLoader imageLoader;

    /**
     * Puts an empty list in place of null so the base addAll always receives a list; a page that
     * came back null then adds nothing.
     */
    @Override
    public void addAll(List<? extends PEventHistory> pEventHistories) {
        if (pEventHistories == null) {
            pEventHistories = new ArrayList<>();
        }
        super.addAll(pEventHistories);
    }

    /**
     * The base setArguments reads this once and caches it; a nonzero value makes an empty first
     * page show this drawable as a full-height header.
     */
    @Override
    public int getEmptyRes() {
        return R.drawable.empty_message;
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.activity_hd;
    }

    /**
     * The Async is created on the first request and reused for every later page; xListView must
     * already be set, because its context is used.
     */
    @Override
    protected void onGetData(int pageIndex) {
        if (mMoreProjectTask == null) {
            mMoreProjectTask = new Async<>(xListView.getContext());
        }
        Task.ActMessage(mMoreProjectTask, pageIndex, listener);
    }

    private int status;

    /**
     * Caches the four views of one row so a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView jx_title;
        public TextView jx_date;
        public ImageView jx_img, icon_js;

        public ViewHolder(View v) {
            jx_title = (TextView) v.findViewById(R.id.jx_title);
            jx_date = (TextView) v.findViewById(R.id.jx_date);
            jx_img = (ImageView) v.findViewById(R.id.jx_img);
            icon_js=(ImageView)v.findViewById(R.id.icon_js);
        }
    }

    /**
     * Replaces the base row builder completely, so these rows are not wrapped in the
     * swipe-to-delete container. The context and the shared ImageLoader are taken from the first
     * parent seen and then kept.
     */
    @Override
    public View getItemView(int position, View v, ViewGroup inflateAdapter) {
        if (context == null) {
            context = inflateAdapter.getContext();
            imageLoader = ImageLoader.getInstance();
        }

        // A null v means a fresh row must be inflated; otherwise the holder stored in its tag is
        // reused.
        final ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.activity_hd, inflateAdapter, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final PEventHistory bean = getItem(position);
        holder.jx_title.setText(bean.getTitle());
        // Appending an empty string turns whatever DateUtils returns into text for setText.
        holder.jx_date.setText(DateUtils.getCurrentTime(bean.getStartTime()) + "");
        imageLoader.displayImage(bean.getImage(), holder.jx_img, ImageUtil.getActOptions());
        // A zero expire flag means a current record: the badge is hidden and a fully transparent
        // filter clears any darkening left on a recycled row.
        if(bean.getExpire()==0){
            holder.icon_js.setVisibility(View.GONE);
            holder.jx_img.setColorFilter(Color.parseColor("#00000000"));//无透明度
        }else{
            // Any nonzero flag shows the badge and lays a semi-transparent black filter over the
            // image.
            holder.icon_js.setVisibility(View.VISIBLE);
            holder.jx_img.setColorFilter(Color.parseColor("#77000000"));
        }
        return v;
    }
    @Override
    public boolean pullLoadEnable() {
        return true;
    }

    @Override
    public boolean pullRefreshEnable() {
        return true;
    }
    @Override
    public void onItemClick(int position) {
        PEventHistory bean = getItem(position);
        // Null items are ignored; only records whose expire flag is not exactly 1 run their
        // action.
        if(bean!=null){
            if(bean.getExpire()!=1){
                ActionTools.toAction(bean.getAction(), bean.getExt()).doAction();
            }
        }
    }
}
