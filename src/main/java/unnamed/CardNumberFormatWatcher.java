/*
 * Reformats the text field from aj.l as the user types. It strips spaces and dashes, hands the
 * digits and the shifted cursor to g.b, and writes the result back. It also hands the raw text and
 * the current time to the aj proxy, may move on to another target once the text has 13 characters,
 * and then posts message 1 to aj.f's handler.
 */
package unnamed;

import android.text.Editable;

import com.yintong.secure.activityproxy.aj;
import com.yintong.secure.d.f;
import com.yintong.secure.d.g;
import com.yintong.secure.d.h;

public class CardNumberFormatWatcher extends f {

    final aj proxy;

    public CardNumberFormatWatcher(aj proxy) {
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        int del_size = 0;
        if (input.length() > 11) {
            //去除空格符
            int old_length = input.length();
            input = input.replaceAll(" ", "");
            input = input.replaceAll("-", "");

            //这里要计算出有多少个空格符
            del_size = old_length - input.length();
            // Only text with at most 11 characters after stripping goes on; longer text returns
            // here with nothing written back and no message posted.
            if (input.length() > 11) {
                return;
            }
        }

        // The watcher detaches itself before setText and reattaches afterwards; without this,
        // setText would call afterTextChanged again on this same watcher.
        aj.l(proxy).removeTextChangedListener(this);

        aj.a(proxy, s.toString());
        aj.a(proxy, System.currentTimeMillis());

        com.yintong.secure.d.g.a_2 stringTufle = new com.yintong.secure.d.g.a_2(
                input, aj.l(proxy).getSelectionStart()
                - del_size);

        g.b(stringTufle);

        aj.l(proxy).setText(stringTufle.a);
        aj.l(proxy).setSelection(stringTufle.b);
        aj.l(proxy).addTextChangedListener(this);

        //切换小键盘
        if (!h.a(s.toString())
                && s.length() == 13) {
            // The checks run in order, so aj.a(proxy, 5) takes priority over aj.a(proxy, 1), and
            // the target from aj.m is used only when neither holds.
            if (aj.a(proxy, 5)) {
                aj.a(proxy, aj.k(proxy));
            } else if (aj.a(proxy, 1)) {
                aj.a(proxy, aj.n(proxy));
            } else {
                aj.a(proxy, aj.m(proxy));
            }
        }

        aj.f(proxy).obtainMessage(1)
                .sendToTarget();
    }
}
