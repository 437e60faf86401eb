package cn.seldetix.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.TitleBarBuilder;

/**
 * Base of the app's pages. A page is shown by a CommonActivity; opening another page starts a new
 * CommonActivity for that page's class, and a page opened for a result answers through
 * setResult and finish, which reaches the opener's onFragmentResult.
 *
 * The pages name their hooks in several ways; every name is declared here and called from the
 * lifecycle, so whichever one a page overrides runs:
 * onAttach: onAttach(BaseActivity);
 * onCreate (each given the arguments, never null): onInit, readArguments, initArguments,
 * parseArguments, initData(Bundle), onCreateData;
 * onCreateView: the first non-null of createView, createContentView, inflateContentView,
 * inflateView, onCreateContentView;
 * onViewCreated: onViewCreated(View), initView, initViews, then initData() (it loads into the views);
 * onActivityCreated, when the host is a BaseActivity: the title (the first non-empty of getTitle,
 * getBarTitle, getPageTitle, getTitleText, getPageName) goes to the host's title bar, which a
 * page with its own title bar (R.id.rl_titlebar) hides, the title going into that bar unless the
 * page set one there; then attachActivity, setupActivity,
 * configureActivity, initActionBar, initToolbar, setupActionBar, setupTitleBar, onActivityReady;
 * then the first load: refreshData, whose default is reloadData, then requestData, then loadData,
 * then loadRedNews.
 * Back: onBackPressed, whose default is handleBack. Results: onFragmentResult and
 * onActivityResult(int, int, Bundle).
 */
public class BaseFragment extends Fragment {

    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int RESULT_OK = Activity.RESULT_OK;
    /** The request code pages are opened with. */
    public static final int REQUEST_CODE = 32768;
    /** Request codes of the pay flow's pages: pay, SMS code check, bank card check. */
    public static final int REQUEST_CODE_PAY = 100;
    public static final int REQUEST_CODE_VERIFY = 101;
    public static final int REQUEST_CODE_BANK_AUTH = 102;

    protected Context context;
    protected Context mContext;
    /** The host when it is a BaseActivity, else null. */
    protected BaseActivity activity;
    protected BaseActivity mActivity;
    protected BaseActivity hostActivity;
    protected View rootView;
    private View contentView;
    private View loadingView;
    /** The argument that gives a page opened with startForResult its result code. */
    private static final String RESULT_CODE = "_RESULT_CODE";
    /** The result code last given to setResult (at first the one startForResult gave). */
    protected int resultCode = Activity.RESULT_CANCELED;
    protected int loadState;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            mActivity = activity;
            hostActivity = activity;
            onAttach(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.containsKey(RESULT_CODE)) {
            setResult(args.getInt(RESULT_CODE), null);
        }
        onInit(args);
        readArguments(args);
        initArguments(args);
        parseArguments(args);
        initData(args);
        onCreateData(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        if (view == null) {
            view = createContentView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = inflateContentView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = inflateView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = onCreateContentView(inflater, container, savedInstanceState);
        }
        rootView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
        initView(view);
        initViews(view);
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (hostActivity != null) {
            setupHost(hostActivity);
        }
        refreshData();
    }

    private void setupHost(BaseActivity host) {
        String title = firstNonEmpty(getTitle(), getBarTitle(), getPageTitle(), getTitleText(), getPageName());
        if (title != null) {
            host.setTitleText(title);
        }
        // rl_titlebar is the pages' own title bar (TitleBarBuilder); looked up by name as it comes
        // from the pages' layouts.
        int ownTitleBar = host.getResources().getIdentifier("rl_titlebar", "id", host.getPackageName());
        if (rootView != null && ownTitleBar != 0 && rootView.findViewById(ownTitleBar) != null) {
            host.setTitleBarVisible(false);
            TextView ownTitle = (TextView) rootView.findViewById(R.id.titlebar_tv);
            if (title != null && TextUtils.isEmpty(ownTitle.getText())) {
                new TitleBarBuilder(rootView).setTitle(title);
            }
        }
        attachActivity(host);
        setupActivity(host);
        configureActivity(host);
        initActionBar(host);
        initToolbar(host);
        setupActionBar(host);
        setupTitleBar(host);
        onActivityReady(host);
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        deliverResult(requestCode, resultCode, data);
    }

