// Stand-in for the GrowingIO analytics agent. Its build plugin put these calls where the code
// showed a dialog, popup or toast, or set a web chrome client; those calls do that here, the
// event hooks record nothing.
package com.growingio.android.sdk.agent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

public class VdsAgent {

	public static void onClick(Object listener, View view) {
	}

	public static void onClick(Object listener, DialogInterface dialog, int which) {
	}

	public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
	}

	public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
	}

	public static void onNewIntent(Object activity, Intent intent) {
	}

	public static void onFragmentResume(Object fragment) {
	}

	public static void onFragmentPause(Object fragment) {
	}

	public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
	}

	public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
	}

	public static void showDialog(Dialog dialog) {
		dialog.show();
	}

	public static void showAlertDialogBuilder(AlertDialog.Builder builder) {
		builder.show();
	}

	public static int showDialogFragment(DialogFragment fragment, FragmentTransaction transaction, String tag) {
		return fragment.show(transaction, tag);
	}

	public static void showAtLocation(PopupWindow popup, View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}

	public static void showToast(Toast toast) {
		toast.show();
	}

	public static void setWebChromeClient(WebView webView, WebChromeClient client) {
		webView.setWebChromeClient(client);
	}
}
