package cn.seldetix.app.ui.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.ui.fragment.personal.PersonalFragmentTest;

import java.util.Arrays;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;
import unnamed.PageNavigator;
import unnamed.UserPrefs;

/** The avatar page: a camera picture goes to the app's avatar endpoint and becomes the saved avatar. */
@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private static final String MOBILE = "13800000000";

    @Test
    public void uploadsTheCameraPictureAsTheAvatar() throws Exception {
        StandInServer.reset();
        PersonalFragmentTest.login(MOBILE);
        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActivity page = PersonalFragmentTest.open(() -> PageNavigator.openCamera(from, "头像"));

        page.findViewById(R.id.from_camera).performClick();
        ShadowActivity.IntentForResult camera = PersonalFragmentTest.await(() -> shadowOf(page).getNextStartedActivityForResult());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

        String avatar = PersonalFragmentTest.await(() -> StandInServer.user(MOBILE).has("avatar") ? StandInServer.user(MOBILE).get("avatar").getAsString() : null);
        assertNotNull(avatar);
        PersonalFragmentTest.await(() -> UserPrefs.getAvatar().endsWith(avatar) ? avatar : null);
        assertEquals("http://image.app.example/Uploads/" + avatar, UserPrefs.getAvatar());
        // the upload's thread ends after its toast
        Thread upload = PersonalFragmentTest.await(() -> Thread.getAllStackTraces().entrySet().stream()
                .filter(t -> Arrays.toString(t.getValue()).contains(CameraFragment.class.getName() + "$")
                        && Arrays.toString(t.getValue()).contains("Looper.loop")).map(Map.Entry::getKey).findFirst().orElse(null));
        SystemClock.sleep(4000);
        upload.join(10000);
        assertFalse(upload.isAlive());
    }
}
