package cn.seldetix.app.net.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.seldetix.app.bean.ProjectBean;

import java.util.ArrayList;
import java.util.List;

import luki.x.XParser;
import luki.x.task.AsyncResult;
import luki.x.util.NetStatusUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Task -> Async -> XTask -> stand-in server -> TaskBack, and TaskBack's failure rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncTaskTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    private final List<String> calls = new ArrayList<>();
    private int retries;
    private Async.TaskBack<ProjectBean> back;

    @Before
    public void setUp() {
        XParser.INSTANCE.init(RuntimeEnvironment.getApplication());
        back = new Async.TaskBack<ProjectBean>() {
            @Override
            public void onSuccess(ProjectBean result) {
                calls.add("success " + result.id);
            }

            @Override
            public void onFailed(int code, String msg) {
                calls.add("failed " + code);
                super.onFailed(code, msg);
            }

            @Override
            protected void onRetry() {
                retries++;
            }
        };
    }

    private void runTask() throws InterruptedException {
        Async<ProjectBean> async = new Async<>(RuntimeEnvironment.getApplication());
        Task.recommend(async, back);
        for (int i = 0; i < 200 && calls.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(async.isTasking());
    }

    @Test
    public void recommendedProjectReachesOnSuccess() throws Exception {
        runTask();
        assertEquals("[success 101]", calls.toString());
    }

    @Test
    public void noNetworkFailsWithMinus10() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        runTask();
        assertEquals("[failed -10]", calls.toString());
    }

    @Test
    public void tokenCodesGiveNoCallbackAndRetriesStopAfterThree() {
        AsyncResult<ExecResult<ProjectBean>> result = new AsyncResult<>();
        result.netType = NetStatusUtils.NetType.WIFI;
        result.t = new ExecResult<>();
        result.t.code = ResultCode.RC_21013;
        back.onResult(result);
        result.t.code = ResultCode.RC_21014;
        back.onResult(result);
        assertEquals("[]", calls.toString());

        result.t.code = 500;
        result.t.errorMsg = "busy";
        for (int i = 0; i < 4; i++) {
            back.onResult(result);
        }
        assertEquals(4, calls.size());
        assertEquals(3, retries);
    }
}
