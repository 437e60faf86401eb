package cn.seldetix.app.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.ui.fragment.personal.PersonalFragmentTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.PageNavigator;
import unnamed.ShareDialog;

/** The invite page: with the activity switch off it shows the user's invite QR code picture, and offers sharing. */
@RunWith(RobolectricTestRunner.class)
public class FriendFragmentTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    @Test
    public void showsTheInviteQrCodeAndOpensTheShareDialog() throws Exception {
        StandInServer.reset();
        PersonalFragmentTest.login("13800000000");
        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActivity page = PersonalFragmentTest.open(() -> PageNavigator.openFriend(from));
        final ImageView qr = (ImageView) page.findViewById(R.id.image);
        PersonalFragmentTest.await(() -> qr.getDrawable() instanceof BitmapDrawable ? qr : null);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);

        page.findViewById(R.id.friend_recommend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ShareDialog.class, dialog.getClass());
        assertTrue(dialog.isShowing());
    }
}
