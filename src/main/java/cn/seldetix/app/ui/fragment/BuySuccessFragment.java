/*
 * Purchase-success page that shows the project name, annual rate and traded amount from its
 * arguments. It drops ten images from random spots near the top of the screen, and on leaving it
 * switches the main screen's tab and finishes the host. initViews creates and places the images in
 * floatViews. loadData then slides each image down by the screen height and removes it from its
 * parent when the animation ends, so initViews must run first. The images are created only when a
 * project argument was given.
 */
package cn.seldetix.app.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.ui.MainActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.Locale;
import java.util.Random;

import org.simple.eventbus.EventBus;

import unnamed.ToastUtil;
import unnamed.TimeUtils;
import unnamed.TitleBarBuilder;

/**
 * 购买成功页
 */
public class BuySuccessFragment extends BaseFragment {
    private ProjectBean project;
    private int money;

    private TextView projectNameView, interestView, moneyView;

    /**
     * Holds the falling images made in initViews so loadData can animate and remove them; the
     * array length sets how many images are made.
     */
    private View[] floatViews = new View[10];

    @Override
    protected void readArguments(Bundle bundle) {
        project = (ProjectBean) bundle.getSerializable("_DATA");
        money = bundle.getInt("_MONEY");

        // The load state is set to loaded here, before any view exists, without waiting on a
        // request.
        setLoadState(STATE_LOADED, null);
    }

    @Override
    protected void setupActivity(BaseActivity activity) {
        super.setupActivity(activity);

        hostActivity.setActionBarVisible(false);

        activity.setBarRightText("完成", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                activity.onBackPressed();
            }
        });
    }

    @Override
    protected String getBarTitle() {
        return "购买成功";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_success, parent, false);
    }

    @Override
    protected void initViews(View root) {
        TitleBarBuilder tb = new TitleBarBuilder(root);
        tb.setTitle("购买成功").setLeftIcon(R.drawable.icon_back).setRightText("完成").setRightClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hostActivity.onBackPressed();
                // The back step runs before the event tagged "login_success" is posted.
                EventBus.getDefault().post("002", "login_success");

            }
        }).setLeftClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hostActivity.onBackPressed();
            }
        }).getRootView();

        projectNameView = (TextView) findView(R.id.pay_success_project_name);
        interestView = (TextView) findView(R.id.pay_success_interest);
        moneyView = (TextView) findView(R.id.pay_success_money);

        if (project != null) {
            projectNameView.setText(project.title);

            // %.2f%% prints the rate with two decimals and a literal percent sign, e.g. 8.5
            // becomes "8.50%". It sits inside a grey font tag that Html.fromHtml turns into
            // styling.
            String strInterest = String.format(Locale.getDefault(), "年化利率 <FONT COLOR='#666666'> %.2f%%</FONT>", project.userInterest);


            interestView.setText(Html.fromHtml(strInterest));
            String strMoney = String.format(Locale.getDefault(), "交易金额(元)  <FONT COLOR='#666666'>%s</FONT>", TimeUtils.formatNumber((double) money));
            moneyView.setText(Html.fromHtml(strMoney));

            // 随机动画
            int screenWidth = ToastUtil.getScreenWidth(context);
            int screenHeight = ToastUtil.getScreenHeight(context);

            Random rnd = new Random();
            for (int i = 0; i < floatViews.length; i++) {
                ImageView imageView = new ImageView(context);
                // Even indices use the first drawable and odd ones the second, so the ten images
                // alternate five and five.
                if (i % 2 == 0) {
                    imageView.setImageResource(R.drawable.pay_success_1);
                } else {
                    imageView.setImageResource(R.drawable.pay_success_2);
                }

                final ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) lp;
                // nextInt(screenWidth - 60) yields 0 to screenWidth - 61, so the margin spans 20
                // to screenWidth - 41. On a 1080-pixel screen that is 20 to 1039. The width must
                // exceed 60, or nextInt throws.
                llp.leftMargin = rnd.nextInt(screenWidth - 60) + 20; // 随机不超屏
                // Images start in the top quarter: on a 1920-pixel screen, topMargin is 0 to 479.
                llp.topMargin = rnd.nextInt(screenHeight / 4);

                ((ViewGroup) root).addView(imageView, lp);
                floatViews[i] = imageView;
            }
        }
    }

    @Override
    protected void loadData() {
        int screenHeight = ToastUtil.getScreenHeight(context);
        for (int i = 0; i < floatViews.length; i++) {
            final int position = i;
            ViewPropertyAnimator.animate(floatViews[i])
                    .translationY(screenHeight)
                    .alpha(3)
                    .setDuration(i % 3 * 1000 + 3000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ((ViewGroup) floatViews[position].getParent()).removeView(floatViews[position]);
                        }
                    });
        }
    }

    @Override
    protected boolean onBackPressed() {
        // The main activity is found by its simple class name. If none is registered, the tab
        // switch and refresh event are skipped, but the host still finishes.
        MainActivity activity = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());
        if (activity != null) {
            activity.selectTab(3);

            //重新请求我的项目接口
            EventBus.getDefault().post("again_load_project", "again_load_project");
        }
        hostActivity.finish();
        // Returning true reports the back press as handled.
        return true;
    }
}
