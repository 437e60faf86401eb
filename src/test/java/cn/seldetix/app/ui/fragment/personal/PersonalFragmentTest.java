package cn.seldetix.app.ui.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.UserBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.PageNavigator;
import unnamed.UserPrefs;

/** The account centre of the seeded user: its details, a new avatar from the gallery, logging out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private static final String MOBILE = "13800000000";

    public static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 1000 && value.call() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return value.call();
    }

    /** Logs the seeded user in the way LoginFragment does. */
    public static void login(String mobile) throws Exception {
        final AtomicReference<String> sent = new AtomicReference<>();
        final AtomicReference<UserBean> user = new AtomicReference<>();
        NetApi.sendSmsCode(new ApiRequest<String>(RuntimeEnvironment.getApplication()), mobile, new ApiCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                sent.set(msg);
            }
        });
        await(sent::get);
        NetApi.login(new ApiRequest<UserBean>(RuntimeEnvironment.getApplication()), mobile, StandInServer.smsCode(mobile), "", new ApiCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean o) {
                user.set(o);
            }
        });
        UserPrefs.setUser(await(user::get));
    }

    /** Starts the page the way the app opens it and returns its activity. */
    public static CommonActivity open(Runnable navigate) {
        navigate.run();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CommonActivity.class, next).setup().get();
    }

    private CommonActivity page;

    @Before
    public void openAccountCentre() throws Exception {
        StandInServer.reset();
        login(MOBILE);
        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        page = open(() -> PageNavigator.openPersonal(from));
        final TextView cards = (TextView) page.findViewById(R.id.xt_bank_size);
        await(() -> cards.getText().toString().equals("1张") ? cards : null);
    }

    @Test
    public void showsTheAccountAndUploadsTheCroppedAvatar() throws Exception {
        assertEquals("138****0000", ((TextView) page.findViewById(R.id.personal_account)).getText().toString());
        assertEquals("1101**********1234", ((TextView) page.findViewById(R.id.personal_id)).getText().toString());

        page.findViewById(R.id.rl_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The crop step writes through MediaStore's _data column, which the host's media provider refuses; the
        // page gets the crop's answer as the crop activity gives it.
        PersonalFragment.cropOutputUri = Uri.parse("content://crop.test/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(page.getContentResolver()).registerInputStream(PersonalFragment.cropOutputUri,
                new ByteArrayInputStream(png.toByteArray()));
        page.getTopFragment().onActivityResult(0xff03, Activity.RESULT_OK, null);

        // The cropped picture is uploaded as the user's avatar and shown from the image host.
        String avatar = await(() -> StandInServer.user(MOBILE).has("avatar") ? StandInServer.user(MOBILE).get("avatar").getAsString() : null);
        assertNotNull(avatar);
        await(() -> UserPrefs.getAvatar().endsWith(avatar) ? avatar : null);
        assertEquals("http://image.app.example/Uploads/" + avatar, UserPrefs.getAvatar());
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        page.findViewById(R.id.person_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        assertFalse(UserPrefs.isLoggedIn());
        assertTrue(page.isFinishing());
    }
}
