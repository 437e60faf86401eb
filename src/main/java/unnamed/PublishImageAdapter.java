/*
 * Backs a grid of local images picked for publishing: one cell per file path, followed by an add
 * cell. Each cell is a new square view sized from the grid's item width. An image cell's delete
 * icon removes that path from the list and redraws the grid.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import cn.seldetix.app.R;
import cn.seldetix.app.utils.GridViewItemUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PublishImageAdapter extends BaseAdapter {

    /**
     * The constructor replaces this list with the caller's list object, so deletions made here
     * also change the caller's list.
     */
    private List<String> imagePaths = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    private int maxCount;
    OnImageActionListener imageListener;

    public PublishImageAdapter(Context context, List<String> imagePaths, int maxCount) {
        inflater = LayoutInflater.from(context);
        this.imagePaths = imagePaths;
        this.context = context;
        this.maxCount = maxCount;
    }

    public void setImagePaths(List<String> imagePaths) {
        // A null argument is ignored and the current images stay.
        if (imagePaths != null) {
            this.imagePaths = imagePaths;
            this.notifyDataSetChanged();
        }
    }

    public void setImageListener(OnImageActionListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * For example, 2 paths give 3 cells, including the add cell, and 4 paths give exactly 4 cells
     * with no add cell.
     */
    @Override
    public int getCount() {
        //加1 即为了添加一项加号按钮
        return imagePaths.size() != 4 ? imagePaths.size() + 1 : 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A view is inflated for every call and convertView is not reused, so a removal cannot
        // leave old cell content behind.
        final View imageView = inflater.inflate(R.layout.item_published_grida,
                parent, false);
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ImageView image = (ImageView) imageView.findViewById(R.id.item_grida_image);
        ImageView delImmageView = (ImageView) imageView.findViewById(R.id.delete);

        // Width and height both use the grid's item width, so every cell is square, and
        // CENTER_CROP fills it.
        int lImageWidth = GridViewItemUtil.getItemWidth((GridView)parent);
        image.setLayoutParams(new FrameLayout.LayoutParams(lImageWidth, lImageWidth));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // the slot after the last image holds the add button
        if (position == imagePaths.size()) {
            ImageLoader.getInstance().displayImage("drawable://2130837837", image);
            delImmageView.setVisibility(View.GONE);
            if (position == 4) {
                image.setVisibility(View.GONE);
            }
        } else {
            delImmageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + imagePaths.get(position), image);

            delImmageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Uses the position captured at bind time; notifyDataSetChanged then rebinds
                    // every cell, so the positions match the shortened list, for example deleting
                    // b from [a, b, c] leaves [a, c] and 3 cells.
                    imagePaths.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        return imageView;
    }

    public interface OnImageActionListener {

        void onImageDelete(int position);

    }

    /**
     * Passes its fixed position to imageListener, and does nothing when no listener has been set.
     */
    class DeleteClickListener implements View.OnClickListener {

        private int position;

        DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (imageListener != null) {
                imageListener.onImageDelete(position);
            }
        }

    }
}
