package cn.seldetix.app.net.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResultCodeTest {

    @Test
    public void resultTextIsReadFromTheAnnotatedField() {
        assertEquals("未绑定任何银行卡", ResultCode.getResultText(21016));
        assertEquals("投资金额不能小于最小投资金额", ResultCode.getResultText(21021));
    }

    @Test
    public void unknownCodeHasNoText() {
        assertNull(ResultCode.getResultText(12345));
    }
}
