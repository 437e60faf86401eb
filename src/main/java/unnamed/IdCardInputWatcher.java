/*
 * Normalises the x check character of an ID number in the field from aj.g. Once 18 characters are
 * entered while the field has focus, it moves on to one of three targets. Unless the aj.e flag is
 * set, it records the text and time through aj.a; a set flag is cleared instead and that one
 * change goes unrecorded. Every change ends by posting message 1 to aj.f's handler.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.yintong.secure.activityproxy.aj;
import com.yintong.secure.d.f;
import com.yintong.secure.d.h;

/**
 * 实名
 */
public class IdCardInputWatcher extends f {

	final aj proxy;

	public IdCardInputWatcher(aj proxy) {
		this.proxy = proxy;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (aj.e(proxy)) {
			aj.a(proxy, false);
		} else {
			aj.a(proxy, s.toString());
			aj.a(proxy, System.currentTimeMillis());
		}

		com.yintong.secure.d.g.a_2 stringTufle = new com.yintong.secure.d.g.a_2(
				s.toString(), aj.g(proxy).getSelectionStart());
		// 未满18位时去掉x
		if (!h.a(stringTufle.a) && stringTufle.a.contains("x")
				&& stringTufle.a.length() < 18) {
			aj.g(proxy).setText(stringTufle.a.replaceAll("x", ""));
			// The cursor goes to the end of the text with every x removed: "1234x" becomes "1234"
			// and the cursor goes to 4, the new end.
			aj.g(proxy).setSelection(stringTufle.a.replaceAll("x", "").length());
		}

		// At exactly 18 characters an uppercase X becomes lowercase and the cursor stays where it
		// was, so seventeen digits followed by X become seventeen digits followed by x.
		if (!h.a(stringTufle.a) && stringTufle.a.contains("X")
				&& stringTufle.a.length() == 18) {
			aj.g(proxy).setText(stringTufle.a.replace("X", "x"));
			aj.g(proxy).setSelection(stringTufle.b);
		}

		// 身份证号键盘符合位数控制
		if (aj.g(proxy).isFocused() && !h.a(stringTufle.a)
				&& stringTufle.a.length() == 18) {
			// aj.h is checked before aj.j. Once aj.a(proxy, 6) holds, neither visible field is
			// used and the target is always the one from aj.l.
			if (aj.h(proxy).getVisibility() == View.VISIBLE
					&& !aj.a(proxy, 6)) {
				aj.a(proxy, aj.i(proxy));
			} else if (aj.j(proxy).getVisibility() == View.VISIBLE
					&& !aj.a(proxy, 6)) {
				aj.a(proxy, aj.k(proxy));
			} else {
				aj.a(proxy, aj.l(proxy));
			}
		}

		aj.f(proxy).obtainMessage(1)
				.sendToTarget();
	}
}
