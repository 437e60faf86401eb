package cn.seldetix.app.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Full-screen pictures on black, one page each, from the list of addresses in argument "_DATA".
 * A tap closes it.
 */
public class AlbumShowDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        @SuppressWarnings("unchecked")
        List<String> paths = (List<String>) getArguments().getSerializable("_DATA");
        final List<String> images = paths;
        ViewPager pager = new ViewPager(getActivity());
        pager.setAdapter(new Pictures(images, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        dialog.setContentView(pager);
        return dialog;
    }

    /** One page a picture address, fitted on the page; a tap goes to the listener, if any. */
    public static class Pictures extends PagerAdapter {

        private final List<String> images;
        private final View.OnClickListener onTap;

        public Pictures(List<String> images, View.OnClickListener onTap) {
            this.images = images;
            this.onTap = onTap;
        }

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
            image.setOnClickListener(onTap);
            ImageLoader.getInstance().displayImage(images.get(position), image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