    /**
     * Hands a result to the page's result hooks (CommonActivity sends here the results that a
     * page's onActivityResult did not pass on).
     */
    void deliverResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() instanceof CommonActivity) {
            ((CommonActivity) getActivity()).resultDelivered = true;
        }
        Bundle extras = data != null ? data.getExtras() : null;
        onFragmentResult(requestCode, resultCode, extras);
        onActivityResult(requestCode, resultCode, extras);
    }

    // ---- hooks ----

    protected void onAttach(BaseActivity activity) {
    }

    protected void onInit(Bundle args) {
    }

    protected void readArguments(Bundle args) {
    }

    protected void initArguments(Bundle args) {
    }

    protected void parseArguments(Bundle args) {
    }

    protected void initData(Bundle args) {
    }

    protected void onCreateData(Bundle args) {
    }

    protected void initData() {
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void onViewCreated(View view) {
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected String getTitle() {
        return null;
    }

    protected String getBarTitle() {
        return null;
    }

    protected String getPageTitle() {
        return null;
    }

    protected String getTitleText() {
        return null;
    }

    protected String getPageName() {
        return null;
    }

    protected void attachActivity(BaseActivity activity) {
    }

    protected void setupActivity(BaseActivity activity) {
    }

    protected void configureActivity(BaseActivity activity) {
    }

    protected void initActionBar(BaseActivity activity) {
    }

    protected void initToolbar(BaseActivity activity) {
    }

    protected void setupActionBar(BaseActivity activity) {
    }

    protected void setupTitleBar(BaseActivity activity) {
    }

    protected void onActivityReady(BaseActivity activity) {
    }

    /**
     * Loads the page's data; called once the page is shown and again whenever it should refresh.
     */
    public void refreshData() {
        reloadData();
    }

    protected void reloadData() {
        requestData();
    }

    protected void requestData() {
        loadData();
    }

    protected void loadData() {
        loadRedNews();
    }

    protected void loadRedNews() {
    }

    /**
     * True when the page has handled back; false lets the activity go back.
     */
    protected boolean onBackPressed() {
        return handleBack();
    }

    protected boolean handleBack() {
        return false;
    }

    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
    }

    // ---- helpers ----

    /**
     * Runs refreshData on the main thread (callable from any thread).
     */
    public void reload() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    refreshData();
                }
            }
        });
    }

    public void requestLoad() {
        reload();
    }

    public void refresh() {
        reload();
    }

    /**
     * Loads the page's data again, now.
     */
    public void getData() {
        refreshData();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public <T extends View> T findViewById(int id) {
        return findView(id);
    }

    protected <T extends View> T bindWidget(int id) {
        return findView(id);
    }

    protected void showToast(String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showMessage(String message) {
        showToast(message);
    }

    /**
     * Names the page's content view and the view shown instead of it while loading (null: the
     * host's loading dialog is shown over the content).
     */
    protected void initContent(View content, View loading) {
        contentView = content;
        loadingView = loading;
    }

    protected void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        } else if (hostActivity != null) {
            hostActivity.showLoading();
        }
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
        } else if (hostActivity != null) {
            hostActivity.hideLoading();
        }
    }

    protected void showContent() {
        hideLoading();
        View content = contentView != null ? contentView : rootView;
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loading failed: the loading indicator goes; a message is shown as a toast.
     */
    protected void showError(String message) {
        hideLoading();
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    /**
     * STATE_LOADING shows the loading dialog, STATE_LOADED the content; a message is shown as a
     * toast.
     */
    protected void setLoadState(int state, String message) {
        loadState = state;
        if (state == STATE_LOADING) {
            showLoading();
        } else if (state == STATE_LOADED) {
            showContent();
        }
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    /**
     * The result this page's activity answers with when it finishes.
     */
    protected void setResult(int resultCode, Bundle data) {
        this.resultCode = resultCode;
        Activity host = getActivity();
        if (host != null) {
            Intent intent = new Intent();
            if (data != null) {
                intent.putExtras(data);
            }
            host.setResult(resultCode, intent);
        }
    }

    protected void finish() {
        Activity host = getActivity();
        if (host != null) {
            host.finish();
        }
    }

    protected void finishPage() {
        finish();
    }

    protected void finishFragment() {
        finish();
    }

    protected void close() {
        finish();
    }

    /**
     * Opens the page whose fragment class is the intent's component; the intent's extras become
     * its arguments.
     */
    public void startFragment(Intent intent) {
        startActivity(pageIntent(intent));
    }

    public void launch(Intent intent) {
        startFragment(intent);
    }

    public void openPage(Intent intent) {
        startFragment(intent);
    }

    public void startPage(Intent intent) {
        startFragment(intent);
    }

    /**
     * Opens a page for a result, which comes back to onFragmentResult with this request code.
     */
    public void startFragmentForResult(Intent intent, int requestCode) {
        startActivityForResult(pageIntent(intent), requestCode);
    }

    public void startFragmentForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(context, fragment.getClass());
        if (fragment.getArguments() != null) {
            intent.putExtras(fragment.getArguments());
        }
        startFragmentForResult(intent, requestCode);
    }

    public void launchForResult(Intent intent, int requestCode) {
        startFragmentForResult(intent, requestCode);
    }

    /**
     * Opens a page of the pay flow: it comes back under REQUEST_CODE_PAY with this result code, unless it
     * sets another.
     */
    public void startForResult(Intent intent, int resultCode) {
        startFragmentForResult(new Intent(intent).putExtra(RESULT_CODE, resultCode), REQUEST_CODE_PAY);
    }

    private Intent pageIntent(Intent intent) {
        ComponentName component = intent.getComponent();
        Intent page = new Intent(intent);
        page.setClass(context, CommonActivity.class);
        try {
            page.putExtra("_CLASS", Class.forName(component.getClassName()));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No page class " + component.getClassName(), e);
        }
        return page;
    }
}
