package cn.seldetix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageView that loads its picture from a URL through the app's image loader.
 */
public class XImageView extends ImageView {

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        ImageLoader.getInstance().displayImage(url, this);
    }

    /**
     * External storage was mounted or removed: decoded pictures are dropped from memory so the
     * next display reads them again from where the cache now is.
     */
    public static void onStorageChanged(Context context) {
        ImageLoader.getInstance().clearMemoryCache();
    }
}
