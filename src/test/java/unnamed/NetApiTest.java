package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.UserBean;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import luki.x.task.AsyncResult;

import standin.StandInServer;

/**
 * NetApi over ApiRequest against the stand-in server: the answer's code decides which callback runs.
 */
@RunWith(RobolectricTestRunner.class)
public class NetApiTest {

	@ClassRule
	public static StandInServer server = new StandInServer();

	private static final String MOBILE = "13900001111";

	/** Runs the main looper until the callback has set the reference (the request runs on OkHttp's threads). */
	private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
		for (int i = 0; i < 1000 && ref.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return ref.get();
	}

	private static UserBean login(Activity activity) throws InterruptedException {
		final AtomicReference<String> sent = new AtomicReference<>();
		NetApi.sendSmsCode(new ApiRequest<String>(activity), MOBILE, new ApiCallback<String>() {
			@Override
			public void onSuccess(String msg) {
				sent.set(msg);
			}
		});
		assertNotNull(await(sent));
		final AtomicReference<UserBean> user = new AtomicReference<>();
		NetApi.login(new ApiRequest<UserBean>(activity), MOBILE, StandInServer.smsCode(MOBILE), "", new ApiCallback<UserBean>() {
			@Override
			public void onSuccess(UserBean o) {
				user.set(o);
			}
		});
		return await(user);
	}

	@Test
	public void loginReachesOnSuccessWithTheUser() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UserBean user = login(activity);
		assertNotNull(user);
		assertEquals(MOBILE, user.username);
		assertFalse(user.token.isEmpty());
	}

	@Test
	public void positiveCodeReachesTheCallersErrorHookWithTheServersMessage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final AtomicReference<String> failure = new AtomicReference<>();
		// The caller overrides onFailure only; a wrong SMS code is answered with code 1.
		NetApi.login(new ApiRequest<UserBean>(activity), MOBILE, "000000x", "", new ApiCallback<UserBean>() {
			@Override
			public void onSuccess(UserBean o) {
				failure.set("success");
			}

			@Override
			public void onFailure(int code, String msg) {
				failure.set(code + ":" + msg);
			}
		});
		assertEquals("1:验证码错误", await(failure));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void code1111LogsTheUserOutAndOffersTheLoginPage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StoneApp.addActivity(activity);
		UserBean user = login(activity);
		UserPrefs.setUser(user);
		UserPrefs.setLoginFlag(1);
		// A token the server does not know is answered with 1111.
		UserPrefs.setToken("no-such-token");
		final AtomicReference<String> failure = new AtomicReference<>();
		NetApi.getUserInfo(new ApiRequest<UserBean>(activity), new ApiCallback<UserBean>() {
			@Override
			public void onSuccess(UserBean o) {
			}

			@Override
			public void onError(int code, String msg) {
				failure.set(code + "");
			}
		});
		assertEquals("1111", await(failure));
		assertFalse(UserPrefs.isLoggedIn());
		assertNull(UserPrefs.getToken());

		// Pages that reload on the logout event (delivered on a later pass) may show their own dialogs after it.
		SimplePopDialog dialog = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof SimplePopDialog) {
				dialog = (SimplePopDialog) d;
			}
		}
		assertTrue(dialog.isShowing());
		dialog.okButton.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("LoginFragment", ((Class<?>) next.getSerializableExtra("_CLASS")).getSimpleName());
	}

	@Test
	public void theSupportChatTokenRequestRunsAndAnswersItsCallback() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final AtomicReference<String> token = new AtomicReference<>();
		NetApi.requestRcloudToken(new ApiRequest<String>(activity), new ApiRequest.TokenCallback<String>() {
			@Override
			public void onResult(AsyncResult<String> result) {
				token.set(result.t);
			}

			@Override
			public void onCancel() {
			}
		});
		assertTrue(String.valueOf(token.get()), await(token).contains("kf-"));
	}
}
