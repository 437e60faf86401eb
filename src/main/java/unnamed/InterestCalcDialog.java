/*
 * Estimates interest for an amount the user types, using an annual rate in percent and a term in
 * days fixed at construction. setupViews inflates dialog_project_ji, shows the day count and
 * attaches one shared click listener to the count and close views. On count, the amount is
 * multiplied by rate/100, divided by 365 and multiplied by days. The product is rounded half up to
 * two decimals and written to the utility view; close dismisses the dialog.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * <p>标的预期收益计算</p>
 * 【计算方法】预期收益=投资金额*预计年化收益率/365*投资时长
 */
public class InterestCalcDialog extends Dialog {

    private Double rate;//年化
    private int days;
    private TextView daysView;

    /**
     * rate must be non-null, because it is unboxed when count is pressed.
     */
    public InterestCalcDialog(Context context, Double rate, int days) {
        super(context, R.style.Dialog_White);
        this.rate = rate;
        this.days = days;
        setupViews();
    }

    @SuppressLint("InflateParams")
    private void setupViews() {
        LinearLayout calcView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_project_ji, null);
        this.setContentView(calcView);

        ImageView close = (ImageView) calcView.findViewById(R.id.close);
        final EditText edtMoney = (EditText) calcView.findViewById(R.id.money);
        daysView = (TextView) calcView.findViewById(R.id.days);
        final TextView txtUtility = (TextView) calcView.findViewById(R.id.utility);
        TextView count = (TextView) calcView.findViewById(R.id.count);

        // Concatenating with an empty string turns the int into text; passing the int directly
        // would be read as a string resource id.
        daysView.setText("" + days);

        View.OnClickListener l = new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                switch (v.getId()) {
                    case R.id.close:
                        dismiss();
                        break;
                    case R.id.count:
                        // Any non-empty text that is not a number makes parseDouble throw
                        // NumberFormatException.
                        if (!TextUtils.isEmpty(edtMoney.getText().toString())) {
                            // The pattern #0.00 keeps at least one integer digit and exactly two
                            // decimals, so 0.5 shows as 0.50.
                            DecimalFormat df = new DecimalFormat("#0.00");
                            double input = Double.parseDouble(edtMoney.getText().toString());
                            // Example: 10000 at rate 7.3 for 30 days gives 10000 * 0.073 / 365 = 2
                            // per day, then 2 * 30 = 60, shown as 60.00.
                            BigDecimal res = new BigDecimal(input * (rate / 100) / 365);
                            BigDecimal bigDays = new BigDecimal(days);
                            res = res.multiply(bigDays);
                            // Rounding comes after the multiplication by days, so the per-day
                            // amount is never rounded on its own.
                            res = res.setScale(2, BigDecimal.ROUND_HALF_UP);
                            double result = res.doubleValue();
                            txtUtility.setText(df.format(result));
                        } else {
                            ToastUtil.show("请输入理财金额");
                        }
                        break;
                }
            }
        };

        count.setOnClickListener(l);
        close.setOnClickListener(l);

    }

}
