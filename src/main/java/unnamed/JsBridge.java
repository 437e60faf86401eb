package unnamed;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.seldetix.app.ui.fragment.base.JavaScriptinterface;

/**
 * The JS object of the web pages: toAction from JavaScriptinterface, and showSource, with which a
 * page hands back its HTML source (logged).
 */
public class JsBridge extends JavaScriptinterface {

    public JsBridge(Context c) {
        super(c);
    }

    @JavascriptInterface
    public void showSource(String html) {
        Log.d("HTML", html);
    }
}
