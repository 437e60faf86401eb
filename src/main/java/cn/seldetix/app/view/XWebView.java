/*
 * Loads pages with the signed-in user's encrypted token, plus an optional extra string, appended
 * as a data query parameter. It also exposes a JavaScript bridge named ppm that lets pages open an
 * image viewer, share, show toasts, jump to app screens or close the foreground activity. Bridge
 * methods are called on a WebView background thread, so most of them pack their arguments into a
 * Message for the static uiHandler, which acts on the main thread. The page client reloads
 * same-host links through loadUrl so they get the data parameter too, and it holds back network
 * images until a page finishes. The chrome client shows JavaScript alert and prompt as native
 * dialogs.
 */
package cn.seldetix.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.ui.fragment.account.WalletFragment;
import cn.seldetix.app.widget.AlbumShowDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import luki.x.base.XLog;
import unnamed.StringUtils;
import unnamed.PageNavigator;
import unnamed.UserPrefs;
import unnamed.EmojiFilter;
import unnamed.ToastUtil;
import unnamed.MessageDialog;
import unnamed.ShareDialog;

public class XWebView extends WebView {
    private Context context;
    /**
     * Appended raw right after the token with no separator or encoding; empty by default, so only
     * the token is added.
     */
    private String extraData = "";
    /**
     * Holds the URL as actually loaded, including the appended data parameter, not the URL the
     * caller passed.
     */
    private String currentUrl;

    public XWebView(Context context) {
        this(context, (AttributeSet) null);
    }

