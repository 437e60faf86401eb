/*
 * Shows either a web page or a raw HTML fragment in an XWebView, and watches a payment flow inside
 * it. parseArguments runs first and decides the source, title, loading color and whether this is a
 * pay-result page. initView then sets up the WebView and loads either the URL or the wrapped HTML.
 * Page callbacks post codes to a shared Handler: 0 hides the loading view, and 1 makes the page
 * hand its HTML to the JavaScript bridge. Back handling and the action bar both branch on the
 * pay-result check.
 */
package cn.seldetix.app.ui.fragment.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.view.XWebView;

import java.io.IOException;

import org.jsoup.nodes.Document;

import org.jsoup.Jsoup;
import unnamed.JsBridge;

/**
 * 网页视图Fragment
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WebFragment2 extends BaseFragment {

    private boolean fromActivities; // 是否来自(活动列表)

    /**
     * A value that parses with an http or https scheme is loaded as a URL; anything else is
     * treated as HTML and wrapped before loading.
     */
    private String dataUrl; // 网页内容(可以是URL或HTML内容)
    private String pageTitle; // 页面的标题(可选),默认标题为网页中的title
    private int loadingColor; // 正在载入视图的颜色(可选)

    private View rootView;

    private XWebView webView;
    private View progressDialog;

    /**
     * Written by the background fetch thread started in onPageFinished, and read only inside that
     * thread.
     */
    Document document;
    MainActivity mainActivity;
    View contentView;

    // 将网页源码输出到日志
    final class HtmlLogger {
        public void logHtml(String html) {
            Log.d("HTML", html);
        }
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);

        fromActivities = bundle.getBoolean("_IS_ACTIVITIES", false);
        // Falls back to the app's main color when the caller passes no color.
        loadingColor = bundle.getInt("_LOADING_COLOR",
                getResources().getColor(R.color.main_color));
        dataUrl = bundle.getString("_DATA");
        pageTitle = bundle.getString("_TITLE");
        // The result is marked OK as soon as a pay-result page is opened, before any page content
        // loads.
        if (hasPayResult()) {
            setResult(RESULT_OK, null);
        }
    }

    // 是否是支付结果页面
    private boolean hasPayResult() {
        // This is a substring match, so the pay-success prefix can appear anywhere in the data,
        // and any query content after it still counts.
        return dataUrl != null &&
                dataUrl.contains("http://www.seldetix.com/AppBlock/paysuccess?content=");
    }

    // 设置ActionBar(代替标题栏)
    @Override
    protected void setupActionBar(BaseActivity activity) {
        super.setupActionBar(activity);

        // On the pay-result page the back arrow is hidden, and the right button "完成" runs the same
        // exit path as a back press.
        if (hasPayResult()) {
            activity.showBackButton(false);
            activity.setRightButton("完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

    }

    @Override
    protected String getPageTitle() {
        return pageTitle;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 布局页面
        rootView = inflater.inflate(R.layout.fragment_web, container, false);
        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(View view) {
        // 绑定控件
        webView = (XWebView) findView(R.id.webView);
        progressDialog = findView(R.id.custom_progressdialog);
        progressDialog.setBackgroundColor(loadingColor);

        // 初始化页面
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered as "local_obj", which is the name the handler's injected script calls as
        // window.local_obj.showSource.
        webView.addJavascriptInterface(new JsBridge(getContext()), "local_obj");
        webView.setWebViewClient(new XWebView.XWebViewClient(webView) {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Hides the loading view as soon as the card-check page starts. onPageFinished
                // sends the same message for that page, and hiding the view twice is harmless.
                if (url.contains("bianmin.chinapay.com/CPPayWeb/trans!checkCard.ac")) {
                    handler.sendEmptyMessage(0);
                }
            }

            //捕捉关键url，调用js代码解析url内容，返回给本地
            @Override
            public void onPageFinished(WebView view, final String url) {
                // For the name-authentication page, the same URL is fetched again off the main
                // thread with jsoup, because Android rejects network calls on the UI thread. A
                // 3000 ms timeout bounds the wait.
                if (url.contains("bianmin.chinapay.com/CPPayWeb/trans!authName.ac")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {//实现Runnable接口，增加线程

                            try {
                                document = Jsoup.connect(url).timeout(3000).get();
                                // Code 1 is posted only when the fetched copy has an element with
                                // id "fail"; it makes the WebView push its live HTML to the
                                // bridge. Otherwise nothing more happens.
                                if (document.getElementById("fail") != null) {
                                    document.getElementById("fail").text();
                                    // 加载成功
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (IOException e) {
                                // A timeout or network failure is only printed. No message is
                                // posted, so the bridge never receives the source.
                                e.printStackTrace();
                            }



                        }
                    }).start();


                }else if (url.contains("bianmin.chinapay.com/CPPayWeb/trans!checkCard.ac")){
                    handler.sendEmptyMessage(0);
                }
                // Super runs after the checks above, and the background thread may still be
                // fetching when it returns.
                super.onPageFinished(view, url);

            }
        });

        webView.setWebChromeClient(new XWebView.XWebViewChromeClient(webView) {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // 如果没有页面标题则使用当前标题
                if (TextUtils.isEmpty(pageTitle)) {
                    // When no title was passed in, only the first title received is kept, because
                    // later calls see a non-empty pageTitle.
                    pageTitle = title;
                    if (!isHidden()) {
                    }
                }
            }
        });

        // 加载页面数据
        Uri uri = Uri.parse(dataUrl);
        // TODO: 需要检查是否是合法的URL
        String scheme = uri.getScheme();

        if ("http".equals(scheme) || "https".equals(scheme)) {
            webView.loadUrl(dataUrl);
        } else {
            webView.loadDataWithBaseURL(null,
                    wrapHtml(dataUrl), "text/html", "utf-8", null);
        }


    }

    /**
     * The Handler is created as a field, so it binds to the looper of the thread that constructs
     * the fragment. The background jsoup thread posts to it to get back onto that thread before
     * any view is touched.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressDialog.setVisibility(View.GONE);
                    break;
                // Codes 1 and 2 behave the same way: they inject a script that reads the html
                // element's innerHTML, wraps it in head tags and passes it to the bridge's
                // showSource.
                case 1:
                    //获取本地代码，返回给JAVA
                    webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                    break;
                case 2:
                    //获取本地代码，返回给JAVA
                    webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                    break;
                default:
                    break;
            }

        }
    };


    private String wrapHtml(String html) {
        String headers = "<html><head><meta charset='utf-8'></head>";

        StringBuilder builder = new StringBuilder();
        builder.append(headers);
        // The body's onload submits the element reached as document.all.rongpaysubmit, so HTML
        // passed here is expected to contain that form, which is sent on as soon as it loads.
        builder.append("<body onload='javascript:document.all.rongpaysubmit.submit()'>");
        builder.append(html);
        builder.append("</body>").append("</html>");

        // The style is placed before the html tag. Example: "<p>a</p>" becomes "<style>
        // img{width:100%;}</style><html><head><meta charset='utf-8'></head><body
        // onload=...><p>a</p></body></html>", and images are scaled to full width.
        String wrapStyle = "<style> img{width:100%;}</style>";
        return wrapStyle + builder.toString();
    }

    @Override
    protected boolean onBackPressed() {
        // Leaving a pay-result page switches MainActivity to tab index 4 if that activity is still
        // found, then closes the host activity instead of stepping back through web history.
        if (hasPayResult()) {
            MainActivity mainActivity = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());
            if (mainActivity != null) {
                mainActivity.selectTab(4);
            }
            hostActivity.finish();
            return true;
        }

        // Otherwise web history is walked back one page at a time, and the base class handles the
        // press only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onBackPressed();
        }

    }

}
