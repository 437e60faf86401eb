// Stand-in for the yintong pay SDK: the SMS code field.
package com.yintong.secure.widget;

import android.content.Context;
import android.widget.EditText;

public class AuthCodeEditView extends EditText {

	public interface AuthCodeCompleteListener {
		void OnAction();
	}

	public AuthCodeEditView(Context context) {
		super(context);
	}
}
