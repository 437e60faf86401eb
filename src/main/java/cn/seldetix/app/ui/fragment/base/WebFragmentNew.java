/*
 * Shows one fixed web page in an XWebView with caching off, and reloads it with the user's phone
 * number and app version once a login succeeds. parseArguments sets the URL and keeps an
 * unmodified copy in baseUrl. initView sets up the view, registers with the event bus and makes
 * the first load. The "login_success" subscriber rebuilds the URL from baseUrl and calls loadPage
 * again, and onDestroy unregisters from the bus registered in initView.
 */
package cn.seldetix.app.ui.fragment.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.view.XWebView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import unnamed.AppConfig;
import unnamed.JsBridge;
import unnamed.UserPrefs;

/**
 * 网页视图Fragment
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WebFragmentNew extends BaseFragment {

    private String url;
    /**
     * Unchanged copy of the starting URL. loginSuccess always builds from it, so repeated logins
     * do not stack query parameters.
     */
    private String baseUrl;
    private boolean fromActivities; // 是否来自(活动列表)

    private String pageTitle; // 页面的标题(可选),默认标题为网页中的title
    private int loadingColor; // 正在载入视图的颜色(可选)

    private View rootView;

    private XWebView webView;
    private View progressDialog;

    View contentView;

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);

        fromActivities = bundle.getBoolean("_IS_ACTIVITIES", false);
        loadingColor = bundle.getInt("_LOADING_COLOR",
                getResources().getColor(R.color.main_color));
        // The "_DATA" argument is not read here; the page is always this fixed address.
        url = "http://www.seldetix.com/html/growup/index.html";
        baseUrl = url;

        // Starts empty, so the first title the page reports becomes the page title.
        pageTitle = "";

        if (hasPayResult()) {
            setResult(RESULT_OK, null);
        }
    }

    // 是否是支付结果页面
    private boolean hasPayResult() {
        return url != null &&
                url.contains("http://www.seldetix.com/AppBlock/paysuccess?content=");
    }

    // 设置ActionBar(代替标题栏)
    @Override
    protected void setupActionBar(BaseActivity activity) {
        super.setupActionBar(activity);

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
        rootView = inflater.inflate(R.layout.fragment_web_history, container, false);
        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(View view) {

        // Matched by the unregister in onDestroy; without it the bus would keep a reference to
        // this fragment after it is destroyed.
        EventBus.getDefault().register(this);
        // 绑定控件

        webView = (XWebView) findView(R.id.webView);
        progressDialog = findView(R.id.custom_progressdialog);
        progressDialog.setBackgroundColor(loadingColor);

        // 初始化页面
        webView.getSettings().setJavaScriptEnabled(true);
        // With no cache, the reload after login fetches the page again rather than showing a
        // stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The bridge is exposed to page scripts as window.android.
        webView.addJavascriptInterface(new JsBridge(getContext()), "android");
        webView.setWebViewClient(new XWebView.XWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading view is hidden after every finished page, including the reload after
                // login, and nothing here shows it again.
                progressDialog.setVisibility(View.GONE);
            }
        });


        webView.setWebChromeClient(new XWebView.XWebViewChromeClient(webView) {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // 如果没有页面标题则使用当前标题
                if (TextUtils.isEmpty(pageTitle)) {
                    pageTitle = title;
                }
            }
        });



        loadPage();

    }

    private void loadPage() {
        // 加载页面数据
        Uri uri = Uri.parse(url);
        // TODO: 需要检查是否是合法的URL
        String scheme = uri.getScheme();

            // Loads the URL as is. There is no HTML-content branch, and the parsed scheme does not
            // change what happens.
            webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private String wrapHtml(String html) {
        // Puts a style before the given HTML so images fill the width; for example, "<p>a</p>"
        // becomes "<style> img{width:100%;}</style><p>a</p>".
        String wrapStyle = "<style> img{width:100%;}</style>";
        return wrapStyle + html;
    }

    @Override
    protected boolean onBackPressed() {
        if (hasPayResult()) {
            MainActivity mainActivity = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());
            if (mainActivity != null) {
                mainActivity.selectTab(4);
            }
            hostActivity.finish();
            return true;
        }

        // webView is null until initView runs, so a back press before that goes straight to the
        // base class.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onBackPressed();
        }

    }

    @Subscriber(tag = "login_success")
    private void loginSuccess(String message) {
        // Only the message "001" triggers a reload; any other payload on this tag is ignored.
        if (message.equals("001")) {
            // Any "&amp;" entities become a plain "&" first. A URL without "?" then gets
            // "?mobile=<phone>&version=<appVersion>", while one that already has a query gets
            // "&mobile=..." instead, so the result stays a valid query string.
            url = baseUrl.replace("&amp;", "&");
            if (url.contains("?")){
                url = url + "&mobile=" + UserPrefs.getPhone() +"&version="+ AppConfig.appVersion;
            }else {
                url = url + "?mobile=" + UserPrefs.getPhone() +"&version="+ AppConfig.appVersion;
            }

            // 加载页面数据
            loadPage();
        }
    }
}
