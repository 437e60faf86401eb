package cn.seldetix.app.widget;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.PickerManager;

/**
 * Grid of the pictures on the device, newest first. Tapping pictures picks them (tapping again
 * drops one); once as many as PickerManager allows are picked they go into PickerManager's
 * selection and the activity returns RESULT_OK.
 */
public class ImagesGridActivity extends Activity {

    private final List<String> paths = new ArrayList<>();
    private final List<String> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(parent.getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                }
                image.setAlpha(picked.contains(paths.get(position)) ? 0.5f : 1f);
                ImageLoader.getInstance().displayImage("file://" + paths.get(position), image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (!picked.remove(path)) {
                    picked.add(path);
                }
                view.setAlpha(picked.contains(path) ? 0.5f : 1f);
                if (picked.size() >= PickerManager.getInstance().getMaxCount()) {
                    List<ImageItem> selected = PickerManager.getInstance().getSelectedImages();
                    selected.clear();
                    for (String p : picked) {
                        ImageItem item = new ImageItem();
                        item.path = p;
                        selected.add(item);
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        setContentView(grid);
    }
}
