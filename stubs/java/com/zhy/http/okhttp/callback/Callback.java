package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Result handler of a request; id is the request's id. parseNetworkResponse runs on the network
 * thread, the others on the main thread (onBefore on the caller's).
 */
public abstract class Callback<T> {

	public void onBefore(Request request, int id) {
	}

	public abstract T parseNetworkResponse(Response response, int id) throws Exception;

	public abstract void onError(Call call, Exception e, int id);

	public abstract void onResponse(T response, int id);
}
