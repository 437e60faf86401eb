package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Loads one image into a view: with(context).load(url).placeholder(res).into(view), over the image
 * loader the application sets up.
 */
public class ImageRequestBuilder {

	private final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true);
	private String url;
	private boolean centerCrop;

	private ImageRequestBuilder() {
	}

	public static ImageRequestBuilder with(Context context) {
		return new ImageRequestBuilder();
	}

	public ImageRequestBuilder load(String url) {
		this.url = url;
		return this;
	}

	public ImageRequestBuilder placeholder(int resId) {
		options.showImageOnLoading(resId).showImageForEmptyUri(resId);
		return this;
	}

	public ImageRequestBuilder error(int resId) {
		options.showImageOnFail(resId);
		return this;
	}

	public ImageRequestBuilder centerCrop() {
		centerCrop = true;
		options.imageScaleType(ImageScaleType.EXACTLY);
		return this;
	}

	public void into(ImageView view) {
		if (centerCrop) {
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage(url, view, options.build());
	}
}
