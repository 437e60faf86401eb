/*
 * Runs the daily sign-in screen. Once the view exists it builds the title bar, the calendar picker
 * and the yesterday, today and tomorrow labels. It then asks the server for the user's sign
 * status: a status of 0 triggers the sign call and a reward dialog before point values load, and
 * any other status loads the point values directly. Each calendar month change requests that
 * month's sign dates, formats them as "yyyy-MM-dd" strings and stores them in the shared
 * SignDataHelper instance. onDestroy drops the pending dialog dismissal and clears that helper.
 */
package cn.seldetix.app.ui.fragment.main;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.bean.IntegrationBean;
import cn.seldetix.app.bean.MonthIntegrationBean;
import cn.seldetix.app.bean.PastBean;
import cn.seldetix.app.bean.UrlBean;
import cn.seldetix.app.view.sign_calender.DatePicker2;
import cn.seldetix.app.view.sign_calender.MonthView;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.AppConfig;
import unnamed.DateDecor;
import unnamed.PageNavigator;
import unnamed.NetApi;
import unnamed.SignDataHelper;
import unnamed.TitleBarBuilder;

/**
 * Keeps one ApiRequest per endpoint, so each call type has its own loader. These loaders and the
 * widget fields are only assigned in initViews, so nothing below may use them before onViewCreated
 * has called it.
 */
public class SignInFragment extends BaseFragment {

    private ApiRequest<IntegrationBean> integrationLoader;
    private ApiRequest<MonthIntegrationBean> monthLoader;
    private ApiRequest<PastBean> pastLoader;
    private ApiRequest<UrlBean> urlLoader;
    private ApiRequest<String> typeLoader;

