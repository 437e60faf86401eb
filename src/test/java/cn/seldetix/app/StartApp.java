package cn.seldetix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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
import org.robolectric.shadows.ShadowDialog;

import cn.seldetix.app.ui.StartActivity;
import standin.StandInServer;

/**
 * The start command's host: Robolectric stands in for the phone. It starts the stand-in server, launches the
 * launcher Activity with the manifest's Application, runs the main looper, prints the screen, then takes
 * tap / type / back / show / quit lines from standard input. Run by ./start, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        launch();
        System.out.print(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            command(line.trim());
            System.out.print(screen());
        }
    }

    /** Starts the stand-in server and the launcher Activity, and runs the start path. */
    void launch() throws InterruptedException {
        StandInServer.start();
        stack.add(Robolectric.buildActivity(StartActivity.class).setup());
        settle();
    }

    /** Does what a person's line asks, then lets the app run. */
    void command(String line) throws InterruptedException {
        try {
            if (line.startsWith("tap ")) tap(line.substring(4).trim());
            else if (line.startsWith("type ")) type(line.substring(5).trim());
            else if (line.equals("back")) top().onBackPressed();
            else if (line.equals("swipe")) swipe(top().getWindow().getDecorView());
            else if (!line.equals("show")) System.out.println("? tap <text|id> | type <id> <text> | swipe | back | show | quit");
        } catch (RuntimeException e) {
            System.out.println("! " + e);
        }
        settle();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper (with virtual time) and the host's part: starting and finishing Activities. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(40);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) start(next);
            for (int j = stack.size() - 1; j >= 0 && stack.size() > 1; j--) {
                if (stack.get(j).get().isFinishing()) finish(j);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity from = top();
            stack.get(stack.size() - 1).pause().stop();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.add(c);
            requests.add(new Object[] {from, shadowOf(from).getNextStartedActivityForResult()});
        } catch (ClassNotFoundException e) {
            System.out.println("! no activity " + intent);
        }
    }

    private final List<Object[]> requests = new ArrayList<>();

    private void finish(int j) {
        ActivityController<? extends Activity> c = stack.remove(j);
        Activity done = c.get();
        c.pause().stop().destroy();
        if (j == stack.size() && !stack.isEmpty()) {
            Object[] req = requests.size() >= j ? requests.remove(j - 1) : null;
            Activity under = top();
            if (req != null && req[1] != null) {
                shadowOf(under).receiveResult(((org.robolectric.shadows.ShadowActivity.IntentForResult) req[1]).intent,
                        shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            stack.get(stack.size() - 1).start().resume();
        }
    }

    /** What the screen shows: the visible texts of the top Activity and of a dialog over it. */
    String screen() {
        StringBuilder out = new StringBuilder("=== " + top().getClass().getSimpleName() + "\n");
        print(top().getWindow().getDecorView(), out);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            out.append("--- dialog\n");
            print(d.getWindow().getDecorView(), out);
        }
        return out.append("===\n").toString();
    }

    private void print(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            String name = idName(v);
            if (t != null && t.length() > 0) out.append(v instanceof EditText ? "[" + name + "] " : "  ").append(t).append('\n');
            else if (v instanceof EditText) out.append("[").append(name).append("] ").append(((EditText) v).getHint()).append('\n');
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

    private View find(View v, String key, boolean clickable) {
        if (v.getVisibility() != View.VISIBLE) return null;
        boolean match = key.equals(idName(v))
                || v instanceof TextView && key.contentEquals(((TextView) v).getText().toString().trim());
        if (match && (!clickable || v.isClickable())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key, clickable);
                if (f != null) return f;
            }
        }
        return null;
    }

    private View findOnScreen(String key) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        View f = find(root, key, true);
        return f != null ? f : find(root, key, false);
    }

    private void tap(String key) {
        View v = findOnScreen(key);
        if (v == null) throw new IllegalArgumentException("nothing shows " + key);
        for (View c = v; c != null; ) {
            ViewParent p = c.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (c.isClickable() && c.performClick()) return;
            c = p instanceof View ? (View) p : null;
        }
        v.performClick();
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

    private void type(String rest) {
        int sp = rest.indexOf(' ');
        View v = findOnScreen(sp < 0 ? rest : rest.substring(0, sp));
        if (!(v instanceof TextView)) throw new IllegalArgumentException("no field " + rest);
        ((TextView) v).setText(sp < 0 ? "" : rest.substring(sp + 1));
    }
}
