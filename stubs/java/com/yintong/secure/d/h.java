// Stand-in for the yintong pay SDK's small helpers: an empty-text test and closing its dialogs.
package com.yintong.secure.d;

import android.app.Dialog;

public class h {

	public static boolean a(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Dismisses a dialog that is showing. */
	public static void b(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** Cancels a dialog that is showing, so its cancel listener runs. */
	public static void d(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}
}
