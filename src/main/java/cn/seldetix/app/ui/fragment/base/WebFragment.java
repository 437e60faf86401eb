/*
 * Shows either a web address or raw HTML inside a pull-to-refresh WebView, with its title, loading
 * colour, address and type taken from the arguments. For http and https addresses, loadUrl appends
 * the user's phone and the app version once and keeps the result in url. Any other text is loaded
 * as HTML with images stretched to full width. The title bar shows the first non-empty page title
 * the page reports. The fragment registers with EventBus in initView and unregisters in onDestroy.
 * A login_success event strips the user query parameters and reloads, so fresh ones are appended.
 * The payment-success address gets its own result, button and back handling.
 */
package cn.seldetix.app.ui.fragment.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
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
import cn.seldetix.app.view.XListView;
import cn.seldetix.app.view.XWebView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import unnamed.AppConfig;
import unnamed.JsBridge;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.TitleBarBuilder;
import unnamed.UserPrefs;

/**
 * WebView Fragment
 */
@TargetApi(16)
@SuppressWarnings("ALL")
public class WebFragment extends BaseFragment {

    private XWebView webView;
    /**
     * Address or HTML to show. loadUrl and loginSuccess rewrite it in place, so later reloads see
     * the parameters already added.
     */
    private String url;
    private String type;
    private boolean fromActivities;
    private View progressView;
    private String title;
    /**
     * Title the page reports. Once set, later reported titles leave it unchanged.
     */
    private String pageTitle;
    private int loadingColor;
    private XListView listView;
    private PtrClassicFrameLayout ptrFrame;
    View titleBar;

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        fromActivities = bundle.getBoolean("_IS_ACTIVITIES");
        loadingColor = bundle.getInt("_LOADING_COLOR",
                getResources().getColor(R.color.main_color));
        type = bundle.getString("_TYPE");
        url = bundle.getString("_DATA");
        title = bundle.getString("_TITLE");

        // For the payment-success address, a result is set at once with the inherited resultCode
        // and no data.
        if (isPaySuccessUrl()) {
            setResult(resultCode, null);
        }
    }

    private boolean isPaySuccessUrl() {
        return url != null
                && url.contains("http://www.app.example/AppBlock/paysuccess?content=");
    }

    @Override
    protected void setupActivity(BaseActivity activity) {
        super.setupActivity(activity);
        // On the payment-success page the host hides its back control and shows a "完成" button
        // instead.
        if (isPaySuccessUrl()) {
            activity.setBackVisible(false);
            activity.setRightButton("完成", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Kept in a field so onReceivedTitle can rebuild the title bar on the same view later.
        rootView = layoutInflater.inflate(R.layout.fragment_web, viewGroup, false);
        return rootView;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView(View view) {
        EventBus.getDefault().register(this);

        titleBar = new TitleBarBuilder(view)
                .setTitle(title)
                .setLeftIcon(R.drawable.icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        activity.onBackPressed();
                    }
                })
                .getRootView();

        webView = (XWebView) findView(R.id.webView);
        progressView = findView(R.id.custom_progressdialog);
        progressView.setBackgroundColor(loadingColor);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Pages always load from the network and never from the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page scripts reach JsBridge through the global name "android".
        webView.addJavascriptInterface(new JsBridge(getContext()), "android");

        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        ptrFrame.setPtrHandler(new PtrDefaultHandler(){

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh header is released right away rather than after the page finishes,
                // and the reload happens underneath.
                ptrFrame.refreshComplete();
                loadUrl();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        loadUrl();

        webView.setWebViewClient(new XWebView.XWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressView.setVisibility(View.GONE);
            }
        });
        XWebView.XWebViewChromeClient chromeClient = new XWebView.XWebViewChromeClient(webView) {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(pageTitle)) {
                    pageTitle = title;
                    // A hidden fragment does not redraw its title bar, but pageTitle is still
                    // recorded.
                    if (!isHidden()) {
                        titleBar = new TitleBarBuilder(rootView)
                                .setTitle(pageTitle)
                                .setLeftIcon(R.drawable.icon_back)
                                .setLeftClickListener(new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View view) {
                                        VdsAgent.onClick(this, view);
                                        activity.onBackPressed();
                                    }
                                })
                                .getRootView();
                    }
                }
            }
        };
        // When the view is a WebView, the chrome client goes through VdsAgent so the analytics SDK
        // sees it. Otherwise it is set directly.
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(chromeClient);
        } else {
            VdsAgent.setWebChromeClient((WebView) webView, chromeClient);
        }
    }

    private void loadUrl() {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            if (!url.contains("mobile=")) {
                url = url.replace("&amp;", "&");
                if (url.contains("?")) {
                    url += "&mobile=" + UserPrefs.getPhone() + "&version=" + AppConfig.appVersion;
                } else {
                    url += "?mobile=" + UserPrefs.getPhone() + "&version=" + AppConfig.appVersion;
                }
            }
            // Addresses containing "bank_limit" also get app_ver once, joined with "&" or "?"
            // depending on whether a query already exists.
            if(url.contains("bank_limit") && !url.contains("app_ver=")){
                url += (url.contains("?") ? "&" : "?") + "app_ver=" + AppConfig.appVersion;
            }
            webView.loadUrl(url);
        } else {
            // Text that is not http or https is treated as HTML content with no base URL. The
            // progress view is hidden here because this path does not wait for a page load.
            webView.loadDataWithBaseURL(null, wrapContent(url), "text/html", "utf-8", null);
            progressView.setVisibility(View.GONE);
        }
    }

    private View rootView;

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private String wrapContent(String content) {
        return "<style> img{width:100%;}</style>" + content;
    }

    @Override
    protected boolean onBackPressed() {
        boolean consumed = false;
        // On the payment-success page, Back selects tab 4 of the main activity when it is still
        // open and finishes this activity. Otherwise Back first walks the web history and only
        // then falls back to the base behaviour.
        if (isPaySuccessUrl()) {
            MainActivity mainActivity = (MainActivity) StoneApp.findActivity(MainActivity.class
                    .getSimpleName());
            if (mainActivity != null) {
                mainActivity.selectTab(4);
            }
            activity.finish();
            consumed = true;
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
            consumed = true;
        } else {
            consumed = super.onBackPressed();
        }
        return consumed;
    }

    @Subscriber(tag = "login_success")
    private void loginSuccess(String status) {
        // Only the status string "001" triggers a reload. Removing the old user parameters lets
        // loadUrl append the current phone number again.
        if (status.equals("001")) {
            url = url.replace("&amp;", "&");
            url = removeUserParams(url);
            loadUrl();
        }
    }

    private String removeUserParams(String u) {
        Uri uri = Uri.parse(u);
        String scheme = uri.getScheme();
        if (!uri.isHierarchical() || !("http".equals(scheme) || "https".equals(scheme))) {
            return u;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"mobile".equals(name) && !"version".equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build().toString();
    }

}
