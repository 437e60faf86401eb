package cn.seldetix.app.utils;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * The share service for one share (text, image drawable or URL, target link). Stands in for the
 * Umeng social setup: the share SDK is a stand-in that reaches no platform, so the content is unused.
 */
public class ShareUtils {

	public static UMSocialService getUMSocialService(Activity activity, String content, int imageRes, String imageUrl, String targetUrl) {
		return UMServiceFactory.getUMSocialService("com.umeng.share");
	}
}
