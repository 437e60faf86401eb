package cn.seldetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

import cn.seldetix.app.ui.fragment.mine.MoreFragment;
import cn.seldetix.app.widget.ImagesGridActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity resumed;

    @Test
    public void feedbackWithAPictureFromTheGalleryReachesTheServer() throws Exception {
        File picture = folder.newFile("shot.png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        Gallery.picture = picture.getPath();
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Tracker());

        StartApp host = new StartApp();
        Intent more = new Intent(app, CommonActivity.class);
        more.putExtra("_CLASS", MoreFragment.class);
        host.launch(more);
        host.login("13800000000");
        host.command("tap 意见反馈");
        assertTrue(host.screen(), host.screen().contains("  (titlebar_tv_left)\n  意见反馈\n  (titlebar_tv_right)"));
        host.command("tap item_grida_image");   // the add tile opens the photo popup
        host.command("tap 从相册选择");
        assertTrue(resumed instanceof ImagesGridActivity);
        GridView grid = (GridView) ((ViewGroup) resumed.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.command("show");
        assertTrue(host.screen(), host.screen().contains("(delete)"));
        // the picture opens in the preview; back keeps it
        host.command("tap item_grida_image");
        assertTrue(host.screen(), host.screen().startsWith("=== PreViewActivity") && host.screen().contains("1/1"));
        host.command("back");
        host.command("type feedback_content 图片看不清");
        host.command("tap 提交");

        assertTrue(host.screen(), host.screen().contains("关于我们"));   // back on the More page
        JsonObject sent = StandInServer.feedback().get(StandInServer.feedback().size() - 1).getAsJsonObject();
        assertEquals("图片看不清", sent.get("content").getAsString());
        assertEquals("13800000000", sent.get("mobile").getAsString());
        assertEquals("[\"shot.png\"]", sent.get("files").toString());
    }

    /** The device's pictures: one. */
    public static class Gallery extends android.content.ContentProvider {
        static String picture;

        public boolean onCreate() { return true; }
        public String getType(android.net.Uri uri) { return null; }
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            c.addRow(new Object[] {picture});
            return c;
        }
    }

    private class Tracker implements Application.ActivityLifecycleCallbacks {
        public void onActivityResumed(Activity a) { resumed = a; }
        public void onActivityCreated(Activity a, Bundle b) {}
        public void onActivityStarted(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    }
}
