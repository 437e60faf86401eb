package cn.seldetix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;
import cn.seldetix.app.ui.StartActivity;
import standin.StandInServer;

/**
 * The start command's host: Robolectric stands in for the phone. It starts the stand-in server, launches the
 * launcher Activity with the manifest's Application, runs the main looper, prints the screen, then takes
 * a person's lines (README, Start) from standard input. Run by ./start, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** The request code each screen was started with (-1: no result asked). */
    private final java.util.Map<Activity, Integer> requests = new java.util.HashMap<>();

    /** The toasts shown before the current line. */
    private int toastsSeen;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    /** Where the person reads: the screens, and a word when a line could not be done. */
    private java.io.PrintStream say = System.out;

    @Test
    public void run() throws Exception {
        // The screen goes to standard output; what the app itself prints goes with its log to standard error.
        say = System.out;
        System.setOut(System.err);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);  // the phone's SD card
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        launch();
        say.print(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            command(line.trim());
            say.print(screen());
        }
    }

    /** Starts the stand-in server and the launcher Activity, and runs the start path. */
    void launch() throws InterruptedException {
        StandInServer.start();
        freshInstall();
        stack.add(Robolectric.buildActivity(StartActivity.class).setup());
        settle();
    }

    /** Starts the given Activity intent as the first screen (for tests that begin elsewhere). */
    void launch(Intent intent) throws InterruptedException {
        StandInServer.start();
        freshInstall();
        stack.add(Robolectric.buildActivity(Activity.class).setup());
        top().startActivity(intent);
        settle();
    }

    /** Robolectric clears the settings files for each test; UserPrefs also caches the login in static fields. */
    private static void freshInstall() {
        unnamed.UserPrefs.logout();
    }

    /** Logs in through the app's own login page (opened here unless it shows already), with the SMS code the stand-in issued. */
    void login(String mobile) throws InterruptedException {
        if (!screen().contains("[login_phone]")) {
            unnamed.PageNavigator.openLogin(top(), false, true);
            settle();
        }
        command("type login_phone " + mobile);
        command("tap login_send_code");
        command("type login_code " + StandInServer.smsCode(mobile));
        command("tap login_submit");
    }

    /** Does what a person's line asks, then lets the app run. */
    void command(String line) throws InterruptedException {
        toastsSeen = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        try {
            if (line.startsWith("tap ")) tap(line.substring(4).trim(), false);
            else if (line.startsWith("hold ")) tap(line.substring(5).trim(), true);
            else if (line.startsWith("type ")) type(line.substring(5).trim());
            else if (line.equals("back")) back();
            else if (line.equals("swipe")) swipe(top().getWindow().getDecorView());
            else if (line.equals("scroll") || line.equals("pull")) drag(line.equals("pull"));
            else if (line.startsWith("push ")) push(line.substring(5).trim());
            else if (line.equals("net off") || line.equals("net on")) net(line.equals("net on"));
            else if (line.startsWith("draw ")) draw(line.substring(5).trim());
            else if (!line.equals("show")) say.println("? tap <text|id> | hold <text|id> | type <id|text|hint> <text> | draw <points 1-9>"
                    + " | swipe | scroll | pull | push <json> | push open <json> | net off | net on | back | show | quit");
        } catch (RuntimeException | org.json.JSONException e) {
            say.println("! " + e);
        }
        settle();
    }

    /** The back key: a popup or dialog on top takes it first, as on the phone. */
    private void back() {
        if (popup() != null && popup().isFocusable()) popup().dismiss();
        else if (dialog() != null) dialog().onBackPressed();
        else top().onBackPressed();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper (with virtual time) and the host's part: starting and finishing Activities. */
    private void settle() throws InterruptedException {
        // Ten seconds of the app's time, then on while the app's requests are still on the way (a slow machine).
        for (int i = 0, quiet = 0; i < 40 || i < 300 && quiet < 3; i++) {
            quiet = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0 ? 0 : quiet + 1;
            // 250 ms in frames of 10 ms: a task that posts itself again (an animation) goes on in the next frame
            for (int frame = 0; frame < 25; frame++) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                for (int k = 0; k < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); k++) shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Thread.sleep(40);
            // the next start with its request code (-1 when no result is asked); Robolectric's plain list holds it too
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), next.requestCode);
            for (int j = stack.size() - 1; j >= 0 && stack.size() > 1; j--) {
                if (stack.get(j).get().isFinishing()) finish(j);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            if (gallery(intent, requestCode)) return;
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            intent = parcelled(intent);
            if (reuse(cls, intent)) return;
            stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            requests.put(top(), requestCode);
        } catch (ClassNotFoundException | NullPointerException | IOException e) {
            say.println("! cannot start " + intent);
        }
    }

    /**
     * The phone's gallery and camera, with one small picture: a pick gets it (a file on the SD card), a capture (or crop)
     * writes it where the app asks, and the screen that asked gets the result.
     */
    private boolean gallery(Intent intent, int requestCode) throws IOException {
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out == null && !Intent.ACTION_PICK.equals(intent.getAction())) return false;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        java.io.File picture = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "picture.png");
        Uri at = out != null ? out : Uri.fromFile(picture);
        String file = "file".equals(at.getScheme()) ? at.getPath() : null;
        if (MediaStore.AUTHORITY.equals(at.getAuthority())) {  // a media store entry: the file it names
            try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(at, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst()) file = c.getString(0);
            }
        }
        if (file != null) {  // a file, or a media store entry naming one: the picture is written there
            new java.io.File(file).getParentFile().mkdirs();
            Files.write(Paths.get(file), png.toByteArray());
            if (out == null) {  // the gallery answers with the picture's entry in the media store
                android.content.ContentValues row = new android.content.ContentValues();
                row.put(MediaStore.Images.Media.DATA, picture.getPath());
                at = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            }
        }
        if (out != null && !"file".equals(out.getScheme())) {  // the app may read it back through the resolver
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(at, () -> new ByteArrayInputStream(png.toByteArray()));
        }
        shadowOf(top()).callOnActivityResult(requestCode, Activity.RESULT_OK, out != null ? null : new Intent().setData(at));
        return true;
    }

    /**
     * A singleTask Activity already running (the screens above it end), or a SINGLE_TOP one on top, gets the intent
     * through onNewIntent, as the system hands it on.
     */
    private boolean reuse(Class<? extends Activity> cls, Intent intent) {
        int j = stack.size() - 1;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0 || top().getClass() != cls) {
            try {
                if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                        != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) return false;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                return false;
            }
            while (j >= 0 && stack.get(j).get().getClass() != cls) j--;
            if (j < 0) return false;
        }
        if (j == stack.size() - 1) {
            stack.get(j).pause().newIntent(intent).resume();
            return true;
        }
        stack.remove(stack.size() - 1).pause().stop().destroy();
        while (stack.size() > j + 1) stack.remove(stack.size() - 1).destroy();
        stack.get(j).newIntent(intent).start().resume();
        return true;
    }

    /** The intent as the receiver gets it: through a Parcel, so extras are copies, not the sender's objects. */
    private Intent parcelled(Intent intent) {
        if (intent == null) return null;
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } catch (RuntimeException notParcelable) {
            say.println("! intent extras cannot be parcelled: " + notParcelable);
            return intent;
        } finally {
            p.recycle();
        }
    }

    /** Ends the Activity at j; the one below gets its result, as the system hands it on, and resumes if on top. */
    private void finish(int j) {
        ActivityController<? extends Activity> c = stack.remove(j);
        Activity done = c.get();
        c.pause().stop().destroy();
        Integer request = requests.remove(done);
        if (j > 0 && request != null && request >= 0) {
            shadowOf(stack.get(j - 1).get())
                    .callOnActivityResult(request, shadowOf(done).getResultCode(), parcelled(shadowOf(done).getResultIntent()));
        }
        if (j == stack.size()) stack.get(j - 1).start().resume();
    }

    /** What the screen shows: the visible texts of the top Activity and of a dialog over it. */
    String screen() {
        StringBuilder out = new StringBuilder("=== " + top().getClass().getSimpleName() + "\n");
        print(top().getWindow().getDecorView(), out);
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) {
            out.append("--- dialog\n");
            print(d.getWindow().getDecorView(), out);
        }
        android.widget.PopupWindow pw = popup();
        if (pw != null) {
            out.append("--- popup\n");
            print(pw.getContentView(), out);
        }
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (android.widget.Toast t : toasts.subList(toastsSeen, toasts.size())) {
            out.append("--- toast ").append((String) ReflectionHelpers.getField(shadowOf(t), "text")).append('\n');
        }
        return out.append("===\n").toString();
    }

    private void print(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.CompoundButton) {  // a check box: its id name, its state, and its text if any
            CharSequence t = ((TextView) v).getText();
            out.append("  (").append(idName(v)).append(((android.widget.CompoundButton) v).isChecked() ? ") [x]" : ") [ ]")
                    .append(t == null || t.length() == 0 ? "" : " " + t).append('\n');
        } else if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText(), hint = ((TextView) v).getHint();
            String name = idName(v);
            if (t != null && t.length() > 0) out.append(v instanceof EditText ? "[" + name + "] " : "  ").append(t).append('\n');
            else if (v instanceof EditText) out.append("[").append(name).append("]").append(hint == null ? "" : " " + hint).append('\n');
            else if (v.isClickable() && !name.isEmpty()) out.append("  (").append(name).append(")").append(hint == null ? "" : " " + hint).append('\n');
        } else if (v instanceof WebView) {
            out.append("  (web ").append(shadowOf((WebView) v).getLastLoadedUrl()).append(")\n");
        } else if (v.isClickable() && !idName(v).isEmpty()) {
            out.append("  (").append(idName(v)).append(")\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), out);
        }
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The first view that shows key: with need 2 one that acts on a click, 1 a clickable one, 0 any. */
    private View find(View v, String key, int need) {
        if (v.getVisibility() != View.VISIBLE) return null;
        boolean match = key.equals(idName(v))
                || v instanceof TextView && key.contentEquals(((TextView) v).getText().toString().trim())
                || v instanceof EditText && ((EditText) v).length() == 0 && key.contentEquals(String.valueOf(((EditText) v).getHint()));
        if (match && (need == 0 || v.isClickable() && (need == 1 || v.hasOnClickListeners()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key, need);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The latest dialog still showing over the top Activity (not over one below it). */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (!d.isShowing()) continue;
            android.content.Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (!(c instanceof Activity) || c == top()) return d;
        }
        return null;
    }

    /** The popup window showing over the screen, if any. */
    private static android.widget.PopupWindow popup() {
        android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pw != null && pw.isShowing() ? pw : null;
    }

    private View findOnScreen(String key) {
        Dialog d = dialog();
        View root = d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        if (popup() != null) root = popup().getContentView();
        View f = null;
        for (int need = 2; f == null && need >= 0; need--) f = find(root, key, need);
        return f;
    }

    /** A tap, or with hold a long press, on what shows the key. */
    private void tap(String key, boolean hold) {
        View v = findOnScreen(key);
        if (v == null) throw new IllegalArgumentException("nothing shows " + key);
        for (View c = v; c != null; ) {
            // a list's child that is clickable itself takes the touch; else the list's item does, when enabled
            if (hold ? c.isLongClickable() && c.performLongClick() : c.isClickable() && c.performClick()) return;
            ViewParent p = c.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(c);
                if (list.getAdapter() instanceof android.widget.ListAdapter && !((android.widget.ListAdapter) list.getAdapter()).isEnabled(pos)) return;
                AdapterView.OnItemLongClickListener press = list.getOnItemLongClickListener();
                if (!hold) list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                else if (press != null) press.onItemLongClick(list, c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            c = p instanceof View ? (View) p : null;
        }
        if (hold) v.performLongClick();
        else v.performClick();
    }

    /** A finger swipe to the next page of the first pager on screen. */
    private boolean swipe(View v) {
        if (v instanceof android.support.v4.view.ViewPager) {
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (swipe(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** The first list, scroll view or pull-to-refresh frame that shows on screen. */
    private View scroller(View v) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (v instanceof AbsListView || v instanceof ScrollView || v instanceof in.srain.cube.views.ptr.PtrFrameLayout) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = scroller(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A finger drawn up the top list by its height (scroll), or down from its top by half of it (pull), then lifted at rest. */
    private void drag(boolean pull) {
        View root = top().getWindow().getDecorView(), v = scroller(root);
        if (v == null) throw new IllegalArgumentException("nothing to scroll");
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, from = at[1] + (pull ? 1 : v.getHeight() - 1), to = pull ? from + v.getHeight() / 2f : at[1] + 1;
        long down = android.os.SystemClock.uptimeMillis();
        for (int s = 0; s <= 12; s++) {  // down, ten moves, a pause at rest (no fling), up
            int action = s == 0 ? MotionEvent.ACTION_DOWN : s < 12 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            MotionEvent e = MotionEvent.obtain(down, down + s * 20 + (s > 10 ? 300 : 0), action, x, from + (to - from) * Math.min(s, 10) / 10, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * A push as the push service hands it to the app's receiver: "push {json}" a custom message with the keys title,
     * message and extras; "push open {json}" the user opening a notification with those extras.
     */
    private void push(String json) throws org.json.JSONException {
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        if (json.startsWith("open ")) {
            push.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, json.substring(5).trim());
        } else {
            org.json.JSONObject m = new org.json.JSONObject(json);
            push.putExtra(JPushInterface.EXTRA_TITLE, m.optString("title", null));
            push.putExtra(JPushInterface.EXTRA_MESSAGE, m.optString("message", null));
            push.putExtra(JPushInterface.EXTRA_EXTRA, m.optString("extras", null));
        }
        RuntimeEnvironment.getApplication().sendBroadcast(push);
    }

    /** The phone loses or gets its network (Wi-Fi), and the system says so by broadcast. */
    private void net(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** A finger drawn across the gesture lock's points (1-9, row by row), e.g. "draw 1478". */
    private void draw(String points) {
        View v = top().getWindow().getDecorView().findViewById(R.id.sudoku_unlock);
        if (v == null || v.getVisibility() != View.VISIBLE) throw new IllegalArgumentException("no gesture lock on screen");
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        long down = android.os.SystemClock.uptimeMillis(), t = down;
        float x = 0, y = 0;
        for (int i = 0; i < points.length(); i++) {
            int p = points.charAt(i) - '1';
            float nx = (v.getWidth() - cell * 3) / 2 + cell * (p % 3 + 0.5f), ny = (v.getHeight() - cell * 3) / 2 + cell * (p / 3 + 0.5f);
            for (int s = i == 0 ? 4 : 1; s <= 4; s++) {  // the finger slides from point to point
                float fx = x + (nx - x) * s / 4, fy = y + (ny - y) * s / 4;
                android.view.MotionEvent e = android.view.MotionEvent.obtain(down, t += 20,
                        i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, fx, fy, 0);
                v.dispatchTouchEvent(e);
                e.recycle();
            }
            x = nx;
            y = ny;
        }
        android.view.MotionEvent up = android.view.MotionEvent.obtain(down, t + 20, android.view.MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(up);
        up.recycle();
    }

    private void type(String rest) {
        int sp = rest.indexOf(' ');
        View v = findOnScreen(sp < 0 ? rest : rest.substring(0, sp));
        if (!(v instanceof TextView)) throw new IllegalArgumentException("no field " + rest);
        ((TextView) v).setText(sp < 0 ? "" : rest.substring(sp + 1));
    }
    /**
     * The phone's media store as the system keeps it for an app of this target: each entry names its file (_data),
     * given by the app or made in the pictures folder.
     */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        private android.database.sqlite.SQLiteDatabase db;

        /** MediaStore.scanFile: the entry of that file (made when new), its content URI back. */
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            if (!"scan_file".equals(method)) return null;
            long id;
            try (android.database.Cursor c = db.query("media", new String[]{"_id"}, "_data = ?", new String[]{arg}, null, null, null)) {
                android.content.ContentValues row = new android.content.ContentValues();
                row.put(MediaStore.Images.Media.DATA, arg);
                id = c.moveToFirst() ? c.getLong(0) : db.insert("media", null, row);
            }
            android.os.Bundle answer = new android.os.Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
            return answer;
        }

        @Override
        public boolean onCreate() {
            db = android.database.sqlite.SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _display_name TEXT, datetaken INTEGER, mime_type TEXT, _data TEXT)");
            return true;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            android.content.ContentValues row = new android.content.ContentValues(values);
            if (!row.containsKey(MediaStore.Images.Media.DATA)) {
                row.put(MediaStore.Images.Media.DATA, new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        row.getAsString(MediaStore.Images.Media.DISPLAY_NAME) + ".jpg").getPath());
            }
            return android.content.ContentUris.withAppendedId(uri, db.insert("media", null, row));
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("media", projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("media", "_id = ?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return db.update("media", values, "_id = ?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
