package cn.seldetix.app.ui.fragment;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import cn.seldetix.app.CommonActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.InvestResultBean;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.ui.fragment.personal.PersonalFragmentTest;
import cn.seldetix.app.utils.OnClickUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.PageNavigator;

/** The buying page of a user without a bound card: the card typed in pays through the pay SDK. */
@RunWith(RobolectricTestRunner.class)
public class InvestNew2FragmentTest {

    @ClassRule
    public static StandInServer server = new StandInServer();

    @Test
    public void newcomerWhoseCardPaymentFailedCanBuyTheNewcomerProjectAgain() throws Exception {
        StandInServer.reset();
        PersonalFragmentTest.login("13900000002");
        final AtomicReference<ProjectBean> project = new AtomicReference<>();
        NetApi.getProjectDetail(new ApiRequest<ProjectBean>(Robolectric.buildActivity(Activity.class).setup().get()), 101, new ApiCallback<ProjectBean>() {
            @Override
            public void onSuccess(ProjectBean o) {
                project.set(o);
            }
        });
        final Bundle args = new Bundle();
        args.putSerializable("_SER_DATA", PersonalFragmentTest.await(project::get));
        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActivity activity = PersonalFragmentTest.open(() -> PageNavigator.openInvestNew2WithBundle(from, args));
        ((EditText) activity.findViewById(R.id.invest_new2_card_no)).setText("6222020000007777");
        ((EditText) activity.findViewById(R.id.invest_new2_name)).setText("新用户");
        ((EditText) activity.findViewById(R.id.invest_new2_id_no)).setText("110101199202021234");
        ((EditText) activity.findViewById(R.id.pay_invest_money_now)).setText("100");
        final InvestNew2Fragment page = (InvestNew2Fragment) activity.getTopFragment();

        activity.findViewById(R.id.buy_submit).performClick();
        // The pay SDK stand-in answers that the payment was not made.
        final InvestResultBean first = PersonalFragmentTest.await(() -> ReflectionHelpers.getField(page, "investResult"));
        assertNotNull(first);
        ReflectionHelpers.setStaticField(OnClickUtils.class, "lastClickTime", 0L);
        activity.findViewById(R.id.buy_submit).performClick();
        // The unpaid order does not count as the newcomer's one purchase: a second order is made.
        InvestResultBean second = PersonalFragmentTest.await(() -> ReflectionHelpers.getField(page, "investResult") != first
                ? ReflectionHelpers.getField(page, "investResult") : null);
        assertNotNull(second);
        assertNotEquals(first.rechargeNo, second.rechargeNo);
    }
}
