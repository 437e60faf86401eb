package cn.seldetix.app.ui.fragment.base;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.seldetix.app.BaseActivity;

/**
 * Shows the page in extra "_DATA": an http(s) address is loaded, any other text is shown as the
 * page's HTML source.
 */
public class htmlsource extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackVisible(true);
        String data = getIntent().getStringExtra("_DATA");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String scheme = data == null ? null : Uri.parse(data).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            webView.loadUrl(data);
        } else {
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }
    }
}
