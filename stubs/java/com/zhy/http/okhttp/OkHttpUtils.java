package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Replacement for okhttputils' entry point: one shared OkHttpClient, and a handler that hands
 * results to the main thread.
 */
public class OkHttpUtils {

	private static volatile OkHttpUtils instance;

	private final OkHttpClient okHttpClient = new OkHttpClient();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static OkHttpUtils getInstance() {
		if (instance == null) {
			synchronized (OkHttpUtils.class) {
				if (instance == null) {
					instance = new OkHttpUtils();
				}
			}
		}
		return instance;
	}

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	public void runOnMain(Runnable runnable) {
		mainHandler.post(runnable);
	}
}
