/*
 * Sends the app's API requests and routes each reply to a caller's callback, showing a shared
 * progress dialog while a request is in flight. postForm and postWithBuilder add common device
 * parameters to a form post. They then unwrap the reply, which is either a JSON object whose
 * resText is decrypted first when isEnc is "Y", or a non-JSON body decrypted whole. The parsed
 * ExecResult reaches onSuccess when its code is 0, and otherwise goes through handleErrorCode and
 * then onError2. requestWithOptions, request and execute2 instead build TaskParams and run them as
 * a luki.x task, with this object as the task's status listener and a DefaultListener receiving
 * the result. The loading flag is shared by every path: it stops a second dialog from opening and
 * makes execute2 ignore calls until a reply, an error or onEnd clears it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.BaseBean;
import cn.seldetix.app.net.task.ExecResult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qiyukf.unicorn.api.Unicorn;
import cn.jpush.android.api.JPushInterface;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import luki.x.XConfig;
import luki.x.XParser;
import luki.x.XTask;
import luki.x.base.AsyncTask;
import luki.x.base.XLog;
import luki.x.task.AsyncResult;
import luki.x.task.TaskCallBack;
import luki.x.task.TaskParams;
import luki.x.task.TaskStatusListener;
import luki.x.util.NetStatusUtils;
import luki.x.util.NetUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Api request
 *
 */
public class ApiRequest<T> implements TaskStatusListener {

	/**
	 * Used only by executeSync; the other request paths go through OkHttpUtils or luki.x tasks.
	 */
	private final OkHttpClient httpClient;

	/**
	 * One Gson instance, shared by all requests, parses every reply body into ExecResult.
	 */
	private static final Gson gson = new GsonBuilder().create();
	private static final MediaType imageMediaType = MediaType
			.parse("image/png");

	/**
	 * Turned on by the boolean constructors' show argument and by every message constructor; when
	 * false, no progress dialog is shown or dismissed.
	 */
	private boolean showDialog;
	/**
	 * Text handed to showProgress; it stays null for the boolean-only constructors, so the
	 * dialog's message view is hidden.
	 */
	private String message;
	/**
	 * Log tag, set to the runtime class's simple name so a subclass logs under its own name.
	 */
	protected String tag;
	/**
	 * Set when a request starts and cleared when its reply, its error or the task's onEnd is
	 * handled; while set, postForm and postWithBuilder open no new dialog and execute2 does
	 * nothing.
	 */
	private boolean loading;
	private boolean cancelable;
	/**
	 * The task from the latest execute2 call; it stays null until then, so cancel() has nothing to
	 * act on before the first task.
	 */
	private XTask<ExecResult<T>> task;
	private Context context;

	public ApiRequest(Context context) {
		this.httpClient = new OkHttpClient();
		this.context = context;
		this.tag = getClass().getSimpleName();
	}

	/**
	 * Showing without a cancelable flag gives a dialog that back presses and outside touches can't
	 * close.
	 */
	public ApiRequest(Context context, boolean show) {
		this(context, show, false);
	}

	public ApiRequest(Context context, boolean show, boolean cancelable) {
		this(context);
		this.showDialog = show;
		this.cancelable = cancelable;
	}

	public ApiRequest(Context context, String message) {
		this(context, message, false);
	}

	/**
	 * Any message constructor turns the dialog on; for example, ApiRequest(ctx, "Loading") gives
	 * showDialog true and cancelable false.
	 */
	public ApiRequest(Context context, String message, boolean cancelable) {
		this(context, true, cancelable);
		this.message = message;
	}

	/**
	 * Reads T once, at construction, from the runtime class's direct generic superclass, so
	 * callbacks must be subclasses that name a concrete type argument, such as an anonymous new
	 * ApiCallback<Foo>() {}.
	 */
	public abstract static class ResponseCallback<T> {
		Type type;

		static Type resolveType(Class<?> clazz) {
			Type genericSuperclass = clazz.getGenericSuperclass();

			// A subclass written without type arguments has a plain Class as its superclass, and
			// construction fails here.
			if (genericSuperclass instanceof Class) {
				throw new RuntimeException("Missing type parameter.");
			}

			ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
			// Takes the first type argument of the direct superclass only; for
			// ApiCallback<List<Foo>> the canonicalized List<Foo> type is stored.
			Type canonicalize = $Gson$Types.canonicalize(parameterizedType
					.getActualTypeArguments()[0]);

			return canonicalize;
		}

