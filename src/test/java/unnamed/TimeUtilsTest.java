package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void expiryTextSteps() {
        long now = 1_000_000_000L;
        assertEquals("", TimeUtils.getExpiryText(0, now));
        assertEquals("1周以上", TimeUtils.getExpiryText(now + 10 * TimeUtils.MILLIS_PER_DAY, now));
        assertEquals("2天以上", TimeUtils.getExpiryText(now + 2 * TimeUtils.MILLIS_PER_DAY + 1000, now));
        assertEquals("3小时", TimeUtils.getExpiryText(now + 3 * TimeUtils.MILLIS_PER_HOUR + 1000, now));
        assertEquals("已下架", TimeUtils.getExpiryText(now - 1000, now));
    }

    @Test
    public void countdownSplitsIntoFields() {
        assertEquals("<font color='#f00'>1</font>天<font color='#f00'>01</font>小时"
                + "<font color='#f00'>01</font>分<font color='#f00'>01</font>秒",
                TimeUtils.formatCountdownDhms("f00", 90061000L));
        assertEquals("<font color='#f00'>25</font>小时<font color='#f00'>01</font>分"
                + "<font color='#f00'>01</font>秒", TimeUtils.formatCountdownHms("f00", 90061000L));
        assertEquals("", TimeUtils.formatCountdownHms("f00", 0));
    }
}
