/*
 * Builds Universal Image Loader display options for different kinds of images. The first two skip
 * both caches and differ only in the drawable shown on failure or for an empty URI. The activity
 * options cache on disk, show a placeholder while loading and round corners. The last caches in
 * memory and on disk and rounds corners with no placeholders.
 */
package cn.seldetix.app.utils;

import android.graphics.Bitmap;

import cn.seldetix.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageUtil {
	/**
	 * RGB_565 uses two bytes per pixel and drops alpha, and IN_SAMPLE_INT decodes with a
	 * whole-number sample size to reduce memory.
	 */
	public static DisplayImageOptions getNormalOptions(){
		DisplayImageOptions imgOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(false) //关闭硬盘缓存
				.cacheInMemory(false) // 关闭内存缓存
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnFail(R.drawable.mine_user_bg)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.mine_user_bg)
				.build();// 创建配置过得DisplayImageOption对象

		return imgOptions;
	}
	
	
	
	public static DisplayImageOptions getImageOptions(){
		DisplayImageOptions imgOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(false) //关闭硬盘缓存
				.cacheInMemory(false) // 关闭内存缓存
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnFail(R.drawable.mine_user_avatar)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.mine_user_avatar)
				.build();// 创建配置过得DisplayImageOption对象

		return imgOptions;
	}
	
	public static DisplayImageOptions getActOptions(){
		// resetViewBeforeLoading clears the target view first, so a reused view shows the loading
		// placeholder rather than its previous image.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		 .cacheOnDisk(true)
		 .cacheInMemory(false)
		 .showImageOnLoading(R.drawable.default_activity_img2)
		 .bitmapConfig(Bitmap.Config.RGB_565)
		 .showImageOnFail(R.drawable.default_activity_img2)
		 .resetViewBeforeLoading(true)
		 .displayer(new RoundedBitmapDisplayer(20))//20px 圆角图片
		 .build();
		 return options;
	}

	/**
	 * Unlike the other options, sets no placeholder drawables; the repeated cacheOnDisk(true) has
	 * the same effect as a single call.
	 */
	public static DisplayImageOptions getCircle20ImgOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(20))//20px 圆角图片
		.cacheOnDisk(true)
		.build();
		return options;
		}

}
