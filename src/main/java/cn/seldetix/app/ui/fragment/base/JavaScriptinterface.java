/*
 * Exposes toAction to page script in a WebView so the page can send the user to the main
 * activity's tab 1 to 4. It looks up the MainActivity instance and the top activity through
 * StoneApp, starts Skip.toMain from the top activity when the two differ, then selects the tab on
 * the MainActivity found, if any.
 */
package cn.seldetix.app.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.Skip;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.ui.MainActivity;

public class JavaScriptinterface {
    Activity activity;
    /** Instantiate the interface and set the context */
    public JavaScriptinterface(Context c) {
        mContext = c;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity)c;
    }

    private Context mContext;
    
    /** Brings the main activity to the front and switches it to tab 1-4; 0 does nothing. */
    @JavascriptInterface
    public void toAction(int action) {
       if (action == 0) {
			return;
		}
		
       		String simpleName = MainActivity.class.getSimpleName();
			MainActivity topActivity2 = (MainActivity) StoneApp.getActivityByName(simpleName);
			// Cast to BaseActivity, so a top activity of another class throws ClassCastException.
			BaseActivity topActivity = (BaseActivity) StoneApp.getActivityTop();
			switch (action) {
			case 1:
				// Reference comparison: when no MainActivity is found, null differs from the top
				// activity, so toMain runs but the null check below skips selectTab.
				if(topActivity2!=topActivity){
					Skip.toMain(topActivity);
				}
				if(topActivity2!=null){
					topActivity2.selectTab(1);	
				}
				break;
			case 2:
				if(topActivity2!=topActivity){
					Skip.toMain(topActivity);
				}
				if(topActivity2!=null){
					topActivity2.selectTab(2);	
				}
				break;
			case 3:
				if(topActivity2!=topActivity){
					Skip.toMain(topActivity);
				}
				if(topActivity2!=null){
					topActivity2.selectTab(3);	
				}
				break;
			case 4:
				if(topActivity2!=topActivity){
					Skip.toMain(topActivity);
				}
				if(topActivity2!=null){
					topActivity2.selectTab(4);	
				}
				break;

			// Values above 4 or below 0 still perform both lookups and then do nothing.
			default:
				break;
			}
    }

   
}
