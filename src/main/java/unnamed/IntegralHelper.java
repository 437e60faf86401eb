/*
 * Routes a tap on a points item to an app page, and builds image display options for the item
 * icons. handleIntegralJump parses the bean's jump code and compares it with the JUMP_ constants
 * to pick the target. For most account pages it first checks UserPrefs.hasToken and sends users
 * without a token to login. It gets the current and main activities from StoneApp and opens every
 * page through PageNavigator.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.IntegralBean;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.ui.fragment.account.WalletInOutFragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 积分相关工具类
 */
public class IntegralHelper {

    public static void handleIntegralJump(IntegralBean bean, double jgBalance) {
        // Null when no MainActivity is registered; it is compared by reference with the current
        // activity below.
        MainActivity mainActivity = (MainActivity) StoneApp.getActivity(MainActivity.class.getSimpleName());
        BaseActivity activity = (BaseActivity) StoneApp.getCurrentActivity();
        // The jump code arrives as a string, so parseInt throws NumberFormatException on
        // non-numeric text, and a number with no matching case leaves the switch without doing
        // anything.
        int jump = Integer.parseInt(bean.getJump());
        switch (jump) {
            case IntegralHelper.JUMP_TAB_1:
                // MainActivity is started only when the user is elsewhere; the tab is then
                // selected on the existing MainActivity, but if none existed no tab is selected
                // here.
                if (mainActivity != activity) {
                    PageNavigator.openMain(activity);
                }
                if (mainActivity != null) {
                    mainActivity.selectTab(1);
                }
                break;
            case IntegralHelper.JUMP_TAB_2:
                if (mainActivity != activity) {
                    PageNavigator.openMain(activity);
                }
                if (mainActivity != null) {
                    mainActivity.selectTab(2);
                }
                break;
            case IntegralHelper.JUMP_AUTH_REQUIRED:
                if (!UserPrefs.hasToken()) {
                    PageNavigator.openLogin(activity, false, true);
                } else {
                    PageNavigator.openPersonal(activity);
                }
                break;
            case IntegralHelper.JUMP_RECHARGE:
                if (!UserPrefs.hasToken()) {
                    PageNavigator.openLogin(activity, false, true);
                } else {
                    Bundle rechargeArgs = new Bundle();
                    rechargeArgs.putInt("_TYPE", 1);
                    PageNavigator.openFragmentWithAmount(activity, WalletInOutFragment.class, "", jgBalance, rechargeArgs, 2);
                }
                break;
            case IntegralHelper.JUMP_BANK_AUTH:
                if (!UserPrefs.hasToken()) {
                    PageNavigator.openLogin(activity, false, true);
                } else {
                    PageNavigator.openBank(activity);
                }
                break;
            case IntegralHelper.JUMP_RESERVED:
                break;
            case IntegralHelper.JUMP_WALLET:
                // Unlike the other account cases, a missing token here opens nothing rather than
                // the login page.
                if (UserPrefs.hasToken()) {
                    PageNavigator.openProjectDetail(activity, "零钱喵钱包", -1L, 0);
                }
                break;
            case IntegralHelper.JUMP_WEB_URL:
                String jumpUrl = bean.getJumpUrl();
                // Turns the HTML-escaped ampersand back into a query separator, e.g.
                // page?a=1&amp;b=2 becomes page?a=1&b=2 and then
                // page?a=1&b=2&mobile=<phone>&version=<appVersion>.
                jumpUrl = jumpUrl.replace("&amp;", "&");
                // A URL that already has a query string gets the parameters joined with &,
                // otherwise ? starts a new query.
                if (jumpUrl.contains("?")) {
                    jumpUrl += "&mobile=" + UserPrefs.getPhone() + "&version=" + AppConfig.appVersion;
                } else {
                    jumpUrl += "?mobile=" + UserPrefs.getPhone() + "&version=" + AppConfig.appVersion;
                }
                PageNavigator.openWebPage(activity, jumpUrl);
                break;
        }
    }

    /**
     * Jump codes matched against the parsed IntegralBean jump value; they must stay compile-time
     * constants to serve as case labels, and JUMP_RESERVED is matched but does nothing.
     */
    public static final int JUMP_TAB_1 = 1;
    public static final int JUMP_TAB_2 = 2;
    public static final int JUMP_AUTH_REQUIRED = 3;
    public static final int JUMP_RECHARGE = 4;
    public static final int JUMP_BANK_AUTH = 5;
    public static final int JUMP_RESERVED = 6;
    public static final int JUMP_WALLET = 7;
    public static final int JUMP_WEB_URL = 8;

    /**
     * Turns off both memory and disk caching and decodes as RGB_565 (two bytes per pixel, no
     * alpha) with integer subsampling; the default icon shows for a failed load or an empty URI.
     */
    public static DisplayImageOptions buildDefaultImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.icon_vip_def)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageForEmptyUri(R.drawable.icon_vip_def)
                .build();
    }

    /**
     * Same settings as buildDefaultImageOptions, except that the failure icon is used for both
     * load errors and empty URIs.
     */
    public static DisplayImageOptions buildFailedImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.icon_vip_failed)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageForEmptyUri(R.drawable.icon_vip_failed)
                .build();
    }

}
