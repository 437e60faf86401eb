// Stand-in for the yintong pay SDK's screen host (extra "activity_proxy" names the screen). It
// has no pay screens, so it closes at once.
package com.yintong.secure.activity;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
