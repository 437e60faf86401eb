/*
 * Keeps the signed-in user's profile, token and a few UI flags in static fields mirrored to
 * PreferenceHelper storage. loadUser fills the fields from storage; most setters then update both
 * the field and the stored value, while getRealNameAuth, getIdCode and getAvatar read storage
 * directly. The login flag is stored under a key ending in the current phone, so setPhone has to
 * come before setLoginFlag. requestWithCallback and requestWithCallbackAlt share one lazily
 * created callback that saves any refreshed token.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.seldetix.app.bean.UserBean;

/**
 * 用户信息管理类
 */
public class UserPrefs {

    private static final PreferenceHelper prefs = PreferenceHelper.getInstance();
    private static String token; //登录的token
    private static String phone; //登录的用户名
    private static String realName; //真实的姓名
    private static String avatar;//头像
    private static long userId;//用户id
    private static String popId;//弹窗id
    private static String popDate;//弹窗日期
    private static int userQd;
    private static int jfCount;
    private static int vipLevel; //VIP等级
    private static String currentPage;//当前页面
    private static String idCode; //身份证号码
    private static String realNameAuth;//是否实名认证
    private static int txFlag;
    private static int isUpdate;//是否弹出过更新对话框，展示更新对话框后，此值设为1

    /**
     * Created by the first payment request and then reused by both request methods.
     */
    private static ApiCallback<String> callback;//接口回调，返回新的token
    /**
     * Compared with 1 by isLoggedIn; persisted under a key that includes the phone.
     */
    private static int loginFlag;


    /**
     * Only one thread at a time runs this load, though the getters and setters are not
     * synchronized.
     */
    public static synchronized void loadUser() {
        phone = prefs.get("PHONE", "");
        token = prefs.get(PreferenceHelper.Prefs.TOKEN, "");
        realName = prefs.get(PreferenceHelper.Prefs.REAL_NAME, "");
        // phone is still the raw stored value here, so with no saved phone the key is LOGIN_FLAG
        // followed by an empty string.
        loginFlag = prefs.get(PreferenceHelper.Prefs.LOGIN_FLAG + phone, 0);
        userId = prefs.get(PreferenceHelper.Prefs.USER_ID, 0L);
        avatar = prefs.get(PreferenceHelper.Prefs.AVATAR, "");
        popDate = prefs.get("POP_DATE", "");
        popId = prefs.get("POP_ID", "");
        // Empty stored strings become null for token, phone and realName, so their getters return
        // null rather than "" when nothing is saved; the other string fields keep "".
        token = TextUtils.isEmpty(token) ? null : token;
        phone = TextUtils.isEmpty(phone) ? null : phone;
        realName = TextUtils.isEmpty(realName) ? null : realName;
        userQd = prefs.get("USER_QD", 0);
        jfCount = prefs.get("JF_COUNT", 0);
        vipLevel = prefs.get("VIP_LEVE", 0);
        currentPage = prefs.get("current_page", "");
        idCode = prefs.get("id_code", "");
        realNameAuth = prefs.get("realNameAuth", "");
        txFlag = prefs.get("txFlag", 0);
        isUpdate = prefs.get("isupdate", 0);
        if (token != null) {
        }
    }
    /**
     * True only for a non-null, non-empty token; null and "" both count as no token.
     */
    public static boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    public static boolean isLoggedIn() {
        return loginFlag == 1;
    }

    public static boolean isTestMode() {
        return false;
    }