    private TextView todayText;
    private TextView yesterdayText;
    private TextView tomorrowText;
    private TextView todayIntegrationText;
    private TextView yesterdayIntegrationText;
    private TextView tomorrowIntegrationText;
    private TextView allIntegrationText;
    private TextView centerText;
    private TextView rightText;
    private TextView leftText;
    private TextView changeTimeText;
    private TextView dialogIntegral;
    private TextView dialogIntegralText;
    private TextView moreText;
    private Dialog signDialog;
    private ImageView upButton;
    private ImageView downButton;
    /**
     * Starts as the "type" argument, or 0 if that key is absent, and is then overwritten by the
     * server status parsed in loadSignType.
     */
    private int signType;
    /**
     * One list object is reused for every month load: it is cleared and refilled, then handed to
     * SignDataHelper again.
     */
    private List<String> mDatas = new ArrayList<>();
    private DatePicker2 datePicker;
    /**
     * Used only to schedule the automatic dialog dismissal; onDestroy removes anything still
     * queued on it.
     */
    private Handler handler = new Handler();
    /**
     * Set once in onViewCreated, with a month from 1 to 12; the month-change callbacks read these
     * fields but never update them.
     */
    int currentYear, currentMonth;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // Bundle.getInt returns 0 when the key is missing, which is the same value the server uses
        // to mean the sign call should run.
        signType = bundle.getInt("type");
    }

    @Override
    protected void onAttach(BaseActivity activity) {
        super.onAttach(activity);
        activity.setCustomTitleBar(true);
    }

    @Override
    protected String getTitle() {
        return "下单成功";
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    private void initViews() {
        // The loaders must exist before any NetApi call, so initViews has to run before
        // loadSignType and loadMonthSigns.
        integrationLoader = new ApiRequest<>(context, true);
        monthLoader = new ApiRequest<>(context, true);
        pastLoader = new ApiRequest<>(context, true);
        urlLoader = new ApiRequest<>(context, true);
        typeLoader = new ApiRequest<>(context, false);

        datePicker = (DatePicker2) bindWidget(R.id.main_dp);
        downButton = (ImageView) bindWidget(R.id.down);
        upButton = (ImageView) bindWidget(R.id.up);
        changeTimeText = (TextView) bindWidget(R.id.changeTime);
        moreText = (TextView) bindWidget(R.id.moreText);
        todayText = (TextView) bindWidget(R.id.todayText);
        yesterdayText = (TextView) bindWidget(R.id.yesterday);
        tomorrowText = (TextView) bindWidget(R.id.tomorrow);
        todayIntegrationText = (TextView) bindWidget(R.id.todayIntegration);
        yesterdayIntegrationText = (TextView) bindWidget(R.id.yesterdayIntegration);
        tomorrowIntegrationText = (TextView) bindWidget(R.id.tomorrowIntegration);
        allIntegrationText = (TextView) bindWidget(R.id.allIntegration);
        centerText = (TextView) bindWidget(R.id.centerText);
        rightText = (TextView) bindWidget(R.id.rightText);
        leftText = (TextView) bindWidget(R.id.leftText);
        datePicker.setFestivalDisplay(false);
        datePicker.setHolidayDisplay(false);
        datePicker.setDeferredDisplay(false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        new TitleBarBuilder(view)
                .setTitle("每日签到")
                .setRightText("签到规则")
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hostActivity.onBackPressed();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageNavigator.openWebPage(getContext(),"https://image.signin.example/act/vip/index.html");
                    }
                })
                .getRootView();
        // Replaces whatever sign dates the shared helper still holds with an empty list until the
        // first month response arrives.
        ArrayList<String> dates = new ArrayList<>();
        SignDataHelper.getInstance().setSignDates(dates);
        // Must run before the widget calls below, since it assigns every widget field they use.
        initViews();
        moreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads as 2 and is stored here as 3. The header
        // then shows currentYear followed by 年3月.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        datePicker.setDate(currentYear, currentMonth);
        changeTimeText.setText(currentYear + "年" + currentMonth + "月");
        showDateLabels();
        // Starts the chain of sign status, then the sign call if the status is 0, then the point
        // values.
        loadSignType();

        datePicker.setDPDecor(new DateDecor() {
            @Override
            public void drawDecor(Canvas canvas, Rect rect, final Paint paint) {
                //自定义绘制内容
                paint.setColor(Color.parseColor("#cacaca"));
                paint.setAntiAlias(true);
                // One column per weekday, so a 700px-wide picker gives a 100px cell and a circle
                // radius of 100 / 3 = 33.33px.
                int cellWidth = (int) (datePicker.getWidth() / 7f);
                canvas.drawCircle(rect.centerX(), rect.centerY(), cellWidth / 3f, paint);
            }
        });
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.setDown();
            }
        });

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.setUp();
            }
        });

        datePicker.setIsSelChangeColor(true,-1);

        datePicker.getMonthView().setOnDateChangeListener(new MonthView.OnDateChangeListener() {
            // Pairs the new month with currentYear, the year captured when the view was created.
            @Override
            public void onMonthChange(int month) {
                changeTimeText.setText(currentYear + "年" + month + "月");
                loadMonthSigns(currentYear, month);
            }

            @Override
            public void onYearChange(int year) {
                changeTimeText.setText(year + "年" + currentMonth + "月");
                loadMonthSigns(year, currentMonth);
            }

            @Override
            public void onDateChange(int year, int month) {
                changeTimeText.setText(year + "年" + month + "月");
                loadMonthSigns(year, month);
            }

        });
        // Loads the sign dates for the month shown at start, since the listener only fires on
        // later changes.
        loadMonthSigns(currentYear, currentMonth);
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetApi.getAppStartupConfig(urlLoader, new ApiRequest.ResponseCallback<UrlBean>() {
                    @Override
                    public void onSuccess(UrlBean urlBean) {
                        PageNavigator.openWebNoTitle(
                                context, urlBean.getVip_get_more_jifen_url() + "?version=" + AppConfig.appVersion, "sign");
                    }
                    @Override
                    public void onError2(int errorNo, String errorMsg) {
                    }
                });
            }
        });
    }

    /**
     * Builds three fresh calendars offset by 0, -1 and +1 day. Adding to DAY_OF_MONTH rolls over
     * month ends, so on March 1 yesterday shows "02.28", or "02.29" in a leap year. Formatting
     * uses the device's default time zone.
     */
    private void showDateLabels() {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DAY_OF_MONTH, 0);
        Date d1 = calendar1.getTime();
        String f1 = new SimpleDateFormat("MM.dd").format(d1);
        todayText.setText(f1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.DAY_OF_MONTH, -1);
        Date d2 = calendar2.getTime();
        String f2 = new SimpleDateFormat("MM.dd").format(d2);
        yesterdayText.setText(f2);

        Calendar calendar3 = Calendar.getInstance();
        calendar3.add(Calendar.DAY_OF_MONTH, 1);
        Date d3 = calendar3.getTime();
        String f3 = new SimpleDateFormat("MM.dd").format(d3);
        tomorrowText.setText(f3);
    }

    /**
     * Fills both the three-day reward row and the left, center and right summary from the same
     * response. On an error every label keeps its previous text.
     */
    private void loadIntegration() {
        NetApi.getDailySignValue(integrationLoader, new ApiCallback<IntegrationBean>() {
            @Override
            public void onSuccess(IntegrationBean data) {
                tomorrowIntegrationText.setText("积分+" + data.getJfTomorrow());
                todayIntegrationText.setText("积分+" + data.getJfToday());
                yesterdayIntegrationText.setText("积分+" + data.getJfYesterday());
                allIntegrationText.setText(data.getJfTotal() + "积分");
                leftText.setText("+" + data.getJfYesterday());
                centerText.setText(String.valueOf(data.getJfToday()));
                rightText.setText("+" + data.getJfTomorrow());
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * A null body does nothing, so neither the dialog nor the point values appear. A body that is
     * not a decimal integer makes Integer.parseInt throw NumberFormatException.
     */
    private void loadSignType() {
        NetApi.checkUserSignStatus(typeLoader, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    signType = Integer.parseInt(data);
                    if (signType == 0) {
                        showSignDialog();
                    } else {
                        loadIntegration();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * The dialog is built only when the sign call succeeds, and each success builds a new one in
     * signDialog.
     */
    private void showSignDialog() {
        NetApi.dailySign(pastLoader, new ApiCallback<PastBean>() {
            @Override
            public void onSuccess(PastBean data) {
                signDialog = new Dialog(context, R.style.edit_AlertDialog_style);
                signDialog.setContentView(R.layout.activity_sign_dialog);
                signDialog.setCanceledOnTouchOutside(false);
                Button cancelBtn = (Button) signDialog.findViewById(R.id.btn_close);
                dialogIntegral = (TextView) signDialog.findViewById(R.id.integral);
                dialogIntegralText = (TextView) signDialog.findViewById(R.id.integralText);
                dialogIntegral.setText("今日积分+" + data.getJfVal1());
                dialogIntegralText.setText("+" + data.getJfVal1());
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialog.cancel();
                    }
                });
                Window dialogWindow = signDialog.getWindow();
                assert dialogWindow != null;
                WindowManager.LayoutParams dialogWindowAttr = dialogWindow.getAttributes();
                // A zero offset keeps the dialog at the position its window gravity gives it;
                // onWindowAttributesChanged applies the edited attributes.
                dialogWindowAttr.x = 0;
                dialogWindowAttr.y = 0;
                signDialog.onWindowAttributesChanged(dialogWindowAttr);
                signDialog.show();
                // close the sign dialog automatically after two seconds
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Guards the delayed task, which may run after the field was last
                        // assigned.
                        if (signDialog != null){
                            signDialog.dismiss();
                        }
                    }
                },2000);
                // On the unsigned path, point values load once the sign call returns, whether it
                // succeeds or fails.
                loadIntegration();
            }

            // Loads point values even when the sign call fails, so the labels are still filled in.
            @Override
            public void onError(int code, String msg) {
                loadIntegration();
            }
        });
    }

    /**
     * Sends the year and month to the server. The year and month may come from the picker
     * callbacks, not from the current date.
     */
    private void loadMonthSigns(int year, int month) {
        NetApi.getMonthlySignInfo(monthLoader, year, month, new ApiCallback<MonthIntegrationBean>() {
            @Override
            public void onSuccess(MonthIntegrationBean data) {
                List<Long> signs = data.getSignDateList();
                // Clearing first stops dates from a previously shown month from staying in the
                // list.
                mDatas.clear();
                // today's date is left out of the marked sign dates
                for (int i = 0; i < signs.size(); i++) {
                    if (!formatDate(System.currentTimeMillis())
                            .equals(formatDate(signs.get(i)))) {
                        mDatas.add(formatDate(signs.get(i)));
                    }
                }
                SignDataHelper.getInstance().setSignDates(mDatas);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Converts epoch milliseconds to a "yyyy-MM-dd" string in the device's default time zone. For
     * example, 0 gives "1970-01-01" in UTC. A new SimpleDateFormat is created per call, so no
     * formatter is shared.
     */
    public static String formatDate(long date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued task, including the two-second dismissal, so it cannot
        // run after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismiss();
        }
        // Empties the shared helper so the sign dates shown here do not carry over to the next
        // use.
        SignDataHelper.getInstance().clear();
    }

}
