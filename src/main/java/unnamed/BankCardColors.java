/*
 * Fills a card background drawable with a solid color picked by the bank code on a bound-card
 * record. The method compares the code against a fixed set of eight-digit strings in order, and
 * the first equal code wins. The matching color resource is resolved through the supplied context.
 * Any code not listed gets the same color as the last listed branch.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.BindCardInfoBean;

public class BankCardColors {


    /**
     * Changes the passed drawable in place and returns nothing. The record and its bank code must
     * be non-null, because equals is called on the value from getBankCode. Codes are compared as
     * exact strings, so a code with extra whitespace or a different length falls through to the
     * default color.
     */
    public static void  applyBankColor( GradientDrawable drawable, BindCardInfoBean bankCardInfo,Context context) {
        if (bankCardInfo.getBankCode().equals("03080000")) {//招商银行
            drawable.setColor(context.getResources().getColor(R.color.zs_color));
        } else if (bankCardInfo.getBankCode().equals("01050000")) {//建设银行
            drawable.setColor(context.getResources().getColor(R.color.js_color));
        } else if (bankCardInfo.getBankCode().equals("01030000")) {//农业银行
            drawable.setColor(context.getResources().getColor(R.color.ny_color));
        } else if (bankCardInfo.getBankCode().equals("03090000")) {//兴业银行
            drawable.setColor(context.getResources().getColor(R.color.xy_color));
        } else if (bankCardInfo.getBankCode().equals("01040000")) {//中国银行
            drawable.setColor(context.getResources().getColor(R.color.zg_color));
        } else if (bankCardInfo.getBankCode().equals("03010000")) {//交通银行
            drawable.setColor(context.getResources().getColor(R.color.jt_color));
        } else if (bankCardInfo.getBankCode().equals("01020000")) {//工商银行
            drawable.setColor(context.getResources().getColor(R.color.gs_color));
        } else if (bankCardInfo.getBankCode().equals("03020000")) {//中信银行
            drawable.setColor(context.getResources().getColor(R.color.zx_color));
        } else if (bankCardInfo.getBankCode().equals("03030000")) {//光大银行
            drawable.setColor(context.getResources().getColor(R.color.gd_color));
        } else if (bankCardInfo.getBankCode().equals("03070000")) {//平安银行
            drawable.setColor(context.getResources().getColor(R.color.pa_color));
        } else if (bankCardInfo.getBankCode().equals("01000000")) {//邮储银行/中国邮政储蓄银行
            drawable.setColor(context.getResources().getColor(R.color.yc_color));
        } else if (bankCardInfo.getBankCode().equals("03020000")) {//上海银行
            drawable.setColor(context.getResources().getColor(R.color.sh_color));
        } else if (bankCardInfo.getBankCode().equals("03100000")) {//浦发银行
            drawable.setColor(context.getResources().getColor(R.color.pf_color));
        } else if (bankCardInfo.getBankCode().equals("03050000")) {//民生银行
            drawable.setColor(context.getResources().getColor(R.color.ms_color));
        } else if (bankCardInfo.getBankCode().equals("03060000")) {//广发银行
            drawable.setColor(context.getResources().getColor(R.color.gf_color));
        } else {
            drawable.setColor(context.getResources().getColor(R.color.gf_color));
        }
    }
}