    public static String getPhone() {
        return phone;
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static void setCurrentPage(String currentPage) {
        // Null or empty values are ignored, leaving the previous page in memory and storage.
        if (!TextUtils.isEmpty(currentPage)) {
            UserPrefs.currentPage = currentPage;
            prefs.put("current_page", currentPage);
        }
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        // An empty token cannot clear the stored one this way; clearing is left to logout.
        if (!TextUtils.isEmpty(token)) {
            UserPrefs.token = token;
            prefs.put(PreferenceHelper.Prefs.TOKEN, token);
        }
    }

    public static void setPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            UserPrefs.phone = phone;
            prefs.put("PHONE", phone);
        }
    }

    public static String getRealName() {
        return realName;
    }

    public static String getPopId() {
        return popId;
    }

    /**
     * Stored as given, with no empty check, unlike setToken and setPhone.
     */
    public static void setPopId(String popId) {
        UserPrefs.popId = popId;
        prefs.put("POP_ID", popId);

    }

    public static String getPopDate() {
        return popDate;
    }

    public static void setPopDate(String popDate) {
        UserPrefs.popDate = popDate;
        prefs.put("POP_DATE", popDate);
    }

    public static void setRealName(String realName) {
        UserPrefs.realName = realName;
        prefs.put(PreferenceHelper.Prefs.REAL_NAME, realName);
    }

    public static void setRealNameAuth(String realNameAuth) {
        UserPrefs.realNameAuth = realNameAuth;
        prefs.put("realNameAuth", realNameAuth);
    }

    public static String getRealNameAuth() {
        return prefs.get("realNameAuth", "");
    }

    public static void setIdCode(String idCode) {
        UserPrefs.idCode = idCode;
        prefs.put("id_code", idCode);
    }

    public static String getIdCode() {
        return prefs.get("id_code", "");
    }

    public static String getAvatar() {
        // Reads storage on each call and passes the cached field as the fallback default.
        return prefs.get(PreferenceHelper.Prefs.AVATAR, avatar);
    }

    public static void setAvatar(String avatar) {
        UserPrefs.avatar = avatar;
        prefs.put(PreferenceHelper.Prefs.AVATAR, avatar);
    }

    public static long getUserId() {
        return userId;
    }

    public static void setUserQd(int userQd) {
        UserPrefs.userQd = userQd;
        prefs.put("USER_QD", userQd);
    }

    public static int getJfCount() {
        return jfCount;
    }

    public static void setJfCount(int jfCount) {
        UserPrefs.jfCount = jfCount;
        prefs.put("JF_COUNT", jfCount);
    }

    public static int getTxFlag() {
        return txFlag;
    }

    public static void setTxFlag(int txFlag) {
        UserPrefs.txFlag = txFlag;
        prefs.put("txFlag", txFlag);
    }

    public static int getIsUpdate() {
        return isUpdate;
    }

    public static void setIsUpdate(int isUpdate) {
        UserPrefs.isUpdate = isUpdate;
        prefs.put("isupdate", isUpdate);
    }

    public static int getVipLevel() {
        return vipLevel;
    }

    public static void setVipLevel(int vipLevel) {
        UserPrefs.vipLevel = vipLevel;
        prefs.put("VIP_LEVE", vipLevel);
    }

    public static int getUserQd() {
        return userQd;
    }

    public static void setUserId(long userId) {
        UserPrefs.userId = userId;
        prefs.put(PreferenceHelper.Prefs.USER_ID, userId);
    }

    public static void setUser(UserBean userBean) {
        // setToken and setPhone skip empty values, so an empty token or username in the bean keeps
        // the previously stored one.
        setToken(userBean.token);
        setPhone(userBean.username);
        setRealName(String.valueOf(userBean.cardNoAuth));
        setUserId(userBean.id);
        setRealName(userBean.realName);
        // The bean's avatar file name is stored with the upload base path prepended, as a full
        // address.
        setAvatar("http://image.app.example/Uploads/" + userBean.avatar);
        setIdCode(userBean.cardNo);
        setRealNameAuth(userBean.realNameAuth);
    }

    /**
     * The key uses whichever phone is current, so calling this before setPhone stores the flag
     * under the old or empty phone.
     */
    public static void setLoginFlag(int flag) {
        UserPrefs.loginFlag = flag;
        prefs.put(PreferenceHelper.Prefs.LOGIN_FLAG + phone, flag);
    }

    /**
     * Clears token, phone, login flag, user id, real name, avatar and id code in memory and
     * storage; pop-up, points, VIP, page, realNameAuth, txFlag and update values are left as they
     * are.
     */
    public static void logout() {
        prefs.put("PHONE", "");
        prefs.put(PreferenceHelper.Prefs.TOKEN, "");
        // Must run before phone is nulled below, because the key includes the current phone.
        prefs.put(PreferenceHelper.Prefs.LOGIN_FLAG + phone, 0);
        prefs.put(PreferenceHelper.Prefs.USER_ID, 0L);
        prefs.put(PreferenceHelper.Prefs.REAL_NAME, "");
        prefs.put(PreferenceHelper.Prefs.AVATAR, "");
        prefs.put("id_code", "");
        token = null;
        phone = null;
        loginFlag = 0;
        userId = 0L;
        realName = null;
        // avatar and idCode become "" while token, phone and realName become null, which is what
        // loadUser yields for each when storage is empty.
        avatar = "";
        idCode = "";
    }

    /**
     * 请求支付结果接口，成功后保存返回的token
     */
    public static void requestWithCallback(Context context, long productId, String orderId, String value) {
        // Built once and shared with requestWithCallbackAlt; on success it saves the returned
        // token through setToken, so an empty token is ignored, and failures are dropped.
        if (callback == null) {
            callback = new ApiCallback<String>() {
                @Override
                public void onSuccess(String newToken) {
                    setToken(newToken);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                }
            };
        }
        // A new ApiRequest wraps the given context on every call, while the callback instance is
        // reused.
        NetApi.paySuccess(new ApiRequest<String>(context), productId, orderId, value, callback);
    }

    /**
     * 请求钱包支付结果接口，成功后保存返回的token
     */
    public static void requestWithCallbackAlt(Context context, long productId, String orderId, String value) {
        // Same shared callback as requestWithCallback; whichever method runs first creates it.
        if (callback == null) {
            callback = new ApiCallback<String>() {
                @Override
                public void onSuccess(String newToken) {
                    setToken(newToken);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                }
            };
        }
        NetApi.walletPaySuccess(new ApiRequest<String>(context), productId, orderId, value, callback);
    }
}
