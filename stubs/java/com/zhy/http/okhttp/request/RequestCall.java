package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request. execute() calls onBefore at once, sends the request, parses the response
 * on the network thread and delivers onResponse or onError on the main thread.
 */
public class RequestCall {

	private final Request request;
	private final int id;

	public RequestCall(Request request, int id) {
		this.request = request;
		this.id = id;
	}

	public void execute(final Callback callback) {
		callback.onBefore(request, id);
		final OkHttpUtils utils = OkHttpUtils.getInstance();
		utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(final Call call, final IOException e) {
				utils.runOnMain(new Runnable() {
					@Override
					public void run() {
						callback.onError(call, e, id);
					}
				});
			}

			@Override
			public void onResponse(final Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						throw new IOException("request failed, response code is: " + response.code());
					}
					final Object result = callback.parseNetworkResponse(response, id);
					utils.runOnMain(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result, id);
						}
					});
				} catch (final Exception e) {
					utils.runOnMain(new Runnable() {
						@Override
						public void run() {
							callback.onError(call, e, id);
						}
					});
				} finally {
					response.close();
				}
			}
		});
	}
}
