/*
 * Estimates interest for an amount the user types, using an annual rate and a day count fixed at
 * construction. The day count is shown in the days field. Tapping the count view computes the
 * result into the utility field, and the close view dismisses. Both views share one click listener
 * that switches on the view id.
 */
package cn.seldetix.app.widget;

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
import unnamed.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * <p>
 * 支付对话框
 */
public class PaymentDialog extends Dialog {
    private TextView days;
    private Double minRate;
    private int reduceDay;

    /**
     * minRate is a yearly percentage, such as 6.0 for 6 percent, and reduceDay is the number of
     * days the interest is counted for, as the formula below shows.
     */
    public PaymentDialog(Context context, Double minRate, int reduceDay) {
        super(context, R.style.Dialog_White);
        this.minRate = minRate;
        this.reduceDay = reduceDay;
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        LinearLayout payDialogLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_project_ji, null);
        setContentView(payDialogLayout);

        final ImageView close = (ImageView) payDialogLayout.findViewById(R.id.close);
        final EditText money = (EditText) payDialogLayout.findViewById(R.id.money);
        days = (TextView) payDialogLayout.findViewById(R.id.days);
        final TextView utility = (TextView) payDialogLayout.findViewById(R.id.utility);
        TextView count = (TextView) payDialogLayout.findViewById(R.id.count);
        days.setText(reduceDay+"");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.close: {
                        dismiss();
                        break;
                    }
                    case R.id.count: {//计算功能
                        if(!(TextUtils.isEmpty(money.getText().toString()))){
                            // The pattern always shows two decimals and a leading zero, so 0.5
                            // becomes 0.50.
                            DecimalFormat df = new DecimalFormat("#0.00");
                            double money1;
                            try {
                                // Input that is not a number shows the same prompt as an empty
                                // field, and break leaves the switch without computing.
                                money1 = Double.parseDouble(money.getText().toString());
                            } catch (NumberFormatException e) {
                                ToastUtil.show("请输入理财金额");
                                break;
                            }
                            // Interest is rate/100 × amount / 365 × days, rounded half up to two
                            // places only at the end. For example, rate 6.0, amount 10000 and 30
                            // days give 1.643835… per day, 49.315… in total, shown as 49.32.
                            BigDecimal b = new  BigDecimal(minRate/100*money1/365);
                            double f1 = b.multiply(new BigDecimal(reduceDay)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                            utility.setText(df.format(f1));

                        }else{
                            ToastUtil.show("请输入理财金额");
                        }
                        break;
                    }
                }
            }
        };
        count.setOnClickListener(listener);
        close.setOnClickListener(listener);

    }


}
