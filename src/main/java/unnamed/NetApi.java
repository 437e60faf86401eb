/*
 * Builds and sends the app's HTTP requests to a JSON API. Each static method fills a string map of
 * form fields, builds a Gson TypeToken for ExecResult wrapping the expected payload, and passes
 * both, with an endpoint path appended to baseUrl, to the caller's ApiRequest, which sends the
 * request and reports through the callback. Many methods read the session token from UserPrefs at
 * call time, and some add device identity from ChannelConfigUtil, AppConfig and the JPush
 * registration ID. Two upload methods build a multipart OkHttpUtils form for postWithBuilder
 * instead, and requestRcloudToken signs its fields with MD5 and sends them through execute2 to a
 * separate host. Every method returns void, and baseUrl is the only state the class holds.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.AdvBean;
import cn.seldetix.app.bean.AllIncomeBean;
import cn.seldetix.app.bean.BankResultBean.BankBean;
import cn.seldetix.app.bean.BannerBean;
import cn.seldetix.app.bean.BindCardInfoBean;
import cn.seldetix.app.bean.CityBean;
import cn.seldetix.app.bean.CommentBean;
import cn.seldetix.app.bean.ConsBean;
import cn.seldetix.app.bean.ExchangeFristBean;
import cn.seldetix.app.bean.ExchangeListBean;
import cn.seldetix.app.bean.IntegralBean;
import cn.seldetix.app.bean.IntegrationBean;
import cn.seldetix.app.bean.InvestDetailBean;
import cn.seldetix.app.bean.InvestListBean;
import cn.seldetix.app.bean.InvestLogBean;
import cn.seldetix.app.bean.InvestResultBean;
import cn.seldetix.app.bean.MessageResultBean;
import cn.seldetix.app.bean.MessageResultBean.MessageBean;
import cn.seldetix.app.bean.MonthIntegrationBean;
import cn.seldetix.app.bean.NoticeBean;
import cn.seldetix.app.bean.NoticeBean2;
import cn.seldetix.app.bean.PEventHistory;
import cn.seldetix.app.bean.PastBean;
import cn.seldetix.app.bean.PersonalCoinBean;
import cn.seldetix.app.bean.PersonalMessageBean;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.ProjectCategoryBean;
import cn.seldetix.app.bean.RateLineBean;
import cn.seldetix.app.bean.ReadCodeCateGoryBean;
import cn.seldetix.app.bean.ReadListCateGoryBean;
import cn.seldetix.app.bean.ReadMoneyCateGoryBean;
import cn.seldetix.app.bean.RedBean;
import cn.seldetix.app.bean.RedHeadBean;
import cn.seldetix.app.bean.RedNew;
import cn.seldetix.app.bean.SavBean;
import cn.seldetix.app.bean.ShareBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.bean.TotalBean;
import cn.seldetix.app.bean.UrlBean;
import cn.seldetix.app.bean.UserBean;
import cn.seldetix.app.bean.UserInvitationBean;
import cn.seldetix.app.bean.VersionBean;
import cn.seldetix.app.bean.VersionBean2;
import cn.seldetix.app.bean.VipBean;
import cn.seldetix.app.bean.VipLevelBean;
import cn.seldetix.app.bean.WalletBean;
import cn.seldetix.app.bean.WeeklyFristBean;
import cn.seldetix.app.bean.weeklyBean;
import cn.seldetix.app.net.task.ExecResult;

import com.google.gson.reflect.TypeToken;
import cn.jpush.android.api.JPushInterface;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import luki.x.base.XLog;
import luki.x.task.TaskParams;
import luki.x.util.NetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers never create an instance. Each caller passes in the
 * ApiRequest that performs the call; its generic parameter matches the payload type named in the
 * method's TypeToken.
 */
public class NetApi {

    /**
     * Every endpoint except the cloud-token request is this prefix plus a relative path,
     * concatenated at each call, e.g. baseUrl + "user/login.json". Most paths end in ".json" but
     * the app-coin ones have no suffix, so a new path must be copied exactly as the server expects
     * it.
     */
    private static String baseUrl = "https://api.lending.example/";

    /**
     * Sends only the mobile number, with no token, so it can run before any session exists. login
     * takes a code under mobile_auth_code for the same number.
     */
    public static void sendSmsCode(ApiRequest<String> apiRequest, String mobile, ApiRequest.ResponseCallback callback) {
        // The empty anonymous subclass lets Gson's TypeToken keep the full generic type
        // ExecResult<String> at runtime, which erasure would otherwise drop. postForm uses this
        // Type to deserialize the response envelope, and every method below repeats the pattern
        // with its own payload type.
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);

