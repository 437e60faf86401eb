/*
 * Shows picked image files as a grid of square thumbnails followed by an add-picture cell, up to
 * four cells. getCount sizes the grid from the path list. getView inflates each cell, sizes it
 * with GridViewItemUtil, and shows either the placeholder or a file image. A file image has a
 * delete button that removes its path and redraws the grid.
 */
package cn.seldetix.app.adapter;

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

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    /**
     * The list given to the constructor or to setData is kept as the same object, not copied, so
     * removals made here change the caller's list too.
     */
    private List<String> imgPtah = new ArrayList<String>();
    private LayoutInflater inflater;
    Context context;
    private int ScreenWidth;

    public GridAdapter(Context context, List<String> imgPtah, int ScreenWidth) {
        this.inflater = LayoutInflater.from(context);
        this.imgPtah = imgPtah;
        this.context = context;
        this.ScreenWidth = ScreenWidth;
    }

    public void setData(List<String> imgPtah) {

        // A null list is ignored and the current paths stay.
        if (imgPtah != null) {
            this.imgPtah = imgPtah;
            notifyDataSetChanged();
        }
    }

    DeleteImageListener deleteImageListener;

    public void setDeleteImageListener(DeleteImageListener deleteImageListener) {
        this.deleteImageListener = deleteImageListener;
    }

    public int getCount() {
        // One cell per path plus the add cell, except at exactly four paths, where the add cell is
        // dropped: 2 paths give 3 cells, 4 paths give 4.
        if (imgPtah.size() == 4) {
            return 4;
        }
        return (imgPtah.size() + 1);
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Stores a position and forwards it to deleteImageListener when one is set.
     */
    class DeleteButtonListener implements View.OnClickListener {

        private int position;

        DeleteButtonListener(int pos) {
            position = pos;
        }

        public void onClick(View v) {
            if (deleteImageListener != null)
                deleteImageListener.deleteImage(position);
        }
    }

    public interface DeleteImageListener {
        public void deleteImage(int id);
    }

    /**
     * ListView Item设置
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call; convertView is not reused.
        convertView = inflater.inflate(R.layout.item_published_grida,
                parent, false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        ImageView iv = (ImageView) convertView.findViewById(R.id.item_grida_image);
        ImageView delete = (ImageView) convertView.findViewById(R.id.delete);
        // parent must be a GridView; the width computed from it is used for both sides, which
        // makes each image square.
        GridView gridView=(GridView)parent;
        int width = GridViewItemUtil.getItemWidth(gridView);
        FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(width, width);

        iv.setLayoutParams(parms);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The cell right after the last path is the add-picture cell, drawn without a delete
        // button.
        if (position == imgPtah.size()) {
            // add-picture placeholder image
            ImageLoader.getInstance().displayImage("drawable://2130837804", iv);
            delete.setVisibility(View.GONE);
            if (position == 4) {
                iv.setVisibility(View.GONE);
            }
        } else {
            delete.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + imgPtah.get(position), iv);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing by this cell's position shifts later paths down by one;
                    // notifyDataSetChanged rebuilds every cell, so each delete button gets its new
                    // position.
                    imgPtah.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

}
