package cn.seldetix.app.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.seldetix.app.bean.UserInvitationBean;

import java.util.ArrayList;
import java.util.Collections;

import luki.x.XParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A first-commit BaseInjectAdapter binds a row from its bean through its layout's descriptions.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInvitationAdapterTest {

    @Test
    public void rowShowsTheBeanThroughItsLayout() {
        XParser.INSTANCE.init(RuntimeEnvironment.getApplication());
        UserInvitationBean bean = new UserInvitationBean();
        bean.mobile = "138****0000";
        bean.addTime = 1500000000000L;
        UserInvitationAdapter adapter = new UserInvitationAdapter();
        adapter.addAll(Collections.singletonList(bean));

        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        assertEquals("138****0000", text(row, "value:mobile"));
        assertEquals(String.format("%tF", 1500000000000L), text(row, "value:addTime|format:%tF"));
    }

    private static String text(View row, String description) {
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return ((TextView) found.get(0)).getText().toString();
    }
}