        apiRequest.postForm(baseUrl + "user/getSmsCode.json", params, resultType, callback);
    }

    //每日签到
    public static void dailySign(ApiRequest<PastBean> apiRequest, ApiRequest.ResponseCallback callback){
        // The form is empty: unlike its app-coin neighbours, this method adds no token field, so
        // the request fields identify no user.
        Type resultType = new TypeToken<ExecResult<PastBean>>() {}.getType();
        Map<String, String> params = new HashMap<>();

        apiRequest.postForm(baseUrl + "app-coin/dailySign", params, resultType, callback);
    }


    //获取用户签到可得积分值

    public static void getDailySignValue(ApiRequest<IntegrationBean> apiRequest, ApiRequest.ResponseCallback callback){
        Type resultType = new TypeToken<ExecResult<IntegrationBean>>() {}.getType();
        Map<String, String> params = new HashMap<>();
        // Adds the token only when UserPrefs holds one. With no stored token the map has no token
        // key at all, rather than a key holding null. Many later methods put the token without
        // this check.
        if (UserPrefs.getToken() != null) {
            params.put("token", UserPrefs.getToken());
        }

        apiRequest.postForm(baseUrl + "app-coin/getUserDailySignValue", params, resultType, callback);
    }



    public static void getMonthlySignInfo(ApiRequest<MonthIntegrationBean> apiRequest,int year,int month, ApiRequest.ResponseCallback callback){
        Type resultType = new TypeToken<ExecResult<MonthIntegrationBean>>() {}.getType();
        Map<String, String> params = new HashMap<>();
        if (UserPrefs.getToken() != null) {
            params.put("token", UserPrefs.getToken());
        }
        // Year and month are sent as plain decimal text with no padding or range check. Month 3
        // goes out as "3", not "03", and an out-of-range value such as 13 reaches the server
        // unchanged.
        params.put("year", year+"");
        params.put("month", month+"");

        apiRequest.postForm(baseUrl + "app-coin/getUserMonthlySignInfo", params, resultType, callback);
    }


    /**
     * Pages by number under the key "page", while most other paged calls here use "pageNo". It
     * attaches no token.
     */
    public static void getHistoryEvents(ApiRequest<List<PEventHistory>> apiRequest,int page, ApiRequest.ResponseCallback callback) {
        // The payload is deserialized as an ArrayList, which fits the List<PEventHistory> that
        // apiRequest is typed for. The other list endpoints that name ArrayList in their token
        // rely on the same fit.
        Type resultType = new TypeToken<ExecResult<ArrayList<PEventHistory>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        apiRequest.postForm(baseUrl + "message/getHistoryEvent.json", params, resultType, callback);
    }

    public static void login(ApiRequest<UserBean> apiRequest, String mobile, String mobileAuthCode, String supperUserId, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        // The JPush registration ID is read at call time and sent as registration_id, tying this
        // login to the device's push registration. updateAndroidRegistrationId sends the same
        // value again later under the session token.
        String jiGUID = JPushInterface.getRegistrationID(StoneApp.getContext());
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("mobile_auth_code", mobileAuthCode);
        // The device serial comes from ChannelConfigUtil using the application context, not from a
        // parameter. investProject and requestRcloudToken read it the same way.
        params.put("device_serial_id", ChannelConfigUtil.getDeviceSerialId(StoneApp.getContext()));
        // device_type is the fixed text "2". The same literal appears under deviceType in several
        // other methods in this class.
        params.put("device_type", "2");
        // supper_user_id is always the empty string. The supperUserId argument is sent under the
        // token key a few lines below, so a caller passing a value never reaches supper_user_id.
        params.put("supper_user_id", "");
        params.put("channel", AppConfig.umengChannel);
        params.put("registration_id", jiGUID);
        // Build.VERSION.RELEASE is the platform's user-visible Android version string, sent as
        // reported.
        params.put("phone_system_version", "" + Build.VERSION.RELEASE);
        params.put("token", supperUserId);

        apiRequest.postForm(baseUrl + "user/login.json", params, resultType, callback);
    }

    //推荐标接口
    public static void queryRecommendProjects(ApiRequest<ProjectBean> apiRequest, ApiRequest.ResponseCallback callback) {
        // Uses the same optional-token rule as getDailySignValue, so the call is built the same
        // way with or without a stored session.
        Type resultType = new TypeToken<ExecResult<ProjectBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        if (UserPrefs.getToken() != null) {
            params.put("token", UserPrefs.getToken());
        }
        apiRequest.postForm(baseUrl + "project/queryRecommendProjectV3.json", params, resultType, callback);
    }

    //vip进度条
    public static void  getVipInfo(ApiRequest<VipBean> apiRequest, ApiRequest.ResponseCallback callback) {
        // Reads VIP progress. The token is optional, as in the methods above, so the request is
        // still sent when none is stored.
        Type resultType = new TypeToken<ExecResult<VipBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        if (UserPrefs.getToken() != null) {
            params.put("token", UserPrefs.getToken());
        }
        apiRequest.postForm(baseUrl + "user/getUserVipInfo.json", params, resultType, callback);
    }