		public ResponseCallback() {
			this.type = resolveType(getClass());
		}

		public void onBefore2(Request request) {
		}

		public void onAfter() {
		}

		/**
		 * Receives ExecResult.result when the reply's code is 0.
		 */
		public abstract void onSuccess(T o);

		/**
		 * Receives -100 with the exception text when the request or parsing fails, otherwise the
		 * server's non-zero code and its errorMsg.
		 */
		public abstract void onError2(int code, String msg);

	}

	/**
	 * The caller's map is written to here, gaining the common parameters and possibly the token,
	 * and is then copied into paramMap.
	 */
	public void postForm(String url, Map<String, String> map,
						 final Type type, final ResponseCallback callback) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		Map<String, String> paramMap = new ConcurrentHashMap<>();
		// put overwrites, so the common values replace any caller entries with the same keys.
		map.put("versionCode", "" + AppConfig.versionCode);
		map.put("versionName", "" + AppConfig.versionName);
		map.put("deviceType", "2");
		map.put("channel", AppConfig.channel);
		map.put("supperUserId", "");
		map.put("deviceSerialId", AppConfig.deviceSerialId);
		map.put("phoneSystemVersion", "" + Build.VERSION.RELEASE);
		map.put("registrationId", JPushInterface.getRegistrationID(StoneApp.getInstance()));
		// The token is added only for a logged-in user; logged-out requests carry no token key.
		if (UserPrefs.isLoggedIn()) {
			map.put("token", UserPrefs.getToken());
		}
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// ConcurrentHashMap rejects null keys and values, so an entry such as a null
				// channel or registration id is dropped rather than throwing.
				if (entry.getKey() != null && entry.getValue() != null) {
					paramMap.put(entry.getKey(), entry.getValue());

				}
			}
		}
		OkHttpUtils.post().url(url).params(paramMap)
				.build().execute(new Callback() {

			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				// A post made while another is loading sends normally but shows no second dialog.
				if (!loading) {
					if (showDialog) {
						DialogUtils
								.showProgress(context, message, cancelable)
								.setOnCancelListener(
										new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(
													DialogInterface arg0) {
												// Closing the dialog by back press or outside touch,
												// when it is cancelable, calls cancel(), which acts
												// on the task field set by execute2.
												cancel();
											}
										});
					}
					loading = true;
				}
			}

			@Override
			public Object parseNetworkResponse(Response response, int id)
					throws Exception {
				// string() consumes the body, so the text is read once and reused below.
				String result = response.body().string();
				XLog.e(tag + "_url", result);
				String re = "";
				String isEnc = "";
				try {
					// An empty body or one starting with "{" is treated as the JSON envelope;
					// anything else is treated as an encrypted body.
					if (TextUtils.isEmpty(result) || result.startsWith("{")) {
						JSONObject jsonObject = new JSONObject(result);
						// With resText present, isEnc "Y" means the decrypted resText is parsed
						// with the caller's type, and any other value means resText is parsed as
						// is; a missing isEnc throws here and lands in the catch.
						if (jsonObject.has("resText")) {
							re = jsonObject.getString("resText");
							isEnc = jsonObject.getString("isEnc");

							if ("Y".equals(isEnc)) {
								result = EmojiFilter.decrypt(re, "YOUR_KEY");

								XLog.d(tag, result);
								XLog.d(tag, String.valueOf(type));


								return gson.fromJson(result, type);
							} else {
								return gson.fromJson(re, type);
							}
						}
					} else {
						// The decrypted text falls through to the parse below; a JSON object
						// without resText also reaches that parse unchanged.
						result = EmojiFilter.decrypt(result,
								"YOUR_KEY");
					}
					return gson.fromJson(result, type);
				} catch (Exception e) {
					// When the typed parse fails, the text is tried again as ExecResult<String> so
					// the code and errorMsg can still reach onResponse. For example, a reply whose
					// result is a string where T expects an object fails the typed parse but
					// succeeds here.
					try {
						Object fallback;
						if ("Y".equals(isEnc)) {
							fallback = gson.fromJson(result, new TypeToken<ExecResult<String>>() {
							}.getType());
						} else {
							fallback = gson.fromJson(re, new TypeToken<ExecResult<String>>() {
							}.getType());
						}
						// Unless the fallback parse gives a non-null result, the original
						// exception is rethrown.
						if (fallback != null) {
							return fallback;
						}

					} catch (Exception e1) {
					}
					throw e;
				}

			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// Network and parse failures both arrive here and are reported as code -100 with
				// the exception's text.
				if (showDialog) {
					DialogUtils.dismissProgress();
				}
				loading = false;
				// Exceptions thrown by the caller's callback are swallowed so they don't escape
				// this handler.
				try {
					callback.onError2(-100, "" + e);
				} catch (Exception e1) {
				}
			}


			@Override
			public void onResponse(Object response, int id) {
				loading = false;
				if (showDialog) {
					DialogUtils.dismissProgress();
				}
				ExecResult t = (ExecResult) response;
				if (t == null) {
					// An empty body parses to null; it fails like an unreadable one.
					onError(null, new IOException("empty response"), id);
					return;
				}
				// Code 0 hands only the payload to onSuccess. Any other code first goes through
				// handleErrorCode, which may log out, show a dialog or toast, and then goes to
				// onError2.
				if (t.code == 0) {
					try {
						callback.onSuccess(t.result);
					} catch (Exception e) {
					}
				} else {
					try {
						handleErrorCode(t);
						callback.onError2(t.code, "" + t.errorMsg);
					} catch (Exception e) {
					}
				}
			}


		});

	}

	/**
	 * Codes 21014, 21013, 21016 and 30001 do nothing here and reach callers only through onError2.
	 * Codes 1111 and 2222 log out a logged-in user and show a dialog. Every other code goes to
	 * showError; for example, 21017 with a message shows a toast, while a code of -5 shows
	 * nothing.
	 */
	private void handleErrorCode(ExecResult<BaseBean> t) {
		if (t.code != ResultCode.TOKEN_INVALID && t.code != ResultCode.TOKEN_INVALID_ALT && t.code != ResultCode.NO_BANK_CARD && t.code != ResultCode.LOGIN_EXPIRED) {
			if (t.code == 1111) {
				if (UserPrefs.isLoggedIn()) {
					// Subscribers of the "login_success" tag receive "001" before the user is
					// logged out and the Unicorn user info is cleared.
					EventBus.getDefault().post("001", "login_success");
					UserPrefs.logout();
					Unicorn.setUserInfo(null);
					// The dialog is built on whichever activity is current when the error arrives.
					final SimplePopDialog dialog = new SimplePopDialog(StoneApp.getCurrentActivity());
					dialog.setTitle("登录信息失效，请重新登录！");
					dialog.setOkButton("去登录", new View.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(final View v) {
							VdsAgent.onClick(this, v);
							PageNavigator.openLogin(StoneApp.getCurrentActivity(), true, true);

							dialog.dismiss();
						}
					});
					dialog.setCancelButton("取消", new View.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(final View v) {
							VdsAgent.onClick(this, v);
							dialog.dismiss();
						}
					});
					dialog.show();

				}
				// -10 is not positive, so showError shows no toast; the dialog above is the only
				// feedback.
				this.showError(-10, "");
			} else if (t.code == 2222) {
				// Same logout steps as 1111, but the dialog has one button, and that button only
				// closes it.
				if (UserPrefs.isLoggedIn()) {
					EventBus.getDefault().post("001", "login_success");
					UserPrefs.logout();
					Unicorn.setUserInfo(null);
					final SimplePopDialog dialog = new SimplePopDialog(StoneApp.getCurrentActivity());
					dialog.setTitle("您的账号在其他设备上登录");
					dialog.setOkButton("确定", new View.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(final View v) {
							VdsAgent.onClick(this, v);
							dialog.dismiss();
						}
					});
					dialog.show();

				}
				this.showError(-10, "");
			} else {
				this.showError(t.code, t.errorMsg);
			}
		}
	}

	/**
	 * Only positive codes whose non-null message lacks "GENERAL" show a toast; a null msg shows
	 * nothing.
	 */
	public void showError(int code, String msg) {
		if (code != -100 && code > 0
				&& msg != null && msg.contains("GENERAL") == false) {
			ToastUtil.show(msg);

		}

	}

	/**
	 * Only a task that is still running and not already cancelled is cancelled; for the form-post
	 * paths this field is whatever execute2 last set.
	 */
	public void cancel() {
		if (task != null && !task.isCancelled()
				&& task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
	}

	/**
	 * Each override calls the parent setter and returns this typed as Builder<T>, so chained calls
	 * keep the subtype and build() returns the parent's TaskParams.
	 */
	public static class Builder<T> extends TaskParams.Builder<ExecResult<T>> {

		TaskParams.Builder<ExecResult<T>> inner;

		public Builder(String url) {
			super(url);
			this.inner = new TaskParams.Builder<ExecResult<T>>(url);
		}

		@Override
		public Builder<T> map(Map<String, String> map) {
			super.map(map);
			return this;
		}

		@Override
		public Builder<T> method(NetUtils.Method method) {
			super.method(method);
			return this;
		}

		@Override
		public Builder<T> args(String... strings) {
			super.args(strings);
			return this;
		}

		@Override
		public Builder<T> type(Type type) {
			super.type(type);
			return this;
		}

		@Override
		public Builder<T> cacheTime(long timeout) {
			super.cacheTime(timeout);
			return this;
		}

		@Override
		public Builder<T> parallel(boolean is) {
			super.parallel(is);
			return this;
		}

		@Override
		public Builder<T> parse(boolean is) {
			super.parse(is);
			return this;
		}

		@Override
		public Builder<T> disAllowLoadCache() {
			super.disAllowLoadCache();
			return this;
		}

		@Override
		public Builder<T> listener(TaskCallBack<AsyncResult<ExecResult<T>>> callback) {
			super.listener(callback);
			return this;
		}

		@Override
		public TaskParams<ExecResult<T>> build() {
			return super.build();
		}

	}

	/**
	 * 异步请求部分
	 */

	/** A listener of a plain luki.x task (the customer-service token request). */
	public interface TokenCallback<T> extends TaskCallBack<AsyncResult<T>> {
	}

	/**
	 * Adds typed success and error hooks to a luki.x task callback; DefaultListener decides which
	 * one runs for a given result.
	 */
	public interface ResultListener<T> extends TaskCallBack<AsyncResult<ExecResult<T>>> {

		void onSuccess(T content);

		void onError3(int code, String errorMsg);

	}

	/**
	 * Implements the raw ResultListener type, so results arrive as Object and are cast in
	 * onResult(Object).
	 */
	public static abstract class DefaultListener<T> implements ResultListener {

		/**
		 * Read when the class is first loaded, so XConfig.sContext must be set before any
		 * DefaultListener is created.
		 */
		private static final Resources resources = XConfig.sContext.getResources();

		/**
		 * Counts how many times onError3 has called retry since the last reset. With maxRetries 3,
		 * four errors in a row call retry on the first three and reset the count to 0 on the
		 * fourth. It is reset only at the limit or by onCancel.
		 */
		private int retryCount;
		private int maxRetries = 3;

		/**
		 * Forwards the untyped result to {@link #onResult(AsyncResult)}.
		 *
		 * @param ar the result object
		 */
		@Override
		public void onResult(Object ar) {
			onResult((AsyncResult<ExecResult<T>>) ar);
		}

		/**
		 * A null result, a null body or a non-zero code all go to handleFailure; any exception,
		 * including one thrown from onSuccess, is printed and swallowed.
		 */
		public void onResult(AsyncResult<ExecResult<T>> ar) {
			try {
				if (ar != null) {

					if (ar.t != null) {
						if (ar.t.code == 0) {
							onSuccess(ar.t.result);
						} else {
							handleFailure(ar);
						}
					} else {
						handleFailure(ar);
					}

				} else {
					handleFailure(ar);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		private void handleFailure(AsyncResult<ExecResult<T>> ar) {

			ExecResult<T> t = ar.t;
			// With no network the error is -10 whatever the body says. TOKEN_INVALID triggers
			// neither onError3 nor a retry. 1111 and a missing body map to -10, and any other
			// non-zero code passes through with its message.
			if (ar.netType == NetStatusUtils.NetType.NONE) {
				onError3(-10, "");
			} else {
				if (t != null) {

					if (t.code == ResultCode.TOKEN_INVALID) {

					} else if (t.code == 1111) {
						onError3(-10, "");
					} else if (t.code != 0) {
						onError3(t.code, t.errorMsg);
					}
				} else {
					onError3(-10, "");
				}
			}


		}

		@Override
		public void onError3(int code, String errorMsg) {

			// A code of -100 shows no message; every other code, positive or not, passes errorMsg
			// to onMessage, and for -10 that message is "".
			if (code != -100) {
				if (code > 0) {
					onMessage(errorMsg);
				} else {
					onMessage(errorMsg);
				}
			}

			// Retries run even after a -100 error; the default retry() does nothing.
			if (retryCount < maxRetries) {
				retryCount++;
				retry();
			} else {
				retryCount = 0;
			}
		}


		/**
		 * A cancelled task starts the next error sequence with a fresh retry count.
		 */
		@Override
		public void onCancel() {
			retryCount = 0;
		}

		protected void onMessage(String msg) {
		}

		protected void retry() {
		}

	}

	/**
	 * Posts a prepared form together with the common device parameters.
	 */
	public void postWithBuilder(PostFormBuilder builder, final ResponseCallback callback,
								final Type type) {

		// The dialog and loading flag are set before the request is built, so they are cleared by
		// handleResponse or onError below. This path adds no token, and it passes values to
		// addParams without dropping nulls.
		if (!loading) {
			if (showDialog) {
				DialogUtils.showProgress(context, message, cancelable)
						.setOnCancelListener(
								new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface arg0) {
										cancel();
									}
								});
			}
			loading = true;
		}
		builder.addParams("versionCode", "" + AppConfig.versionCode);
		builder.addParams("versionName", "" + AppConfig.versionName);
		builder.addParams("deviceType", "2");
		builder.addParams("channel", AppConfig.channel);
		builder.addParams("supperUserId", "");
		builder.addParams("deviceSerialId", AppConfig.deviceSerialId);
		builder.addParams("phoneSystemVersion", "" + Build.VERSION.RELEASE);
		builder.addParams("registrationId", JPushInterface.getRegistrationID(StoneApp.getInstance()));
		// The raw body arrives as a string and handleResponse does all the unwrapping.
		builder.build().execute(new StringCallback() {
			@Override
			public void onResponse(String obj, int id) {
				handleResponse((String) obj, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				if (showDialog) {
					DialogUtils.dismissProgress();
				}
				loading = false;
				try {
					callback.onError2(-100, "" + e);
				} catch (Exception e1) {
				}
			}

			// Loading is cleared and the dialog dismissed before parsing, so the caller's
			// callbacks run with the request already finished.
			public void handleResponse(String obj, int id) {
				Log.e("file_result", obj);
				loading = false;
				if (showDialog) {
					DialogUtils.dismissProgress();
				}
				String result = obj;
				try {
					if (TextUtils.isEmpty(result) || result.startsWith("{")) {
						JSONObject jsonObject = new JSONObject(result);
						// A JSON body without resText throws, and the outer catch reports it as
						// -100.
						if (jsonObject.has("resText")) {
							String re = jsonObject.getString("resText");
							String isEnc = jsonObject.getString("isEnc");
							if ("Y".equals(isEnc)) {
								result = EmojiFilter.decrypt(re, "YOUR_KEY");
								XLog.d(tag, result);
								XLog.d(tag, String.valueOf(type));
								// Only the encrypted envelope is parsed with the caller's type; a
								// null parse result throws on t.code and is reported as -100.
								ExecResult t = gson.fromJson(result,
										type);
								if (t.code == 0) {
									try {
										callback.onSuccess(t.result);
									} catch (Exception e) {
									}
								} else {
									try {
										handleErrorCode(t);
										callback.onError2(t.code, "" + t.errorMsg);
									} catch (Exception e) {
									}
								}
							} else {
								try {
									// An unencrypted resText is always parsed as
									// ExecResult<String>, so onSuccess gets a String payload
									// whatever type was passed.
									ExecResult t = gson.fromJson(re,
											new TypeToken<ExecResult<String>>() {
											}.getType());
									if (t.code == 0) {
										try {
											callback.onSuccess(t.result);
										} catch (Exception e) {
										}
									} else {
										try {
											handleErrorCode(t);
											callback.onError2(t.code, "" + t.errorMsg);
										} catch (Exception e) {
										}
									}
								} catch (Exception e) {
									// Rethrown to the outer catch, which reports it as -100.
									throw e;
								}

							}
						} else {
							throw new JSONException("resText missing");
						}
					} else {
						// A body not starting with "{" is decrypted whole, then read as the
						// encrypted envelope's payload is.
						result = EmojiFilter.decrypt(result, "YOUR_KEY");
						XLog.d(tag, result);
						ExecResult t = gson.fromJson(result, type);
						if (t.code == 0) {
							try {
								callback.onSuccess(t.result);
							} catch (Exception e) {
							}
						} else {
							try {
								handleErrorCode(t);
								callback.onError2(t.code, "" + t.errorMsg);
							} catch (Exception e) {
							}
						}
					}

				} catch (Exception e) {
					try {
						callback.onError2(-100, "" + e);
					} catch (Exception e1) {
					}
				}
			}
		});

	}

	/**
	 * 表单上传
	 */
	public void executeSync(String url, Map<String, String> params, Type type, final ResponseCallback callback) throws Exception {
		// params must be non-null and is written to with the common parameters; no token is added
		// here.
		params.put("versionCode", "" + AppConfig.versionCode);
		params.put("versionName", "" + AppConfig.versionName);
		params.put("deviceType", "2");
		params.put("channel", AppConfig.channel);
		params.put("supperUserId", "");
		params.put("deviceSerialId", AppConfig.deviceSerialId);
		params.put("phoneSystemVersion", "" + Build.VERSION.RELEASE);
		params.put("registrationId", JPushInterface.getRegistrationID(StoneApp.getInstance()));
		// Builds "key=value&" pairs in the map's iteration order with values unencoded; for
		// example, {a=1, b=2} can give "a=1&b=2&", trailing "&" included.
		StringBuffer buffer = new StringBuffer();
		for (String s : params.keySet()) {
			buffer.append(s + "=" + params.get(s) + "&");
		}
		Log.i("TAG", "" + buffer.toString());
		RequestBody body = RequestBody.create(
				MediaType.parse("multipart/form-data; charset=utf-8"),
				buffer.toString());

		Request request = new Request.Builder().url(url).post(body).build();
		// execute() blocks the calling thread until the reply arrives.
		Response response = httpClient.newCall(request).execute();
		// The body is consumed by this log call, before the status is checked; a non-2xx status
		// then throws.
		Log.e("postTest", response.body().string());
		if (!response.isSuccessful()) {
			throw new IOException("Unexpected code " + response);
		}
	}

	public void requestWithOptions(String url, Map<String, String> map,
								   Type type, long timeOut2, boolean exec,
								   DefaultListener<T> listener) {

		// Without a listener, results go to defaultCallback, which ignores successes and messages.
		if (listener == null) {
			listener = (DefaultListener<T>) defaultCallback;
		}
		if (map == null) {
			map = new HashMap<String, String>();
		}
		// Only the token is added here; task requests carry none of the device parameters the form
		// posts add.
		if (UserPrefs.isLoggedIn()) {
			map.put("token", UserPrefs.getToken());
		}
		Builder<T> builder = new Builder<T>(url).parallel(true)
				.listener((TaskCallBack<AsyncResult<ExecResult<T>>>) listener).map(map)
				.type(type).cacheTime(timeOut2);

		// exec true stops the task from loading a cached result; request() always passes true with
		// a cache time of 0.
		if (exec) {
			builder.disAllowLoadCache();
		}

		execute2(builder.build());
	}

	/**
	 * Does nothing on success or message; its inherited onError3 still counts retries and calls
	 * the empty retry().
	 */
	private ApiRequest.DefaultListener<T> defaultCallback = new ApiRequest.DefaultListener<T>() {

		@Override
		public void onSuccess(Object content) {

		}


		@Override
		protected void onMessage(String msg) {

		}
	};


	public void request(String url, Map<String, String> map, final Type type,
						final DefaultListener<T> listener) {
		requestWithOptions(url, map, type, 0, true,
				listener);
	}

	/**
	 * While a request is loading, the call is dropped without queueing. Otherwise a task is taken
	 * from XParser with this object as its status listener, so onStart, onCancel and onEnd below
	 * follow its progress.
	 */
	public void execute2(TaskParams<ExecResult<T>> task) {

		if (!isLoading()) {
			if (showDialog) {
				DialogUtils.ProgressDialog dialog = DialogUtils.showProgress(context, message, cancelable);
				dialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								cancel();
							}
						});

			}

			loading = true;
			this.task = XParser.INSTANCE.getXTask(this);
			this.task.execute(task);
		}
	}

	/**
	 * Synchronized on this object; the callbacks write loading without locking.
	 */
	public synchronized boolean isLoading() {
		return loading;
	}


	public Context getContext() {
		return context;
	}


	@Override
	public void onStart() {

	}

	/**
	 * Only the dialogs are closed here; the loading flag is cleared in onEnd.
	 */
	@Override
	public void onCancel() {
		if (showDialog) {
			DialogUtils.dismissProgress();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).hideLoading();
			}
		}
	}

	/**
	 * Clearing loading here is what lets the next execute2 call run.
	 */
	@Override
	public void onEnd() {
		loading = false;
		if (showDialog) {
			DialogUtils.dismissProgress();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).hideLoading();
			}
		}
	}


}
