package luki.x.util;

import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** NetUtils against the stand-in server, whose support-token answer repeats the uid it was sent. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    @Test
    public void aGetUrlsEncodedQueryValueReachesTheServerAsWritten() throws Exception {
        String answer = NetUtils.INTANCE.requestFromGet("http://server.stone-api.example/api/rcloud/kfToken?uid=a%2Bb%20c",
                NetUtils.Method.GET);
        assertTrue(answer, answer.contains("kf-a+b c-"));
    }
}
