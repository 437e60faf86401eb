package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.widget.AlbumShowDialog;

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
        pager.setAdapter(new AlbumShowDialog.Pictures(images, null));
        return pager;
    }
}