//    获取用户签到状态

    public static void checkUserSignStatus(ApiRequest<String> apiRequest, ApiRequest.ResponseCallback callback){
        // The result is an ExecResult<String>, so the sign status reaches the callback as raw text
        // for the caller to interpret.
        Type resultType = new TypeToken<ExecResult<String>>() {}.getType();
        Map<String, String> params = new HashMap<>();
        if (UserPrefs.getToken() != null) {
            params.put("token", UserPrefs.getToken());
        }
        apiRequest.postForm(baseUrl + "app-coin/checkUserSignStatus", params, resultType, callback);

    }



    /**
     * 请求弹框&浮标
     */
    public static void getPopupAndSuspend(ApiRequest<SavBean> apiRequest, String pos,ApiRequest.ResponseCallback callback){
        Type resultType = new TypeToken<ExecResult<SavBean>>() {}.getType();
        Map<String, String> params = new HashMap<>();
        // pos is put before the token check and without one of its own, so a null pos is stored as
        // a null value in the map.
        params.put("pos",pos);
        if (UserPrefs.getToken() != null) {
            params.put("token", UserPrefs.getToken());
        }
        apiRequest.postForm(baseUrl + "message/getPopupAndSuspend.json", params, resultType, callback);

    }


    /**
     * V3, V6 and V7 build identical forms (an optional token only) and differ only in the endpoint
     * path. The versions are alternatives, and switching between them means changing only the
     * path.
     */
    public static void queryInProgressProjectV3(ApiRequest<List<ProjectCategoryBean>> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<ProjectCategoryBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        if (UserPrefs.getToken() != null) {
            params.put("token", UserPrefs.getToken());
        }
        apiRequest.postForm(baseUrl + "project/queryInProgressProjectV3.json", params, resultType, callback);
    }

    //推荐标接口
    public static void queryInProgressProjectV6(ApiRequest<List<ProjectCategoryBean>> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<ProjectCategoryBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        if (UserPrefs.getToken() != null) {
            params.put("token", UserPrefs.getToken());
        }
        apiRequest.postForm(baseUrl + "project/queryInProgressProjectV6.json", params, resultType, callback);
    }



    //推荐标接口
    public static void queryInProgressProjectV7(ApiRequest<List<ProjectCategoryBean>> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<ProjectCategoryBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        if (UserPrefs.getToken() != null) {
            params.put("token", UserPrefs.getToken());
        }
        apiRequest.postForm(baseUrl + "project/queryInProgressProjectV7.json", params, resultType, callback);
    }

    public static void getProjectDetail(ApiRequest<ProjectBean> apiRequest, long projectId, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ProjectBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The long id is sent as its decimal text under "id", e.g. 1024L becomes "1024". No token
        // is attached.
        params.put("id", projectId + "");

        apiRequest.postForm(baseUrl + "project/detailV2.json", params, resultType, callback);
    }

    /**
     * Builds the investment order from caller-supplied payment fields plus device identity read at
     * call time. Unlike most methods, the token comes from the token argument, not UserPrefs.
     * Parameter order is unusual: callback sits before deviceId and interestCoupon, so positional
     * calls must follow it exactly.
     */
    public static void investProject(ApiRequest<InvestResultBean> apiRequest, long projectId, String token, String mobile, String bankCardNo, String realName, String idNo, String amount, String requestid, String validatecode, int payWay, String bankType, String realAmount, String couponIds, String rechargeNo, final ApiRequest.ResponseCallback callback, String deviceId, String interestCoupon) {
        Type resultType = new TypeToken<ExecResult<InvestResultBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("id", projectId + "");
        params.put("payWay", "" + payWay);
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("bankCardNo", bankCardNo);
        params.put("realName", realName);
        // The identity number argument idNo travels under the key cardNo, while the bank card
        // number goes under bankCardNo.
        params.put("cardNo", idNo);
        params.put("amount", amount);
        // supperUserId is always the empty string here, whatever the caller holds.
        params.put("supperUserId", "");
        params.put("requestid", requestid);
        params.put("validatecode", validatecode);
        params.put("deviceSerialId", ChannelConfigUtil.getDeviceSerialId(StoneApp.getContext()));
        params.put("phoneSystemVersion", "" + Build.VERSION.RELEASE);
        params.put("deviceType", "2");
        params.put("channel", AppConfig.umengChannel);
        params.put("registrationId", JPushInterface.getRegistrationID(StoneApp.getContext()));
        params.put("bankType", bankType);
        params.put("rechargeNo", rechargeNo);
        // The deviceId argument is sent under the key userIp, unchanged.
        params.put("userIp", deviceId);
        params.put("interestCoupon", interestCoupon);
        // Coupon fields are sent only together. With couponIds "12,15" and realAmount "950", both
        // redpackets and realAmount are added. With a null or empty couponIds, neither key is
        // present, even if realAmount was given.
        if (!TextUtils.isEmpty(couponIds)) {
            params.put("redpackets", couponIds);
            params.put("realAmount", realAmount);
        }

        apiRequest.postForm(baseUrl + "project/investV2.json", params, resultType, callback);
    }

    public static void unBindBankCard(ApiRequest<String> apiRequest, String bankId, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Reads the token without a null check. With no stored session, the map holds token mapped
        // to null, and what happens then depends on postForm.
        params.put("token", UserPrefs.getToken());
        params.put("bankId", bankId);

        apiRequest.postForm(baseUrl + "user/unBindBankCard.json", params, resultType, callback);
    }

    public static void unBindBankCardV2(ApiRequest<String> apiRequest, String userBankId, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // Both unbind versions send the bank identifier under the same key, bankId; only the path
        // differs.
        params.put("bankId", userBankId);

        apiRequest.postForm(baseUrl + "user/unBindBankCardV2.json", params, resultType, callback);
    }

    public static void updateAvatar(ApiRequest<String> apiRequest, String avatar, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("avatar", avatar);

        apiRequest.postForm(baseUrl + "user/updateAvatar.json", params, resultType, callback);
    }

    public static void logout(ApiRequest<String> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/logout.json", params, resultType, callback);
    }

    public static void updateAndroidRegistrationId(ApiRequest<String> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // Re-sends the current JPush registration ID together with the session token, so the
        // server can update the push target for an account that is already logged in.
        params.put("registration_id", JPushInterface.getRegistrationID(StoneApp.getContext()));

        apiRequest.postForm(baseUrl + "user/updateAndroidRegistrationId.json", params, resultType, callback);
    }

    public static void reapalSmsResend(ApiRequest<String> apiRequest, String rechargeNo, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // rechargeNo identifies the pending recharge whose SMS is resent. The same value appears
        // under rechargeNo in investProject and walletRecharge.
        params.put("rechargeNo", rechargeNo);

        apiRequest.postForm(baseUrl + "project/reapalSmsResend.json", params, resultType, callback);
    }

    public static void changeNickname(ApiRequest<String> apiRequest, String nickname, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("nickname", nickname);

        apiRequest.postForm(baseUrl + "user/changeNickname.json", params, resultType, callback);
    }

    public static void queryBindBankCard(ApiRequest<List<BankBean>> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<BankBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/queryBindBankCard.json", params, resultType, callback);
    }

    public static void getAllBindCardInfo(ApiRequest<List<BindCardInfoBean>> apiRequest, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<BindCardInfoBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        apiRequest.postForm(baseUrl + "user/getAllBindCardInfo.json", params, resultType, callback);
    }

    /**
     * projectId is sent as decimal text alongside the token, so the returned payment options
     * depend on both the user and the project.
     */
    public static void getPayWayList(ApiRequest<List<BankBean>> apiRequest, long projectId, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<BankBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("projectId", projectId + "");

        apiRequest.postForm(baseUrl + "user/payWayList.json", params, resultType, callback);
    }

    public static void setPayPassword(ApiRequest<UserBean> apiRequest, String payPassword, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // The password string is sent exactly as passed. No hashing or encoding happens in this
        // method, and the path's spelling "setPayPasswrod" must be kept as written.
        params.put("payPassword", payPassword);

        apiRequest.postForm(baseUrl + "user/setPayPasswrod.json", params, resultType, callback);
    }

    /**
     * The payload type is Object, so whatever data field the server returns is parsed generically,
     * and the caller mostly learns success or failure through the callback.
     */
    public static void verifyPayPassword(ApiRequest<Object> apiRequest, String payPassword, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("payPassword", payPassword);

        apiRequest.postForm(baseUrl + "user/verifyPayPassword.json", params, resultType, callback);
    }

    public static void modifyPayPassword(ApiRequest<UserBean> apiRequest, String newPassword, String oldPassword, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("newPassword", newPassword);
        // The new password goes under newPassword and the current one under the short key "old".
        // The path keeps the spelling "modifyPayPasswrod".
        params.put("old", oldPassword);

        apiRequest.postForm(baseUrl + "user/modifyPayPasswrod.json", params, resultType, callback);
    }

    public static void queryInvestFinishDetail(ApiRequest<List<InvestListBean>> apiRequest, int pageNo, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<InvestListBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/queryInvestFinishDetailV2.json", params, resultType, callback);
    }

    public static void getDueDetail(ApiRequest<InvestDetailBean> apiRequest, long id, long investId, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<InvestDetailBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // Sends two identifiers as decimal text: id and investDetailId, the latter taken from the
        // investId argument.
        params.put("id", "" + id);
        params.put("investDetailId", "" + investId);

        apiRequest.postForm(baseUrl + "user/dueDetail.json", params, resultType, callback);
    }

    public static void getUserInfo(ApiRequest<UserBean> apiRequest, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/userInfo.json", params, resultType, callback);
    }

    public static void getMessages(ApiRequest<List<MessageResultBean>> apiRequest, int type, int pageNo, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<MessageResultBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // Both type and pageNo are sent as decimal text, so the caller selects the message
        // category and page, e.g. type 1, page 2 becomes "1" and "2".
        params.put("type", "" + type);
        params.put("pageNo", "" + pageNo);

        apiRequest.postForm(baseUrl + "message/getMessage.json", params, resultType, callback);
    }

    /**
     * Sends only the stored token; the String payload carries the server's answer about whether
     * the token is still valid.
     */
    public static void checkToken(ApiRequest<String> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/checkToken.json", params, resultType, callback);
    }

    public static void checkVersion(ApiRequest<VersionBean> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<VersionBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Identifies the build by AppConfig.versionCode plus channel. checkVersionV2 uses the
        // version name instead and calls a path under message/ rather than user/.
        params.put("versionCode", "" + AppConfig.versionCode);
        params.put("channel", AppConfig.umengChannel);

        apiRequest.postForm(baseUrl + "user/checkVersion.json", params, resultType, callback);
    }

    public static void checkVersionV2(ApiRequest<VersionBean2> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<VersionBean2>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("versionName", "" + AppConfig.appVersion);
        params.put("channel", AppConfig.umengChannel);

        apiRequest.postForm(baseUrl + "message/checkVersionV2.json", params, resultType, callback);
    }

    public static void uploadAvatar(ApiRequest<String> apiRequest, String filePath, ApiRequest.ResponseCallback callback) {
        // Uses a multipart OkHttpUtils builder instead of postForm, because a file cannot travel
        // in the plain string map.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The incoming path is first passed through FilePathUtils.getFilePath, and the File is
        // built from its result. The part is named "file" and uses the file's own name as its
        // filename.
        String path = FilePathUtils.getFilePath(filePath);
        File file = new File(path);
        postFormBuilder.addFile("file", file.getName(), file);
        postFormBuilder.url(baseUrl + "user/uploadAvatar.json");
        postFormBuilder.addParams("token", UserPrefs.getToken());


        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();

        // postWithBuilder takes its arguments as builder, callback, type, not the url, params,
        // type, callback order of postForm.
        apiRequest.postWithBuilder(postFormBuilder, callback, resultType);
    }

    public static void reportSuggest(ApiRequest<String> apiRequest, ArrayList<String> filePaths, final ApiRequest.ResponseCallback callback, String content) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        PostFormBuilder postFormBuilder = OkHttpUtils.post();

        // Each image becomes its own part named by index, so three paths produce file0, file1 and
        // file2. An empty list sends the form with no file parts, and a null list throws
        // NullPointerException at size().
        for (int i = 0; i < filePaths.size(); i++) {
            String path = FilePathUtils.getFilePath(filePaths.get(i));
            File file = new File(path);
            postFormBuilder.addFile("file" + i, file.getName(), file);
        }
        postFormBuilder.url(baseUrl + "user/reportSuggest.json");
        postFormBuilder.addParams("content", content);
        // The contact field is the phone number stored in UserPrefs, not a parameter.
        // reportSuggestWithoutPic takes contactWay from its caller instead.
        postFormBuilder.addParams("contactWay", UserPrefs.getPhone());
        postFormBuilder.addParams("token", UserPrefs.getToken());

        apiRequest.postWithBuilder(postFormBuilder, callback, resultType);
    }

    public static void getInviteFriendUrl(ApiRequest<String> apiRequest, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        // The form is empty, so the returned URL does not depend on who is logged in.
        Map<String, String> params = new HashMap<>();

        apiRequest.postForm(baseUrl + "message/getInviteFriendUrl.json", params, resultType, callback);
    }

    /**
     * This overload takes a callback typed ResponseCallback<UrlBean>, matching the payload, while
     * most methods accept the raw ResponseCallback.
     */
    public static void getAppStartupConfig(ApiRequest<UrlBean> apiRequest,ApiRequest.ResponseCallback<UrlBean> callback) {
        Type resultType = new TypeToken<ExecResult<UrlBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();

        apiRequest.postForm(baseUrl + "message/getAppStartupConfig.json", params, resultType, callback);
    }


    public static void reportSuggestWithoutPic(ApiRequest<String> apiRequest, String content, String contactWay, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("content", content);
        params.put("contactWay", contactWay);
        // Adds the fixed deviceType "2", which the picture version of this report does not send.
        params.put("deviceType", "2");

        apiRequest.postForm(baseUrl + "user/reportSuggestWithoutPic.json", params, resultType, callback);
    }

    public static void paySuccess(ApiRequest<String> apiRequest, long userId, String rechargeNo, String tradeNo, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The three payment notifications (paySuccess, walletPaySuccess, payWait) send the same
        // fields: userId as decimal text, rechargeNo and tradeNo. None attaches a token, so the
        // account is identified only by userId.
        params.put("userId", "" + userId);
        params.put("rechargeNo", rechargeNo);
        params.put("tradeNo", tradeNo);

        apiRequest.postForm(baseUrl + "user/paySuccess.json", params, resultType, callback);
    }

    public static void walletPaySuccess(ApiRequest<String> apiRequest, long userId, String rechargeNo, String tradeNo, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("rechargeNo", rechargeNo);
        params.put("tradeNo", tradeNo);

        apiRequest.postForm(baseUrl + "user/walletPaySuccess.json", params, resultType, callback);
    }

    public static void payWait(ApiRequest<String> apiRequest, long userId, String rechargeNo, String tradeNo, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("rechargeNo", rechargeNo);
        params.put("tradeNo", tradeNo);

        apiRequest.postForm(baseUrl + "user/payWait.json", params, resultType, callback);
    }

    public static void showParade(ApiRequest<ShareBean> apiRequest, String paradeType, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ShareBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("deviceType", "2");
        // paradeType is passed through as given, alongside the fixed deviceType "2" and the stored
        // token.
        params.put("paradeType", paradeType);

        apiRequest.postForm(baseUrl + "user/showParade.json", params, resultType, callback);
    }

    public static void userBehaviorStatistic(ApiRequest<String> apiRequest, List<StatisticBean> statisticList, ApiRequest.ResponseCallback callback) {
        // Returns early on a null or empty list without sending anything and without invoking the
        // callback, so a caller waiting on that callback gets no notification.
        if (statisticList == null || statisticList.isEmpty()) {
            return;
        }
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();

        // Wraps all beans in one object of the form {"result":[{...},{...}]}, which is sent as a
        // single form field rather than one field per event.
        JSONObject jb = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (StatisticBean bean : statisticList) {
                // Each bean is parsed from its own toString output, so StatisticBean.toString must
                // produce a complete JSON object text.
                JSONObject obj = new JSONObject(bean.toString());
                array.put(obj);
            }
            jb.put("result", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The serialized batch goes under sjson. Here the token is added after the batch is built,
        // without a null check.
        params.put("sjson", jb.toString());
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/userBehaviorStatistic.json", params, resultType, callback);
    }

    public static void getStartupPage(ApiRequest<AdvBean> apiRequest, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<AdvBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();

        apiRequest.postForm(baseUrl + "message/getStartupPage.json", params, resultType, callback);
    }

    public static void mComment(ApiRequest<Object> apiRequest, String msgId, String content, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("msgId", msgId);
        params.put("content", content);
        // The IP value comes from ToastUtil.getIpAddress, called with the request's own context,
        // and is sent as "ip" with each comment.
        params.put("ip", ToastUtil.getIpAddress(apiRequest.getContext()));

        apiRequest.postForm(baseUrl + "user/mComment.json", params, resultType, callback);
    }

    public static void commentList(ApiRequest<List<CommentBean>> apiRequest, String msgId, int pageNo, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<CommentBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Comments are listed by msgId and pageNo only, with no token attached.
        params.put("msgId", msgId);
        params.put("pageNo", "" + pageNo);

        apiRequest.postForm(baseUrl + "user/commentList.json", params, resultType, callback);
    }

    public static void mPraise(ApiRequest<Object> apiRequest, String msgId, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("msgId", msgId);

        apiRequest.postForm(baseUrl + "user/mPraise.json", params, resultType, callback);
    }

    public static void bindBranchBankName(ApiRequest<Object> apiRequest, String bankcard, String branchBankName, String bankBranchArea, String bankBranchAreaid, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("bankCardNo", bankcard);
        params.put("bankAddress", branchBankName);
        params.put("area", bankBranchArea);
        // bankBranchAreaid is already a String, so the "" + prefix changes nothing except that a
        // null argument becomes the text "null".
        params.put("areaId", "" + bankBranchAreaid);

        apiRequest.postForm(baseUrl + "user/bindBranchBankName.json", params, resultType, callback);
    }

    public static void moreProject(ApiRequest<List<ProjectBean>> apiRequest, int projectType, int pageNo, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<ProjectBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("termType ", null);
        // The projectType argument is sent under the key status, not under a type key, together
        // with the page number.
        params.put("status", "" + projectType);
        params.put("pageNo", "" + pageNo);

        apiRequest.postForm(baseUrl + "project/moreProject.json", params, resultType, callback);
    }

    public static void getMessageDetail(ApiRequest<MessageBean> apiRequest, long msgId, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<MessageBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // The message id is sent as decimal text under "id", together with the token, so the
        // detail request is tied to the session.
        params.put("id", "" + msgId);

        apiRequest.postForm(baseUrl + "message/detail.json", params, resultType, callback);
    }

    public static void getHomePageNotice(ApiRequest<NoticeBean2> apiRequest, long id, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<NoticeBean2>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();

        apiRequest.postForm(baseUrl + "message/getHomePageNotice.json", params, resultType, callback);
    }

    public static void bannerList(ApiRequest<List<BannerBean>> apiRequest, int terminal, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<BannerBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The terminal argument travels under the key position, as decimal text.
        params.put("position", "" + terminal);

        apiRequest.postForm(baseUrl + "message/bannerList.json", params, resultType, callback);
    }

    public static void redPoint(ApiRequest<String> apiRequest, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        // Sends only the token; the String payload is the server's raw answer for the red-dot
        // indicators.
        apiRequest.postForm(baseUrl + "user/redPointV2.json", params, resultType, callback);
    }

    /*
    *
    * VIP等级图标网络获取
    *
    *
    * */
    public static void getVipHomepageBean(ApiRequest<VipLevelBean> apiRequest, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<VipLevelBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        // Like the other app-coin endpoints, this path has no ".json" suffix. Unlike getVipInfo,
        // the token is put without a null check.
        apiRequest.postForm(baseUrl + "app-coin/getVipHomepageBean", params, resultType, callback);
    }


    public static void subscribeProject(ApiRequest<String> apiRequest, long projectId, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // subscribeProject and cwspRemind send identical fields (token plus projectId) and differ
        // only in the path.
        params.put("projectId", "" + projectId);

        apiRequest.postForm(baseUrl + "user/subscribeProject.json", params, resultType, callback);
    }

    public static void cwspRemind(ApiRequest<String> apiRequest, long projectId, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("projectId", "" + projectId);

        apiRequest.postForm(baseUrl + "user/cwspRemind.json", params, resultType, callback);
    }

    public static void getCityList(ApiRequest<List<CityBean>> apiRequest, long parentId, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<CityBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        // A negative parentId leaves the key out entirely. For example, -1 sends an empty form,
        // while 0 or any positive id is sent as its decimal text.
        if (parentId >= 0) {
            params.put("parentId", String.valueOf(parentId));
        }
        apiRequest.postForm(baseUrl + "user/getAddressByParentId.json", params, resultType, callback);
    }

    public static void getBankAddress(ApiRequest<BankBean> apiRequest, String bankCardNo, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<BankBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // String.valueOf on a null card number yields the text "null", so the field is present
        // even when no number was given.
        params.put("bankCardNo", String.valueOf(bankCardNo));
        apiRequest.postForm(baseUrl + "user/getBankAddress.json", params, resultType, callback);
    }


    public static void appActivation(ApiRequest<String> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The serial here comes from AppConfig.network, not from ChannelConfigUtil as in login. No
        // token is sent, so activation does not depend on a session.
        params.put("deviceSerialId", AppConfig.network);
        params.put("deviceType", "2");
        params.put("channel", AppConfig.umengChannel);

        apiRequest.postForm(baseUrl + "user/appActivation.json", params, resultType, callback);
    }

    public static void personalMessage(ApiRequest<List<PersonalMessageBean>> apiRequest, int page, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<PersonalMessageBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserPrefs.getToken());
        // personalMessage, userStoneMoneyDetail and userInvitation all page with pageNo sent as
        // decimal text plus the stored token; only the path and the list element type differ.
        params.put("pageNo", "" + page);

        apiRequest.postForm(baseUrl + "user/personalMessage.json", params, resultType, callback);
    }

    public static void userStoneMoneyDetail(ApiRequest<List<PersonalCoinBean>> apiRequest,int page, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<PersonalCoinBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserPrefs.getToken());
        params.put("pageNo", "" + page);

        apiRequest.postForm(baseUrl + "user/userStoneMoneyDetail.json", params, resultType, callback);
    }


    public static void userInvitation(ApiRequest<List<UserInvitationBean>> apiRequest,int page, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<UserInvitationBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserPrefs.getToken());
        params.put("pageNo", "" + page);

        apiRequest.postForm(baseUrl + "user/userInvitation.json", params, resultType, callback);
    }


    public static void myWallet(ApiRequest<WalletBean> apiRequest, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<WalletBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/myWallet.json", params, resultType, callback);
    }


    public static void personalMessageDetail(ApiRequest<PersonalMessageBean> apiRequest, int mid, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<PersonalMessageBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserPrefs.getToken());
        // mid is sent as decimal text. deletePersonalMessage below uses the same key and form, so
        // both act on the same message identifier.
        params.put("mid", "" + mid);

        apiRequest.postForm(baseUrl + "user/personalMessageDetail.json", params, resultType, callback);
    }

    public static void deletePersonalMessage(ApiRequest<String> apiRequest, int mid, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserPrefs.getToken());
        params.put("mid", "" + mid);

        apiRequest.postForm(baseUrl + "user/deletePersonalMessage.json", params, resultType, callback);
    }

    public static void preWithdrawal(ApiRequest<WalletBean> apiRequest, long bankId, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<WalletBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserPrefs.getToken());
        // bankId is a long here, sent as decimal text, whereas unBindBankCard takes the bank id as
        // a String.
        params.put("bankId", "" + bankId);

        apiRequest.postForm(baseUrl + "user/preWithdrawal.json", params, resultType, callback);
    }


    public static void walletWithdrawal(ApiRequest<String> apiRequest,String amount, long bankId, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserPrefs.getToken());
        // amount is already a String, so the "" + prefix only turns a null amount into the text
        // "null".
        params.put("amount", "" + amount);
        params.put("bankId", "" + bankId);

        apiRequest.postForm(baseUrl + "user/walletWithdrawal.json", params, resultType, callback);
    }

    public static void walletDetail(ApiRequest<List<WalletBean>> apiRequest, int type,int pageNo, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<WalletBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserPrefs.getToken());
        params.put("pageNo", "" + pageNo);
        params.put("type", "" + type);
        String url=baseUrl + "user/walletDetail.json";
        // Type 3 switches to a separate endpoint while still sending the same fields, including
        // type. type 1 posts to user/walletDetail.json, while type 3 posts to
        // user/walletInterestDetail.json.
        if (type==3){
            url=baseUrl + "user/walletInterestDetail.json";
        }

        apiRequest.postForm(url, params, resultType, callback);
    }

    public static void toWallet(ApiRequest<Integer> apiRequest, ApiRequest.ResponseCallback callback) {
        // The payload is parsed as an Integer, so the callback receives a number rather than text.
        Type resultType = new TypeToken<ExecResult<Integer>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/toWallet.json", params, resultType, callback);
    }

    //    用户账号余额

    public static void userAccountV2(ApiRequest<UserBean> apiRequest,  ApiRequest.ResponseCallback callback) {
        // Account balance is returned inside a UserBean, the same payload type as getUserInfo and
        // login.
        Type resultType = new TypeToken<ExecResult<UserBean>>() {}.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserPrefs.getToken());
        apiRequest.postForm(baseUrl + "user/userAccountV2.json", params, resultType, callback);
    }

    /**
     * 查询投资明细
     */
    public static void queryInvestDetail(ApiRequest<List<InvestListBean>> apiRequest, int pageNo, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<InvestListBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/queryInvestDetailV2.json", params, resultType, callback);
    }

    public static void payStatusNotify(ApiRequest<String> apiRequest, String token, String supperUserId, int payWay, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Both puts use the key "token", so the second one replaces the first. Only the token
        // argument reaches the server, whatever UserPrefs holds.
        params.put("token", UserPrefs.getToken());
        params.put("token", token);
        params.put("supperUserId", supperUserId);
        params.put("payWay", payWay + "");

        apiRequest.postForm(baseUrl + "user/payStatusNotify.json", params, resultType, callback);
    }

    //用户注册成功后领取兑现券
    public static void checkNewCoupon(ApiRequest<String> apiRequest, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/checkNewCoupon.json", params, resultType, callback);
    }

    //判断红包抽奖活动开关
    public static void getActivitySwitch(ApiRequest<String> apiRequest, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "project/getActivitySwitch.json", params, resultType, callback);
    }

    public static void cashCouponToWallet(ApiRequest<String> apiRequest, String id, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // The coupon id argument is sent under cashCouponId. The path begins with a capital
        // letter, "CashCouponToWallet", and must be kept as written.
        params.put("cashCouponId", id);

        apiRequest.postForm(baseUrl + "project/CashCouponToWallet.json", params, resultType, callback);
    }


    /*

    钱包充值

    */
    public static void walletRecharge(ApiRequest<InvestResultBean> apiRequest, String amount,String bankcard,String mobile,String cardNo,String realName,int payWay,String requestid,String validateCode,String bankType,String rechargeNo, final ApiRequest.ResponseCallback callback,String ip) {
        // Recharge sends the same payment-field names as investProject (bankCardNo, cardNo,
        // realName, requestid, validatecode, bankType, rechargeNo, userIp). The ip argument comes
        // last, after the callback, and is sent as userIp.
        Type resultType = new TypeToken<ExecResult<InvestResultBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("amount", amount);
        params.put("bankCardNo", bankcard);
        params.put("mobile", mobile);
        params.put("cardNo", cardNo);
        params.put("realName", realName);
        params.put("payWay", payWay + "");
        params.put("requestid", requestid);
        params.put("validatecode", validateCode);
        params.put("bankType", bankType);
        params.put("rechargeNo", rechargeNo);
        params.put("userIp", ip);

        apiRequest.postForm(baseUrl + "user/walletRecharge.json", params, resultType, callback);
    }


    // 项目收益图表
    public static void getProjectChart(ApiRequest<String> apiRequest, long projectId, final ApiRequest.ResponseCallback callback) {
        // The chart data arrives as a raw String payload, and no token is sent, so the request
        // depends only on the project id.
        Type resultType = new TypeToken<ExecResult<String>>() {}.getType();
        Map<String, String> params = new HashMap<>();
        params.put("projectId", "" + projectId);
        apiRequest.postForm(baseUrl + "project/projectChart.json", params, resultType, callback);
    }

    public static void walletRateLine(ApiRequest<List<RateLineBean>> apiRequest,int pageNo, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ArrayList<RateLineBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/walletRateLine.json", params, resultType, callback);
    }


    public static void allInterestDetail(ApiRequest<AllIncomeBean> apiRequest,int pageNo, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<AllIncomeBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // Both interest-detail calls send the token plus pageNo as decimal text.
        // allWaitInterestDetail differs only in its path and in taking a typed
        // ResponseCallback<AllIncomeBean>.
        params.put("pageNo",pageNo+"");

        apiRequest.postForm(baseUrl + "user/allInterestDetail.json", params, resultType, callback);
    }


    public static void allWaitInterestDetail(ApiRequest<AllIncomeBean> apiRequest, int pageNo, final ApiRequest.ResponseCallback<AllIncomeBean> callback) {
        Type resultType = new TypeToken<ExecResult<AllIncomeBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("pageNo",pageNo+"");

        apiRequest.postForm(baseUrl + "user/allWaitInterestDetail.json", params, resultType, callback);
    }

    /*
    请求融云token
     * */

    public static void requestRcloudToken(ApiRequest<String> apiRequest, ApiRequest.TokenCallback<String> callback) {
         // Unlike the rest of the class, this builds a signed request for a separate host and
         // sends it through execute2 with a TokenCallback instead of postForm.
         Map<String, String> params = new HashMap<>();
        // The user id from UserPrefs is sent as decimal text and also feeds the signature below.
        params.put("uid", "" + UserPrefs.getUserId());
        // The display name is the real name followed by the phone in parentheses, e.g. real name
        // "Li" and phone "138" give "Li(138)". A missing value appears as the text "null" inside
        // the string.
        params.put("uname", UserPrefs.getRealName() + "(" + UserPrefs.getPhone() + ")");
        params.put("ds", ChannelConfigUtil.getDeviceSerialId(StoneApp.getContext()));
        params.put("versionCode", "" + AppConfig.versionCode);
        params.put("versionName", "" + AppConfig.appVersion);
        params.put("deviceType", "2");
        params.put("channel", AppConfig.umengChannel);
        // debug is the fixed text "0" and is not part of the signature input.
        params.put("debug", "0");
        // Whole seconds since the epoch: 1700000000123 ms divided by 1000 gives "1700000000", ten
        // digits. The server presumably checks this against the signature, so it must be the same
        // value as used in the hash.
        String timestamp = "" + System.currentTimeMillis() / 1000;//10位时间戳
        params.put("timestamp", timestamp);
        // The signature is the MD5 of ds, uid, uname and timestamp concatenated in that order,
        // followed by a fixed suffix, then lowercased. With ds "A", uid "7", uname "N(P)" and
        // timestamp "1700000000", the input begins "A77N(P)1700000000". Changing any of those four
        // fields after this line leaves the sign stale.
        String md5 = Md5Util.md5(params.get("ds") + params.get("uid") + params.get("uname") + timestamp + "SIGN_SALT_PLACEHOLDER").toLowerCase(Locale.getDefault());
        params.put("sign", md5);

        XLog.d("", "AsyncResult    before=" + UserPrefs.getUserId() + UserPrefs.getPhone() + timestamp + "    after=" + params.get("sign"));

        // The full URL is written out here instead of using baseUrl. The response type is plain
        // String, with no ExecResult envelope, and parse(false), disallowed cache loading and
        // non-parallel execution are set on the task parameters.
        apiRequest.execute2((TaskParams) new TaskParams.Builder<String>("http://203.0.113.10:9889/api/rcloud/kfToken")
                .listener(callback)
                .map(params)
                .type(new TypeToken<String>() {}.getType())
                .method(NetUtils.Method.POST)
                .disAllowLoadCache()
                .parallel(false)
                .parse(false)
                .build());

    }

    //根据项目id获取转让动态

    public static void projectInvestLog(ApiRequest<List<InvestLogBean>> apiRequest,long projectId,int page,ApiRequest.ResponseCallback callback){
        // The token, projectId and page number are sent, with the page under pageNo as decimal
        // text.
        Type resultType = new TypeToken<ExecResult<ArrayList<InvestLogBean>>>() {}.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("projectId", "" + projectId);
        params.put("pageNo", "" + page);

        apiRequest.postForm(baseUrl + "user/projectInvestLog.json", params, resultType, callback);
    }


    public static void changeRepaymentWay(ApiRequest<String> apiRequest,long  dueDetailId, ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {}.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // Identifies the repayment entry by dueDetailId as decimal text; the new repayment way is
        // not sent as a field.
        params.put("dueDetailId", "" + dueDetailId);

        apiRequest.postForm(baseUrl + "user/changeRepaymentWay.json", params, resultType, callback);

    }
    /**
     * 投资总统计
     */
    public static void investStatistics(ApiRequest<NoticeBean> apiRequest, final ApiRequest.ResponseCallback callback) {
        // Investment totals are parsed into a NoticeBean, the same class name the home notice uses
        // in its second form NoticeBean2.
        Type resultType = new TypeToken<ExecResult<NoticeBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/investStatistics.json", params, resultType, callback);
    }

    /**
     * 账户总资产
     * */
    public static void userAccountAssets(ApiRequest<TotalBean> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<TotalBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "user/userAccountAssets.json", params, resultType, callback);
    }

    public static void exitIdNo(ApiRequest<String> apiRequest, String idNo, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // Sends the identity number under idNo with the stored token; the String payload carries
        // the server's answer.
        params.put("idNo", idNo);

        apiRequest.postForm(baseUrl + "user/exitIdNo.json", params, resultType, callback);
    }



    /**
     * 获取消费者热线
     */
    public static void getConsumerHotline(ApiRequest<ConsBean> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<ConsBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        // The hotline path carries its own version suffix, "V114", so changing to another hotline
        // version means changing this path.
        apiRequest.postForm(baseUrl + "message/getConsumerHotlineV114.json", params, resultType, callback);
    }

    /**
     * 获取二维码
     */
    public static void getQRCode(ApiRequest<String> apiRequest, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        apiRequest.postForm(baseUrl + "message/getQRCode.json", params, resultType, callback);
    }


    /**
     * 获取用户所有红包
     */
    public static void getAllRedEnvelopes(ApiRequest<List<RedBean>> apiRequest, int page,final ApiRequest.ResponseCallback callback) {
        // Here the token names List rather than ArrayList. Gson still builds a concrete list for
        // it, so the payload fits List<RedBean> as well.
        Type resultType = new TypeToken<ExecResult<List<RedBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("pageNo", "" + page);
        // Sends the page number under pageNo. getRedEnvelopeCategories posts to this same path
        // without pageNo and parses the result into a different element type.
        apiRequest.postForm(baseUrl + "user/getAllUserRedEnvelope.json", params, resultType, callback);
    }


    /**
     * 兑换中心获获取所有的红包记录
     */
    public static void getRedEnvelopeCategories(ApiRequest<List<ReadListCateGoryBean>> h, final ApiRequest.ResponseCallback callback) {
        // Same endpoint as getAllRedEnvelopes, but only the token is sent, and the data is parsed
        // as ReadListCateGoryBean. Both classes must therefore match the same response shape.
        Type resultType = new TypeToken<ExecResult<List<ReadListCateGoryBean>>>() {}.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        h.postForm(baseUrl + "user/getAllUserRedEnvelope.json", params, resultType, callback);
    }


    /**
     * 兑换中心获取所有的邀请有礼
     */
    public static void getInviteCashCoupons(ApiRequest<List<ReadMoneyCateGoryBean>> h, final ApiRequest.ResponseCallback callback) {
        // The exchange-centre list calls from here down share one shape: the stored token only, a
        // List payload, and a path under user/. Each method differs in its path and element type.
        Type resultType = new TypeToken<ExecResult<List<ReadMoneyCateGoryBean>>>() {}.getType();

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        h.postForm(baseUrl + "user/getAllUserInviteCashCoupons.json", params, resultType, callback);
    }


    /**
     * 兑换中心获取利息券列表
     */
    public static void getInterestCoupons(ApiRequest<List<ReadCodeCateGoryBean>> h, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<List<ReadCodeCateGoryBean>>>() {}.getType();

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        h.postForm(baseUrl + "user/getAllUserInterestCoupon.json", params, resultType, callback);
    }


    /**
     * 兑换中心获取积分任务
     */
    public static void getVipMissions(ApiRequest<List<IntegralBean>> h, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<List<IntegralBean>>>() {}.getType();

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        h.postForm(baseUrl + "user/getUserVipMissions.json", params, resultType, callback);
    }




    /**
     * 获取可兑换项列表
     */
    public static void getExchangeList(ApiRequest<List<ExchangeListBean>> h, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<List<ExchangeListBean>>>() {}.getType();

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        h.postForm(baseUrl + "user/getExchangeList.json", params, resultType, callback);
    }


    /**
     * 获取兑换记录列表
     */
    public static void getExchangeLog(ApiRequest<List<ExchangeFristBean>> h, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<List<ExchangeFristBean>>>() {}.getType();

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        h.postForm(baseUrl + "user/getExchangeLog.json", params, resultType, callback);
    }

    /**
     * 获取周奖励领取记录列表
     */
    public static void getWeeklyAwardClaimLog(ApiRequest<List<WeeklyFristBean>> h, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<List<WeeklyFristBean>>>() {}.getType();

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());

        h.postForm(baseUrl + "user/getWeeklyAwardClaimLog.json", params, resultType, callback);
    }

    /**
     * 申请兑换项
     */
    public static void claimExchange(ApiRequest<String> h, int id, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // The int id is sent as decimal text. claimWeeklyAward below uses the same key and form,
        // so the two calls differ only in path.
        params.put("id", id + "");

        h.postForm(baseUrl + "user/claimExchange.json", params, resultType, callback);
    }


    /**
     * 领取周奖励
     */
    public static void claimWeeklyAward(ApiRequest<String> h, int id, final ApiRequest.ResponseCallback callback) {
        Type resultType = new TypeToken<ExecResult<String>>() {
        }.getType();

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        params.put("id", id + "");

        h.postForm(baseUrl + "user/claimWeeklyAward.json", params, resultType, callback);
    }


    /**
     * 获取与本周投资额相关信息列表(周累计统计)
     */
    public static void getWeeklyAward(ApiRequest<List<weeklyBean>> h, final ApiRequest.ResponseCallback callback){
        // The element type keeps its lowercase name, weeklyBean, and must be imported under that
        // exact name.
        Type resultType = new TypeToken<ExecResult<List<weeklyBean>>>() {}.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        h.postForm(baseUrl + "user/getWeeklyAward.json", params, resultType, callback);
    }

    public static void getUserRedEnvelope(ApiRequest<List<RedBean>> h,int currentPageNo,String investAmout,String mIndue, final ApiRequest.ResponseCallback callback){
                Type resultType = new TypeToken<ExecResult<List<RedBean>>>() {}.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // status is always "0". The investAmout argument is sent under the correctly spelled key
        // investAmount and mIndue under mindue. currentPageNo is not among the fields.
        params.put("status", "0");
        params.put("investAmount", investAmout);
        params.put("mindue", mIndue);


        h.postForm(baseUrl + "user/getUserRedenvelope.json", params, resultType, callback);
    }


    /*
    *
    * 红包合并接口
    *
    * */

    public static void getCouponsForInvest(ApiRequest<List<RedNew>> h, String mIndue, final ApiRequest.ResponseCallback callback){
        Type resultType = new TypeToken<ExecResult<List<RedNew>>>() {}.getType();
        Map<String, String> params = new HashMap<>();
        // The mIndue argument is sent under the key "id", not under mindue as in
        // getUserRedEnvelope.
        params.put("id",mIndue);
        params.put("token", UserPrefs.getToken());
        h.postForm(baseUrl + "user/getCouponsForInvest.json", params, resultType, callback);

    }


    /*
        兑换中心对于红包统计
        * */

    public static void getUserRedEnvelopeHeads(ApiRequest<List<RedHeadBean>> h,final ApiRequest.ResponseCallback callback){
        Type resultType = new TypeToken<ExecResult<List<RedHeadBean>>>() {}.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getToken());
        // Posts to the same path as getUserRedEnvelope but with only the token, no status, amount
        // or mindue, and parses the list as RedHeadBean. The two calls therefore rely on one
        // endpoint answering both shapes.
        h.postForm(baseUrl + "user/getUserRedenvelope.json", params, resultType, callback);

    }





}
