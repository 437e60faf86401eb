/*
 * Shows a project's interest rate, duration, minimum purchase, raised amount and an
 * end-of-investment countdown. The host can call bindProject before or after the view exists. It
 * stores the project and callback, and initView replays them once the views are found. showDigits
 * turns the formatted raised amount into one view per digit and one image per comma. Tapping the
 * rate title opens a help popup with the project's rate hint.
 */
package cn.seldetix.app.ui.fragment.projectlist;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.view.CountDownView;
import cn.seldetix.app.view.IncreaseTextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.HelpPopupWindow;
import unnamed.TimeUtils;

/**
 * 项目 - 新三板详情
 *
 */
public class ProjectDetailNewStockFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Also used by bindProject to tell whether initView has already run; null means the views are
     * not created yet.
     */
    private CountDownView countDownView;
    /**
     * Kept so initView can pass it to startCountDown when it replays a bind that arrived before
     * the view existed.
     */
    private CountDownView.CountDownTimeTask countDownCallback;
    private TextView rateView,
            rateTitleView,
            reduceDayView,
            minLimitView;
    private ViewGroup stockContainer;
    private ProjectBean project;

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected View createView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        return inflate.inflate(R.layout.fragment_project_detail_stock, container, false);
    }

    @Override
    protected void initView(View view) {
        countDownView = findView(R.id.project_detail_count_down);
        // When the countdown reaches zero, the whole row containing it is hidden, not just the
        // counter.
        countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onCountDownFinish(CountDownView view) {
                ((View) countDownView.getParent()).setVisibility(View.GONE);
            }
        });
        // Called with the remaining milliseconds for each displayed value. The result is the
        // TimeUtils output with a fixed suffix appended, then parsed as HTML.
        countDownView.setTextFormatter(new CountDownView.TextFormatter() {
            @Override
            public CharSequence textFormat(long millis) {
                return Html.fromHtml(TimeUtils.formatCountdownDhms("666666", millis) + "后投资结束");
            }
        });
        rateView = findView(R.id.project_detail_rate);
        rateTitleView = findView(R.id.project_detail_rate_title);
        reduceDayView = findView(R.id.project_detail_reduce_day);
        minLimitView = findView(R.id.project_detail_min_limit);
        stockContainer = findView(R.id.project_detail_stock_raise);

        // Only the rate title opens the help popup; onClick ignores which view was tapped.
        rateTitleView.setOnClickListener(this);

        // Replays a bindProject call that came in before the views existed.
        if (project != null)    bindProject(project, countDownCallback);
    }

    /**
     * Stores the project and callback first, so they survive an early call. Views are filled only
     * once countDownView is non-null.
     */
    public void bindProject(ProjectBean project, CountDownView.CountDownTimeTask callback) {
        this.project = project;
        this.countDownCallback = callback;

        if (countDownView != null && this.project != null) {
            // Rounds to two decimals, e.g. userInterest 8.5 gives "8.50".
            rateView.setText(String.format("%.2f", project.userInterest));
            reduceDayView.setText(String.format("预期%d天", project.duration));
            minLimitView.setText(Html.fromHtml(String.format("起购金额 <font color='#FF0000'>%d元</font>", project.moneyMin)));
            // Locale.US fixes the grouping separator to a comma, which showDigits checks for. For
            // example, 1234567 becomes "1,234,567", giving seven digit views and two comma images.
            showDigits(new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(project.collectamount));

            // A status above 2 hides the countdown row without starting it. Any lower status
            // starts the countdown with the stored callback.
            if (project.status > 2)
                ((View) countDownView.getParent()).setVisibility(View.GONE);
            else
                countDownView.startCountDown(callback, false);
        }
    }

    private void showDigits(String digitString) {
        // Clears the views from any earlier bind, so rebinding replaces the digits instead of
        // appending to them.
        stockContainer.removeAllViews();

        // "|" is an empty regex alternation, so the string is split into single characters
        String[] numbers = digitString.split("|");
        for (String number : numbers) {
            // Skips any empty piece the split may produce, so parseInt below sees only single
            // characters.
            if (TextUtils.isEmpty(number))  continue;

            // Every non-comma character is a single digit from DecimalFormat, so parseInt yields 0
            // to 9.
            if (!",".equalsIgnoreCase(number)) {
                IncreaseTextView numberView = new IncreaseTextView(context);
                numberView.setBackgroundResource(R.drawable.number);
                numberView.setTextColor(0xffff0000);
                numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                numberView.setPadding(15, 0, 15, 0);
                numberView.setTextNumber(Integer.parseInt(number));

                stockContainer.addView(numberView);
            } else {
                ImageView numberView = new ImageView(context);
                numberView.setImageResource(R.drawable.number_comma);

                // Comma images get 5-pixel side margins; the digit views use 15-pixel padding
                // instead.
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lps.leftMargin = 5;
                lps.rightMargin = 5;
                stockContainer.addView(numberView, lps);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Taps before a project is bound are ignored, since the popup text comes from the project.
        if (project == null) return;
        new HelpPopupWindow(context, project.rateHint).showAtAnchor(v);
    }
}