    public XWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initSettings();
    }

    /**
     * Only affects later loadUrl calls, and it stays in effect for every later load until
     * replaced.
     */
    public void setMsg(String msg) {
        extraData = msg;
    }

    @Override
    public void loadUrl(String url) {
        // logged before the encrypted session data is appended
        String loggedUrl = url;
        // javascript: URLs are left alone because adding a query would corrupt the script; a null
        // URL goes to super unchanged.
        if (url != null && !url.startsWith("javascript:")) {
            if (url.contains("?")) {
                if (!url.contains("data=") && !url.contains("/data")) {
                    // getData never reads the context, so a JSConfirm with a null context works
                    // here; with no token it returns "", giving "data=" followed only by
                    // extraData.
                    url += "&data=" + new JSConfirm(null).getData() + extraData;
                }
            } else {
                if (!url.contains("/data")) {
                    url += "?data=" + new JSConfirm(null).getData() + extraData;
                }
            }
        }
        XLog.d("XWebView", loggedUrl);
        super.loadUrl(url);
        currentUrl = url;
    }

    /**
     * Runs from the constructor, so every instance is configured before its first load.
     */
    private void initSettings() {

        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        // Images load automatically only on API 19 and above; on older versions they stay off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // api 19
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        // Wide viewport together with overview mode makes a page first show zoomed out to fit the
        // screen width.
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network, so pages always see the current data parameter.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);

        /*
        *  a、LOAD_CACHE_ONLY：不使用网络，只读取本地缓存数据
        *  b、LOAD_DEFAULT：根据cache-control决定是否从网络上取数据。
        *  c、LOAD_NO_CACHE：不使用缓存，只从网络获取数据.
        *  d、LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        * */

        setWebViewClient(new XWebViewClient(this));
        // The chrome client is registered through VdsAgent rather than set directly.
        XWebViewChromeClient chromeClient = new XWebViewChromeClient(this);
        if (this instanceof WebView) {
            VdsAgent.setWebChromeClient((WebView) this, chromeClient);
        } else {
            this.setWebChromeClient(chromeClient);
        }
        // The context passed here becomes msg.obj in every handler message, and the handler casts
        // it to BaseActivity, so the view must be built with a BaseActivity context for the image
        // and share cases.
        addJavascriptInterface(new JSConfirm(context), "ppm");
    }

    /**
     * One Handler shared by all instances; its no-argument constructor binds it to the looper of
     * the thread that first loads this class, so that must be the main thread.
     */
    private static Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity cc = (BaseActivity) msg.obj;
            // act is null when no MainActivity is registered, and fg is whichever activity is in
            // front, which need not be the one hosting this view.
            MainActivity act = (MainActivity) StoneApp.getActivity(MainActivity.class.getSimpleName());

            BaseActivity fg = (BaseActivity) StoneApp.getCurrentActivity();
            switch (msg.what) {
                // Wraps the single path in a list because AlbumShowDialog reads a serializable
                // list under "_DATA".
                case 0:
                    List<String> paths = new ArrayList<>();
                    paths.add(msg.getData().getString("_DATA"));
                    Bundle b = new Bundle();
                    b.putSerializable("_DATA", (Serializable) paths);
                    AlbumShowDialog albumShowDialog = new AlbumShowDialog();
                    albumShowDialog.setArguments(b);
                    FragmentTransaction ft = cc.newTransaction(true);
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    VdsAgent.showDialogFragment(albumShowDialog, ft, "AlbumShowDialog");

                    break;
                case 1:
                    // Opens the main screen only when another activity is in front, then switches
                    // the existing MainActivity to tab 2; if act is null, no tab is selected.
                    if (act != fg) {
                        PageNavigator.openMain(fg);
                    }
                    if (act != null) {
                        act.selectTab(2);
                    }
                    break;
                case 2: //share
                    String shareDec = msg.getData().getString("dis");
                    String shareUrl = msg.getData().getString("url");
                    String mobile = msg.getData().getString("mobile");
                    String headImage = msg.getData().getString("imageUrl");
                    String title = msg.getData().getString("title");
                    if (!StringUtils.isEmpty(mobile)) {
                        shareUrl += (shareUrl != null && shareUrl.contains("?") ? "&" : "?") + "mobile=" + mobile;
                    }
                    ShareDialog shareDialog = new ShareDialog(cc, -1, "");
                    shareDialog.setShareContent(shareDec);
                    shareDialog.setShareUrl(shareUrl);
                    shareDialog.setShareTitle(title);
                    shareDialog.setShareTag(headImage);
                    shareDialog.show();

                    break;
                case 3: // toast
                    int type = msg.getData().getInt("type", 0);
                    String msgTxt = msg.getData().getString("msg");
                    // Type 0 gives a plain toast; any other value gives a warning toast.
                    if (type == 0) {
                        ToastUtil.show(msgTxt);
                    } else {
                        ToastUtil.showWarning(msgTxt);
                    }
                    break;
                case 4: // action
                    int act_type = msg.getData().getInt("type", 0);
                    // Types 1 to 4 bring up the main screen and select the same-numbered tab.
                    // Types 5 to 8 and 12 need a token and fall back to login. Type 10 always
                    // opens login and type 11 opens a fixed project detail. Type 0 and any other
                    // value do nothing.
                    if (act_type != 0) {
                        switch (act_type) {
                            case 1:
                                if (act != fg) {
                                    PageNavigator.openMain(fg);
                                }
                                if (act != null) {
                                    act.selectTab(1);
                                }
                                break;
                            case 2:
                                if (act != fg) {
                                    PageNavigator.openMain(fg);
                                }
                                if (act != null) {
                                    act.selectTab(2);
                                }
                                break;
                            case 3:
                                if (act != fg) {
                                    PageNavigator.openMain(fg);
                                }
                                if (act != null) {
                                    act.selectTab(3);
                                }
                                break;
                            case 4:
                                if (act != fg) {
                                    PageNavigator.openMain(fg);
                                }
                                if (act != null) {
                                    act.selectTab(4);
                                }
                                break;
                            case 5:
                                if (UserPrefs.hasToken()) {
                                    PageNavigator.openRedbag(fg, null);
                                } else {
                                    PageNavigator.openLogin(fg, false, true);
                                }
                                break;
                            case 6:
                                if (UserPrefs.hasToken()) {
                                    PageNavigator.openFriend(fg);
                                } else {
                                    PageNavigator.openLogin(fg, false, true);
                                }
                                break;
                            case 7:
                                if (UserPrefs.hasToken()) {
                                    PageNavigator.openFragment(fg, WalletFragment.class, "", null);
                                } else {
                                    PageNavigator.openLogin(fg, false, true);
                                }
                                break;
                            case 8:
                                if (UserPrefs.hasToken()) {
                                    PageNavigator.openBank(fg);
                                } else {
                                    PageNavigator.openLogin(fg, false, true);
                                }
                                break;
                            case 10:
                                PageNavigator.openLogin(fg, false, true);
                                break;
                            case 11:
                                PageNavigator.openProjectDetail(fg, "零钱喵钱包", -1, 0);
                                break;
                            case 12:
                                if (UserPrefs.hasToken()) {
                                    PageNavigator.openSignIn(fg, UserPrefs.getUserQd());
                                } else {
                                    PageNavigator.openLogin(fg, false, true);
                                }
                                break;
                        }
                    }
                    break;
                // Finishes the foreground activity, not necessarily the one that hosts this view.
                case 5: // finish
                    fg.finish();
                    break;
            }
        }
    };

    /**
     * Exposed to pages as window.ppm; loadUrl also builds a throwaway instance with a null context
     * just to read getData.
     */
    class JSConfirm implements Serializable {
        private final Context context;

        JSConfirm(Context mContext) {
            this.context = mContext;
        }

        @JavascriptInterface
        public void open(String data) {
            // Case 0 of uiHandler, which shows the given path in an AlbumShowDialog.
            Message msg = uiHandler.obtainMessage(0, context);
            Bundle data2 = new Bundle();
            data2.putString("_DATA", data);
            msg.setData(data2);
            msg.sendToTarget();
        }

        @JavascriptInterface
        public void showSource(String html) {
            // Receives the page HTML sent back by the script that onPageFinished injects.
            Log.d("HTML", html);
        }

        @JavascriptInterface
        public void buy(long id) {
            // Case 1 of uiHandler, which returns to the main screen on tab 2.
            Message msg = uiHandler.obtainMessage(1, context);
            Bundle data = new Bundle();
            data.putLong("_ID", id);
            msg.setData(data);
            msg.sendToTarget();
        }

        @JavascriptInterface
        public void toAction(int type) {
            // Case 4 of uiHandler; the type selects the destination screen.
            Message msg = uiHandler.obtainMessage(4, context);
            Bundle data = new Bundle();
            data.putInt("type", type);
            msg.setData(data);
            msg.sendToTarget();
        }

        @JavascriptInterface
        public void toDeatil(String id) {
            // Runs on the bridge thread instead of going through uiHandler; a non-numeric id
            // throws NumberFormatException.
            long pid = Long.parseLong(id);
            PageNavigator.openNewProjectDetail(context, "", pid, 0);
        }

        @JavascriptInterface
        public void share(String data) throws Exception {
            // content and url are required, and getString throws JSONException if either is
            // missing; title, imageUrl and mobile are optional.
            JSONObject json = new JSONObject(data);

            Message msg = uiHandler.obtainMessage(2, context);
            Bundle b = new Bundle();
            b.putString("dis", json.getString("content"));
            b.putString("url", json.getString("url"));
            if (json.has("title"))
                b.putString("title", json.getString("title"));
            if (json.has("imageUrl"))
                b.putString("imageUrl", json.getString("imageUrl"));
            // If a header key is present, whatever its value, the user's avatar replaces any
            // imageUrl given.
            if (json.has("header"))
                b.putString("imageUrl", UserPrefs.getAvatar());
            if (json.has("mobile"))
                b.putString("mobile", json.getString("mobile"));
            else
                b.putString("mobile", "");
            msg.setData(b);
            msg.sendToTarget();
        }

        @JavascriptInterface
        public void toast(String message) throws Exception {
            // Both msg and type are required; a missing key or a non-integer type throws before
            // anything is sent.
            JSONObject json = new JSONObject(message);

            Message msg = uiHandler.obtainMessage(3, context);
            Bundle b = new Bundle();
            b.putString("msg", json.getString("msg"));
            b.putInt("type", json.getInt("type"));
            msg.setData(b);
            msg.sendToTarget();
        }

        @JavascriptInterface
        public void finish() {
            // Case 5 of uiHandler, which finishes the foreground activity.
            uiHandler.obtainMessage(5, context).sendToTarget();
        }

        @JavascriptInterface
        public String getData() {
            // Returns "" when there is no token or when encryption throws, so callers always get a
            // non-null string.
            String token = "";
            if (UserPrefs.hasToken()) {
                try {
                    token = EmojiFilter.encrypt(UserPrefs.getToken(), "YOUR_KEY");
                } catch (Exception e) {
                }
            }
            return token;
        }

        @JavascriptInterface
        public void toBack() {
            // Posted to this view's queue first, so the finish message is sent from the UI thread
            // after already queued view work, unlike finish, which sends it straight away.
            post(new Runnable() {
                @Override
                public void run() {
                    uiHandler.obtainMessage(5, context).sendToTarget();
                }
            });
        }

    }

    /**
     * Keeps the XWebView so it can switch image blocking on that view's settings.
     */
    public static class XWebViewClient extends WebViewClient {
        private final XWebView webView;

        public XWebViewClient(XWebView tv) {
            this.webView = tv;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link to another host is loaded as it is, without the session data.
            if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                return false;
            }
            // A same-host link is reloaded through loadUrl so XWebView adds the data parameter,
            // and returning true stops the WebView's own unmodified load.
            view.loadUrl(url);
            view.requestFocus();
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Network images are held back while the page loads and allowed again in
            // onPageFinished, so text appears before images.
            webView.getSettings().setBlockNetworkImage(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // On this one payment authorization page, injects a script that passes the document's
            // HTML to the bridge's showSource.
            if (url.contains("bianmin.chinapay.com/CPPayWeb/trans!authName.ac")) {
                view.loadUrl("javascript:window.ppm.showSource("
                        + "'<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
            super.onPageFinished(view, url);
            webView.getSettings().setBlockNetworkImage(false);
        }

    }

    /**
     * Keeps the XWebView to reach its context and resources when building dialogs.
     */
    public static class XWebViewChromeClient extends WebChromeClient {
        private final XWebView webView;

        public XWebViewChromeClient(XWebView tv) {
            this.webView = tv;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress and title changes only do the default handling.
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            final JsResult finalRes = result;
            final MessageDialog dialog = new MessageDialog(webView.context);
            dialog.setMessage(message);
            dialog.setLeftButton(webView.getResources().getString(android.R.string.ok), new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to VdsAgent before confirming the alert and closing the
                    // dialog.
                    VdsAgent.onClick(this, v);
                    finalRes.confirm();
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Confirm dialogs keep the WebView default behaviour.
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            // The input starts empty; the page's defaultValue is not filled in.
            AlertDialog.Builder b2 = new AlertDialog.Builder(webView.context);
            b2.setTitle(message);
            final EditText et = new EditText(webView.context);
            b2.setView(et);
            b2.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // OK returns the typed text to the page as prompt()'s result.
                    result.confirm(et.getText().toString());
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Cancel makes prompt() return null to the page.
                    result.cancel();
                }
            });

            // Not cancelable, so back cannot close the dialog without resolving result, which
            // would leave the page's prompt() waiting.
            b2.setCancelable(false);
            b2.create();
            VdsAgent.showAlertDialogBuilder(b2);
            return true;
        }

    }
}
