package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldetix.app.BaseFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册：逐页显示 "_DATA" 中的图片地址
 */
public class AlbumShowFragment extends BaseFragment {

    private List<String> images;
    private String title;

    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        images = (List<String>) args.getSerializable("_DATA");
        title = args.getString("_TITLE");
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(images.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return pager;
    }
}
