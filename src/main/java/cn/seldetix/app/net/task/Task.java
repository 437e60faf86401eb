/*
 * Wraps the app's REST endpoints as static helpers, one per server call, with no state of their
 * own. Each helper builds a Gson TypeToken for the ExecResult-wrapped payload it expects and fills
 * a HashMap of string form fields. It then hands URL, fields, type and the caller's TaskBack to
 * the Async instance it was given, so results arrive only through that callback. Most helpers read
 * the session token from UserPrefs at call time, so the token sent is whatever UserPrefs holds at
 * that moment. Device identity comes from ChannelConfigUtil, AppConfig, Build and the JPush
 * registration ID, and getToken alone builds a TaskParams to post a signed payload to a separate
 * host.
 */
package cn.seldetix.app.net.task;

import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.AdvBean;
import cn.seldetix.app.bean.AllIncomeBean;
import cn.seldetix.app.bean.BankResultBean;
import cn.seldetix.app.bean.BannerBean;
import cn.seldetix.app.bean.CityBean;
import cn.seldetix.app.bean.CommentBean;
import cn.seldetix.app.bean.ConsBean;
import cn.seldetix.app.bean.InvestDetailBean;
import cn.seldetix.app.bean.InvestListBean;
import cn.seldetix.app.bean.InvestLogBean;
import cn.seldetix.app.bean.InvestResultBean;
import cn.seldetix.app.bean.MessageResultBean;
import cn.seldetix.app.bean.NoticeBean;
import cn.seldetix.app.bean.PEventHistory;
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
import cn.seldetix.app.bean.UserBean;
import cn.seldetix.app.bean.UserInvitationBean;
import cn.seldetix.app.bean.VersionBean;
import cn.seldetix.app.bean.WalletBean;
import unnamed.AppConfig;
import unnamed.UserPrefs;
import unnamed.ChannelConfigUtil;
import unnamed.Md5Util;
import unnamed.ToastUtil;

import com.google.gson.reflect.TypeToken;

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
 * 接口请求封装
 */
public class Task {

    /**
     * Asks the server to send an SMS code to account, which goes under the "mobile" key. No token
     * is attached, so this works before login, and the reply payload is parsed as a plain String.
     */
    public static void getSmsCode(Async<String> task, String account, Async.TaskBack<String> taskBack) {
        // The anonymous TypeToken subclass keeps the full generic type ExecResult<String> at
        // runtime. A plain class literal would erase the type argument, and the payload could not
        // be built as the right type; every helper below repeats this pattern.
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", account);
        task.task("http://server.stone-api.example/stone-rest/rest/user/getSmsCode.json", map, ty, taskBack);
    }

    /**
     * Fetches one page of event history. This endpoint takes the page number under "page", while
     * most other paged calls use "pageNo", so page 3 is sent here as page=3. No token is sent.
     */
    public static void ActMessage(Async<List<PEventHistory>> task, int page, Async.TaskBack<List<PEventHistory>> taskBack) {
        // ArrayList is named inside the TypeToken, so Gson builds an ArrayList, which still
        // satisfies the List type of the callback.
        Type ty = new TypeToken<ExecResult<ArrayList<PEventHistory>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        task.task("http://server.stone-api.example/stone-rest/rest/message/getHistoryEvent.json", map, ty, taskBack);
    }

    /**
     * Logs in with the mobile number and SMS code, plus device identity: serial ID, OS release,
     * channel and the push registration ID. Keys here are snake_case, while projectInvest sends
     * the same facts under camelCase keys, so each endpoint's exact key spelling must be kept.
     */
    public static void login(Async<UserBean> task, String mobile, String code, String token, Async.TaskBack<UserBean> taskBack) {
        Type ty = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        // Read at call time, so a login made before the push SDK has an ID sends whatever value it
        // returns at that moment.
        String registrationID = JPushInterface.getRegistrationID(StoneApp.getApp());

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("mobile_auth_code", code);
        map.put("device_serial_id", ChannelConfigUtil.getDeviceSerialId(StoneApp.getApp()));
        // The fixed "2" is also sent by projectInvest, feedback, parade, appActivation and
        // getToken.
        map.put("device_type", "2");
        map.put("supper_user_id", "");
        map.put("channel", AppConfig.channel);
        map.put("registration_id", registrationID);
        // Concatenating "" yields a String even if RELEASE were null, in which case the text
        // "null" would be sent.
        map.put("phone_system_version", Build.VERSION.RELEASE + "");
        // The token comes from the caller here rather than from UserPrefs, as it does in most
        // other helpers.
        map.put("token", token);
        task.task("http://server.stone-api.example/stone-rest/rest/user/login.json", map, ty, taskBack);
    }

    /**
     * Loads the recommended project. The token is added only when UserPrefs holds one, so a
     * logged-out user still gets a request, with an empty map.
     */
    public static void recommend(Async<ProjectBean> task, Async.TaskBack<ProjectBean> taskBack) {
        Type ty = new TypeToken<ExecResult<ProjectBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        // The null check keeps the key out of the map entirely instead of storing a null value
        // under "token".
        if (null != UserPrefs.getToken()) {
            map.put("token", UserPrefs.getToken());
        }
        task.task("http://server.stone-api.example/stone-rest/rest/project/queryRecommendProjectV3.json", map, ty, taskBack);
    }

    /**
     * Loads popup or floating content for display position pos, with the token optional as in
     * recommend.
     */
    public static void getFloatWindow(Async<SavBean> task, String pos, Async.TaskBack<SavBean> taskBack) {
        Type ty = new TypeToken<ExecResult<SavBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("pos", pos);
        if (null != UserPrefs.getToken()) {
            map.put("token", UserPrefs.getToken());
        }
        task.task("http://server.stone-api.example/stone-rest/rest/message/getPopupAndSuspend.json", map, ty, taskBack);
    }

    /**
     * Loads the in-progress project categories as a list, with the token optional as in recommend.
     */
    public static void projectList(Async<List<ProjectCategoryBean>> task, Async.TaskBack<List<ProjectCategoryBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<ArrayList<ProjectCategoryBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        if (null != UserPrefs.getToken()) {
            map.put("token", UserPrefs.getToken());
        }
        task.task("http://server.stone-api.example/stone-rest/rest/project/queryInProgressProjectV3.json", map, ty, taskBack);
    }

    /**
     * Fetches one project's detail by id without any token; id 1024 goes out as id=1024.
     */
    public static void projectDetail(Async<ProjectBean> task, long id, Async.TaskBack<ProjectBean> taskBack) {
        Type ty = new TypeToken<ExecResult<ProjectBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        task.task("http://server.stone-api.example/stone-rest/rest/project/detailV2.json", map, ty, taskBack);
    }

    /**
     * Submits an investment with card, identity, amount, SMS request and validation codes, pay
     * way, recharge number, client IP and interest coupon, plus device fields under camelCase
     * keys. The token is a parameter, and the callback sits before ip and interCoupon in the
     * argument list, so callers must keep that order.
     */
    public static void projectInvest(Async<InvestResultBean> task, long id, String token, String mobile, String bankCardNo, String realName, String cardNo, String amount, String requestNo, String validateCode, int payWay, String bankType, String delMoney, String moneyId, String rechargeNo, Async.TaskBack<InvestResultBean> taskBack, String ip, String interCoupon) {
        Type ty = new TypeToken<ExecResult<InvestResultBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        // Numbers are turned into decimal text by concatenation; payWay 1 becomes "1".
        map.put("id", id + "");
        map.put("payWay", payWay + "");
        map.put("token", token);
        map.put("mobile", mobile);
        map.put("bankCardNo", bankCardNo);
        map.put("realName", realName);
        map.put("cardNo", cardNo);
        map.put("amount", amount);
        map.put("supperUserId", "");
        map.put("requestid", requestNo);
        map.put("validatecode", validateCode);
        map.put("deviceSerialId", ChannelConfigUtil.getDeviceSerialId(StoneApp.getApp()));
        map.put("phoneSystemVersion", Build.VERSION.RELEASE + "");
        map.put("deviceType", "2");
        map.put("channel", AppConfig.channel);
        String registrationID = JPushInterface.getRegistrationID(StoneApp.getApp());
        map.put("registrationId", registrationID);
        map.put("bankType", bankType);
        map.put("rechargeNo", rechargeNo);
        map.put("userIp", ip);
        map.put("interestCoupon", interCoupon);
        // redpackets and realAmount are sent together or not at all. If moneyId is null or ""
        // (TextUtils.isEmpty), delMoney is ignored; with moneyId "7" and delMoney "95.00" both
        // keys are added.
        if (!TextUtils.isEmpty(moneyId)) {
            map.put("redpackets", moneyId);
            map.put("realAmount", delMoney);
        }
        task.task("http://server.stone-api.example/stone-rest/rest/project/investV2.json", map, ty, taskBack);
    }

    /**
     * Unbinds the bank card identified by bankId for the session token read from UserPrefs.
     */
    public static void Unbund(Async<String> task, String bankId, Async.TaskBack<String> taskBack) {
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("bankId", bankId);
        task.task("http://server.stone-api.example/stone-rest/rest/user/unBindBankCard.json", map, ty, taskBack);
    }

    /**
     * Updates the avatar. image is already a String and goes under "avatar" exactly as given, so
     * any encoding of the picture happens before this call.
     */
    public static void uploadImage(Async<String> task, String image, Async.TaskBack<String> taskBack) {
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("avatar", image);
        task.task("http://server.stone-api.example/stone-rest/rest/user/updateAvatar.json", map, ty, taskBack);
    }

    /**
     * Ends the server session for the stored token; nothing local is changed by this helper.
     */
    public static void logout(Async<String> task, Async.TaskBack<String> taskBack) {
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        task.task("http://server.stone-api.example/stone-rest/rest/user/logout.json", map, ty, taskBack);
    }

    /**
     * Sends the current push registration ID, read fresh at call time, for the logged-in user. It
     * can be called again whenever the ID becomes available.
     */
    public static void updateRegistration(Async<String> task, Async.TaskBack<String> taskBack) {
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        String registrationID = JPushInterface.getRegistrationID(StoneApp.getApp());
        map.put("registration_id", registrationID);
        task.task("http://server.stone-api.example/stone-rest/rest/user/updateAndroidRegistrationId.json", map, ty, taskBack);
    }

    /**
     * Asks for the payment SMS code to be resent for the recharge identified by rechargeNo.
     */
    public static void getCode(Async<String> task, String rechargeNo, Async.TaskBack<String> taskBack) {
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("rechargeNo", rechargeNo);
        task.task("http://server.stone-api.example/stone-rest/rest/project/reapalSmsResend.json", map, ty, taskBack);
    }

    /**
     * Lists the session user's bound bank cards, each parsed as a BankResultBean.BankBean.
     */
    public static void queryBindBankCard(Async<List<BankResultBean.BankBean>> task, Async.TaskBack<List<BankResultBean.BankBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<ArrayList<BankResultBean.BankBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        task.task("http://server.stone-api.example/stone-rest/rest/user/queryBindBankCard.json", map, ty, taskBack);
    }

    /**
     * Lists the payment options for project id, reusing the BankBean shape for each option; the id
     * goes under "projectId".
     */
    public static void payWayList(Async<List<BankResultBean.BankBean>> task, long id, Async.TaskBack<List<BankResultBean.BankBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<ArrayList<BankResultBean.BankBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("projectId", id + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/payWayList.json", map, ty, taskBack);
    }

    /**
     * Sets the payment password for the session user; the reply is parsed as a UserBean. The
     * endpoint path spelling must stay as written to match the server.
     */
    public static void setPayPasswrod(Async<UserBean> task, String payPassword, Async.TaskBack<UserBean> taskBack) {
        Type ty = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("payPassword", payPassword);
        task.task("http://server.stone-api.example/stone-rest/rest/user/setPayPasswrod.json", map, ty, taskBack);
    }

    /**
     * Verifies a payment password. The payload type is Object, so no specific bean is built from
     * the reply.
     */
    public static void validate(Async<Object> task, String payPassword, Async.TaskBack<Object> taskBack) {
        Type ty = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("payPassword", payPassword);
        task.task("http://server.stone-api.example/stone-rest/rest/user/verifyPayPassword.json", map, ty, taskBack);
    }

    /**
     * Changes the payment password. Both the new and old values are sent, under "newPassword" and
     * "old".
     */
    public static void modifyPayPassword(Async<UserBean> task, String newPassword, String old, Async.TaskBack<UserBean> taskBack) {
        Type ty = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("newPassword", newPassword);
        map.put("old", old);
        task.task("http://server.stone-api.example/stone-rest/rest/user/modifyPayPasswrod.json", map, ty, taskBack);
    }
    /**
     * Pages finished investments, with the page under "pageNo"; each entry is an InvestListBean.
     */
    public static void queryAllInvestDetail(Async<List<InvestListBean>> task, int page, Async.TaskBack<List<InvestListBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<ArrayList<InvestListBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("pageNo", page + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/queryInvestFinishDetailV2.json", map, ty, taskBack);
    }

    /**
     * Loads one investment's due detail. Both the project id and the investment detail id are
     * required; 5 and 77 go out as id=5 and investDetailId=77.
     */
    public static void investDetail(Async<InvestDetailBean> task, long id, long detailID, Async.TaskBack<InvestDetailBean> taskBack) {
        Type ty = new TypeToken<ExecResult<InvestDetailBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("id", id + "");
        map.put("investDetailId", detailID + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/dueDetail.json", map, ty, taskBack);
    }

    /**
     * Fetches the session user's profile as a UserBean.
     */
    public static void userInfo(Async<UserBean> task, Async.TaskBack<UserBean> taskBack) {
        Type ty = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        task.task("http://server.stone-api.example/stone-rest/rest/user/userInfo.json", map, ty, taskBack);
    }

    /**
     * Pages messages of one kind: kind goes under "type" and no under "pageNo", so kind 1, page 2
     * sends type=1 and pageNo=2.
     */
    public static void getMessage(Async<List<MessageResultBean>> task, int kind, int no, Async.TaskBack<List<MessageResultBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<ArrayList<MessageResultBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("type", kind + "");
        map.put("pageNo", no + "");
        task.task("http://server.stone-api.example/stone-rest/rest/message/getMessage.json", map, ty, taskBack);
    }


    /**
     * Asks the server whether the stored token is still valid; the reply is a String payload.
     */
    public static void checkToken(Async<String> task, Async.TaskBack<String> taskBack) {
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        task.task("http://server.stone-api.example/stone-rest/rest/user/checkToken.json", map, ty, taskBack);
    }

    /**
     * Sends the build version code and channel so the server can reply with a VersionBean. No
     * token is sent, so it can run before login.
     */
    public static void checkVersion(Async<VersionBean> task, Async.TaskBack<VersionBean> taskBack) {
        Type ty = new TypeToken<ExecResult<VersionBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("versionCode", AppConfig.versionCode + "");
        map.put("channel", AppConfig.channel);

        task.task("http://server.stone-api.example/stone-rest/rest/user/checkVersion.json", map, ty, taskBack);
    }

    /**
     * Submits feedback text and contact details with the session token and the same fixed device
     * type as login.
     */
    public static void feedback(Async<String> task, String content, String contact, Async.TaskBack<String> taskBack) {
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("content", content);
        map.put("contactWay", contact);
        map.put("deviceType", "2");
        task.task("http://server.stone-api.example/stone-rest/rest/user/reportSuggest.json", map, ty, taskBack);
    }

    /**
     * paySuccess, walletPaySuccess and payWait send identical fields, user id, rechargeNo and
     * tradeNo, and differ only in endpoint. None of the three sends a token; userId 42 goes out as
     * userId=42.
     */
    public static void paySuccess(Async<String> task, long userId, String rechargeNo, String tradeNo, Async.TaskBack<String> taskBack) {
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("rechargeNo", rechargeNo);
        map.put("tradeNo", tradeNo);
        task.task("http://server.stone-api.example/stone-rest/rest/user/paySuccess.json", map, ty, taskBack);
    }

    /**
     * Same three fields as paySuccess, sent to the wallet payment endpoint.
     */
    public static void walletPaySuccess(Async<String> task, long userId, String rechargeNo, String tradeNo, Async.TaskBack<String> taskBack) {
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("rechargeNo", rechargeNo);
        map.put("tradeNo", tradeNo);
        task.task("http://server.stone-api.example/stone-rest/rest/user/walletPaySuccess.json", map, ty, taskBack);
    }

    /**
     * Same three fields as paySuccess, sent to the pending-payment endpoint.
     */
    public static void payWait(Async<String> task, long userId, String rechargeNo, String tradeNo, Async.TaskBack<String> taskBack) {
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("rechargeNo", rechargeNo);
        map.put("tradeNo", tradeNo);
        task.task("http://server.stone-api.example/stone-rest/rest/user/payWait.json", map, ty, taskBack);
    }

    /**
     * Loads share content for paradeType with the token and fixed device type; the reply is a
     * ShareBean.
     */
    public static void parade(Async<ShareBean> task, String paradeType, Async.TaskBack<ShareBean> taskBack) {
        Type ty = new TypeToken<ExecResult<ShareBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("deviceType", "2");
        map.put("paradeType", paradeType);
        task.task("http://server.stone-api.example/stone-rest/rest/user/showParade.json", map, ty, taskBack);
    }

    /**
     * Uploads a batch of behaviour records as one JSON string under "sjson", together with the
     * token.
     */
    public static void statistics(Async<String> task, List<StatisticBean> stringList, Async.TaskBack<String> taskBack) {
        // A null or empty list returns before any request, so taskBack is never invoked in that
        // case.
        if (stringList == null || stringList.isEmpty()) {
            return;
        }
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (StatisticBean string : stringList) {
                // Each bean's toString must produce JSON object text, because new JSONObject
                // parses it into one array element.
                jsonArray.put(new JSONObject(string.toString()));
            }
            jsonObject.put("result", jsonArray);
        } catch (JSONException e) { e.printStackTrace();        }
        // With two beans the value looks like {"result":[{...},{...}]}.
        map.put("sjson", jsonObject.toString());
        map.put("token", UserPrefs.getToken());
        task.task("http://server.stone-api.example/stone-rest/rest/user/userBehaviorStatistic.json", map, ty, taskBack);
    }


    /**
     * Loads the startup page content with an empty map: no token and no device fields.
     */
    public static void getStartupPage(Async<AdvBean> task, Async.TaskBack<AdvBean> taskBack) {
        Type ty = new TypeToken<ExecResult<AdvBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        task.task("http://server.stone-api.example/stone-rest/rest/message/getStartupPage.json", map, ty, taskBack);
    }

    /**
     * Posts a comment on message msgId. The comment also carries the device IP, which
     * ToastUtil.getIpAddress computes from the Async's context.
     */
    public static void mComment(Async<Object> task, String msgId, String content, Async.TaskBack<Object> taskBack) {
        Type ty = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("msgId", msgId);
        map.put("content", content);
        map.put("ip", ToastUtil.getIpAddress(task.getContext()));
        task.task("http://server.stone-api.example/stone-rest/rest/user/mComment.json", map, ty, taskBack);
    }

    /**
     * Pages the comments on msgId. No token is sent, so they can be loaded without a session.
     */
    public static void commentList(Async<List<CommentBean>> task, String msgId, int pageNo, Async.TaskBack<List<CommentBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<ArrayList<CommentBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("msgId", msgId);
        map.put("pageNo", pageNo + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/commentList.json", map, ty, taskBack);
    }

    /**
     * Records a like on message msgId for the session user.
     */
    public static void mPraise(Async<Object> task, String msgId, Async.TaskBack<Object> taskBack) {
        Type ty = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("msgId", msgId);
        task.task("http://server.stone-api.example/stone-rest/rest/user/mPraise.json", map, ty, taskBack);
    }

    /**
     * Binds a branch bank address to a card, using the detail text, area name and areaId.
     */
    public static void bindBranchBankName(Async<Object> task, String bankNo, String detail, String area, String areaId, Async.TaskBack<Object> taskBack) {
        Type ty = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("bankCardNo", bankNo);
        map.put("bankAddress", detail);
        map.put("area", area);
        // areaId is already a String; adding "" would only turn a null into the text "null".
        map.put("areaId", areaId + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/bindBranchBankName.json", map, ty, taskBack);
    }

    /**
     * Pages projects by status; status 2 on page 1 goes out as status=2 and pageNo=1.
     */
    public static void moreProject(Async<List<ProjectBean>> task, int status, int pageNo, Async.TaskBack<List<ProjectBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<ArrayList<ProjectBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("termType ", null);
        map.put("status", status + "");
        map.put("pageNo", pageNo + "");
        task.task("http://server.stone-api.example/stone-rest/rest/project/moreProject.json", map, ty, taskBack);
    }


    /**
     * Loads one message's detail by id with the session token; the reply is a
     * MessageResultBean.MessageBean.
     */
    public static void msgDetail(Async<MessageResultBean.MessageBean> task, long id, Async.TaskBack<MessageResultBean.MessageBean> taskBack) {
        Type ty = new TypeToken<ExecResult<MessageResultBean.MessageBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("id", id + "");
        task.task("http://server.stone-api.example/stone-rest/rest/message/detail.json", map, ty, taskBack);
    }

    /**
     * 获取 Banner 列表
     *
     * @param position 展示位置
     */
    public static void bannerList(Async<List<BannerBean>> task, int position, Async.TaskBack<List<BannerBean>> taskBack) {
        // No token is sent, so banners load for logged-out users too.
        Type ty = new TypeToken<ExecResult<ArrayList<BannerBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("position", position + "");
        task.task("http://server.stone-api.example/stone-rest/rest/message/bannerList.json", map, ty, taskBack);
    }

    /**
     * 有消息红点显示
     */
    public static void redPoint(Async<String> task, Async.TaskBack<String> taskBack) {
        // Only the token is sent; the reply is a String the caller interprets.
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        task.task("http://server.stone-api.example/stone-rest/rest/user/redPoint.json", map, ty, taskBack);
    }

    /**
     * 项目消息提醒
     */
    public static void subscribeProject(Async<String> task, long id, Async.TaskBack<String> taskBack) {
        // Sends the session token and projectId; id 9 becomes projectId=9.
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("projectId", id + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/subscribeProject.json", map, ty, taskBack);
    }

    /**
     * 项目提醒
     */
    public static void cwspRemind(Async<String> task, long id, Async.TaskBack<String> taskBack) {
        // Sends the same fields as subscribeProject to a different reminder endpoint.
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("projectId", id + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/cwspRemind.json", map, ty, taskBack);
    }

    /**
     * 获取城市数据
     *
     * @param id         父级ID, 小于0时不传
     * @param resultBack 回调
     */
    public static void getCity(Async<List<CityBean>> task, long id, Async.TaskBack<List<CityBean>> resultBack) {
        // A list of CityBean is expected, one level of the address tree per call.
        Type ty = new TypeToken<ExecResult<ArrayList<CityBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        // An id of -1 leaves parentId out, while 0 is sent as "0"; only negative values skip the
        // key.
        if (id >= 0) {
            map.put("parentId", String.valueOf(id));
        }
        // Uses the task overload that takes an extra long and a false flag, unlike the
        // four-argument calls elsewhere, so address data is requested with those settings.
        task.task("http://server.stone-api.example/stone-rest/rest/user/getAddressByParentId.json", map, ty, 15552000000L, false, resultBack);

    }


    /**
     * 获取开户行
     *
     * @param bankCardNo 卡号
     * @param resultBack 回调
     */
    public static void getBankAddress(Async<BankResultBean.BankBean> task, String bankCardNo, Async.TaskBack<BankResultBean.BankBean> resultBack) {
        // The payload is a single BankBean describing the card's issuing bank.
        Type ty = new TypeToken<ExecResult<BankResultBean.BankBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        // String.valueOf on a String returns it as is, and a null card number becomes the text
        // "null".
        map.put("bankCardNo", String.valueOf(bankCardNo));
        task.task("http://server.stone-api.example/stone-rest/rest/user/getBankAddress.json", map, ty, resultBack);
    }


    /**
     * app激活
     */
    public static void appActivation(Async<String> task, Async.TaskBack<String> taskBack) {
        // Reports activation with the serial ID from AppConfig.deviceSerialId, where login uses
        // ChannelConfigUtil, plus device type and channel. No token is sent.
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("deviceSerialId", AppConfig.deviceSerialId);
        map.put("deviceType", "2");
        map.put("channel", AppConfig.channel);
        task.task("http://server.stone-api.example/stone-rest/rest/user/appActivation.json", map, ty, taskBack);
    }

    /**
     * 获取消息列表
     *
     * @param task       任务引擎
     * @param page       页码号
     * @param resultBack 返回结果
     */
    public static void personalMessage(Async<List<PersonalMessageBean>> task, int page, Async.TaskBack<List<PersonalMessageBean>> resultBack) {
        // Pages under "pageNo" with the session token; each row is a PersonalMessageBean.
        Type ty = new TypeToken<ExecResult<ArrayList<PersonalMessageBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("pageNo", page + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/personalMessage.json", map, ty, resultBack);
    }

    /**
     * 获取磁钞记录
     *
     * @param task       任务引擎
     * @param page       页码号
     * @param resultBack 返回结果
     */
    public static void userStoneMoneyDetail(Async<List<PersonalCoinBean>> task, int page, Async.TaskBack<List<PersonalCoinBean>> resultBack) {
        // Same paging scheme as personalMessage; each row is a PersonalCoinBean.
        Type ty = new TypeToken<ExecResult<ArrayList<PersonalCoinBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("pageNo", page + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/userStoneMoneyDetail.json", map, ty, resultBack);
    }

    /**
     * 邀请记录
     *
     * @param task       任务引擎
     * @param page       列表页码
     * @param resultBack 结果回调
     */
    public static void userInvitation(Async<List<UserInvitationBean>> task, int page, Async.TaskBack<List<UserInvitationBean>> resultBack) {
        // Same paging scheme as personalMessage; each row is a UserInvitationBean.
        Type ty = new TypeToken<ExecResult<ArrayList<UserInvitationBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("pageNo", page + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/userInvitation.json", map, ty, resultBack);
    }

    /**
     * 钱包账户
     *
     * @param task       任务引擎
     * @param resultBack 返回结果
     */
    public static void myWallet(Async<WalletBean> task, Async.TaskBack<WalletBean> resultBack) {
        // Only the token is sent; the reply fills a single WalletBean.
        Type ty = new TypeToken<ExecResult<WalletBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        task.task("http://server.stone-api.example/stone-rest/rest/user/myWallet.json", map, ty, resultBack);
    }


    /**
     * 消息详情
     *
     * @param task       任务引擎
     * @param id         消息列表条目的 id
     * @param resultBack 返回结果
     */
    public static void personalMessageDetail(Async<PersonalMessageBean> task, int id, Async.TaskBack<PersonalMessageBean> resultBack) {
        // The id goes under "mid", the same key deletePersonalMessage uses.
        Type ty = new TypeToken<ExecResult<PersonalMessageBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("mid", id + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/personalMessageDetail.json", map, ty, resultBack);
    }

    /**
     * 删除某条消息
     *
     * @param task       任务引擎
     * @param id         待删除消息的 id
     * @param resultBack 返回结果
     */
    public static void deletePersonalMessage(Async<String> task, int id, Async.TaskBack<String> resultBack) {
        // Uses the same "mid" key as personalMessageDetail, so an id read from the list works for
        // both.
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("mid", id + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/deletePersonalMessage.json", map, ty, resultBack);
    }

    /**
     * 钱包提现
     *
     * @param task       任务引擎
     * @param id         所选银行卡的id
     * @param resultBack 返回结果
     */
    public static void preWithdrawal(Async<WalletBean> task, long id, Async.TaskBack<WalletBean> resultBack) {
        // Sends the chosen card as bankId; the reply is a WalletBean the caller shows before
        // walletWithdrawal.
        Type ty = new TypeToken<ExecResult<WalletBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("bankId", id + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/preWithdrawal.json", map, ty, resultBack);
    }

    /**
     * 吐款
     *
     * @param task        任务引擎
     * @param amount      提现金额
     * @param id          所选银行卡ID
     * @param taskBackStr 返回结果
     */
    public static void walletWithdrawal(Async<String> task, String amount, long id, Async.TaskBack<String> taskBackStr) {
        // amount is a String already; adding "" would only turn a null into the text "null".
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("amount", amount + "");
        map.put("bankId", id + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/walletWithdrawal.json", map, ty, taskBackStr);
    }

    /**
     * Pages wallet records of one type. The type both selects the endpoint and is sent as a field.
     */
    public static void walletDetail(Async<List<WalletBean>> task, int type, int pageNo
            , Async.TaskBack<List<WalletBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<ArrayList<WalletBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("pageNo", pageNo + "");
        map.put("type", type + "");
        String url = "http://server.stone-api.example/stone-rest/rest/user/walletDetail.json";
        // type 3 switches to the interest-detail endpoint but still sends type=3; any other value,
        // such as 1, uses walletDetail.
        if (type == 3) {
            url = "http://server.stone-api.example/stone-rest/rest/user/walletInterestDetail.json";
        }
        task.task(url, map, ty, taskBack);
    }

    /**
     * 前往钱包页面接口
     *
     * @param task       任务引擎
     * @param resultBack 结果回调 Integer 标识
     */
    public static void toWallet(Async<Integer> task, Async.TaskBack<Integer> resultBack) {
        // The payload is parsed as an Integer flag for the caller.
        Type ty = new TypeToken<ExecResult<Integer>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        task.task("http://server.stone-api.example/stone-rest/rest/user/toWallet.json", map, ty, resultBack);
    }


    /**
     * 个人信息接口
     *
     * @param task       任务引擎
     * @param resultBack 结果回调
     */
    public static void userAccount(Async<UserBean> task, Async.TaskBack<UserBean> resultBack) {
        // Uses the V2 account endpoint, separate from userInfo, though both replies parse as
        // UserBean.
        Type ty = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        task.task("http://server.stone-api.example/stone-rest/rest/user/userAccountV2.json", map, ty, resultBack);
    }

    /**
     * 所有投资记录
     */
    public static void queryInvestDetailList(Async<List<InvestListBean>> task, int pageNo, Async.TaskBack<List<InvestListBean>> taskBack) {
        // Pages all investments under "pageNo"; queryAllInvestDetail uses a different endpoint
        // with the same bean type.
        Type ty = new TypeToken<ExecResult<ArrayList<InvestListBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("pageNo", pageNo + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/queryInvestDetailV2.json", map, ty, taskBack);
    }


    /**
     * stone 支付状态通知
     */
    public static void payStatusNotify(Async<String> task, String rechargeNo, String status, int type, Async.TaskBack<String> taskBack) {
        // Reports the status string for rechargeNo, with type sent as text; type 2 becomes type=2.
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("rechargeNo", rechargeNo);
        map.put("status", status);
        map.put("type", type + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/payStatusNotify.json", map, ty, taskBack);
    }

    /**
     * 检查新优惠券
     */
    public static void getReadCount(Async<String> task, Async.TaskBack<String> taskBack) {
        // Only the token is sent; the reply is a String.
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        task.task("http://server.stone-api.example/stone-rest/rest/user/checkNewCoupon.json", map, ty, taskBack);
    }

    /**
     * 是否允许活动
     */
    public static void getActivitySwitch(Async<String> task, Async.TaskBack<String> taskBack) {
        // Only the token is sent; the reply is a String.
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        task.task("http://server.stone-api.example/stone-rest/rest/project/getActivitySwitch.json", map, ty, taskBack);
    }

    /**
     * 兑换
     */
    public static void CashCouponToWallet(Async<String> task, String cashCouponId, Async.TaskBack<String> taskBack) {
        // Sends the coupon id with the token; the reply is a String.
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("cashCouponId", cashCouponId);
        task.task("http://server.stone-api.example/stone-rest/rest/project/CashCouponToWallet.json", map, ty, taskBack);
    }

    /**
     * 钱包充值
     *
     * @param amount       充值金额
     * @param bankCardNo   银行卡号
     * @param mobile       手机号
     * @param cardNo       身份验证
     * @param realName     真实姓名
     * @param payWay       支付方式
     * @param requestid    请求订单号
     * @param validatecode 验证码
     * @param bankType     银行类型
     * @param rechargeNo   充值单号
     * @param taskBack     回调
     */
    public static void walletRecharge(Async<InvestResultBean> task, String amount, String bankCardNo, String mobile, String cardNo, String realName, int payWay, String requestid, String validatecode, String bankType, String rechargeNo, Async.TaskBack<InvestResultBean> taskBack, String ip) {

        // Carries the same card and code fields as projectInvest, but the token comes from
        // UserPrefs and no project id or device fields are sent. ip follows the callback in the
        // argument list.
        Type ty = new TypeToken<ExecResult<InvestResultBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("amount", amount);
        map.put("bankCardNo", bankCardNo);
        map.put("mobile", mobile);
        map.put("cardNo", cardNo);
        map.put("realName", realName);
        map.put("payWay", payWay + "");
        map.put("requestid", requestid);
        map.put("validatecode", validatecode);
        map.put("bankType", bankType);
        map.put("rechargeNo", rechargeNo);
        map.put("userIp", ip);
        task.task("http://server.stone-api.example/stone-rest/rest/user/walletRecharge.json", map, ty, taskBack);
    }

    /**
     * Pages wallet rate entries under "pageNo"; each row is a RateLineBean.
     */
    public static void walletRateLine(Async<List<RateLineBean>> task, int pageNo, Async.TaskBack<List<RateLineBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<ArrayList<RateLineBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("pageNo", pageNo + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/walletRateLine.json", map, ty, taskBack);
    }

    /**
     * 全部收益
     */
    public static void allInterestDetail(Async<AllIncomeBean> task, int pageNo, Async.TaskBack<AllIncomeBean> taskBack) {
        // One AllIncomeBean per page, holding the page's income data rather than a bare list.
        Type ty = new TypeToken<ExecResult<AllIncomeBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("pageNo", pageNo + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/allInterestDetail.json", map, ty, taskBack);
    }

    /**
     * Same shape as allInterestDetail, against the waiting-income endpoint.
     */
    public static void allWaitInterestDetail(Async<AllIncomeBean> task, int page, Async.TaskBack<AllIncomeBean> taskBack) {
        Type ty = new TypeToken<ExecResult<AllIncomeBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("pageNo", page + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/allWaitInterestDetail.json", map, ty, taskBack);
    }


    /**
     * 获取客服Token标识
     */
    public static void getToken(Async<String> task, Async.TaskBack<String> back) {
        // No TypeToken is built up front, since the response type is set on the TaskParams builder
        // below.
        Map<String, String> map = new HashMap<>();
        // Concatenation turns the stored id into text, whatever its type.
        map.put("uid", UserPrefs.getUserId() + "");
        // The name is built as real name plus the phone in brackets, so name "A" and phone "100"
        // give "A(100)". A null part would appear as "null".
        map.put("uname", UserPrefs.getRealName() + "(" + UserPrefs.getPhone() + ")");
        map.put("ds", ChannelConfigUtil.getDeviceSerialId(StoneApp.getApp()));
        map.put("versionCode", AppConfig.versionCode + "");
        map.put("versionName", AppConfig.versionName + "");
        map.put("deviceType", 2 + "");
        map.put("channel", AppConfig.channel);
        map.put("debug", 0 + "");
        // Whole seconds: 1234567 milliseconds becomes "1234".
        String timestamp = System.currentTimeMillis() / 1000 + "";
        map.put("timestamp", timestamp);

        // The sign input concatenates ds, uid, uname, timestamp and a fixed salt in exactly this
        // order, read back from the map. sign is put afterwards, so it is not part of its own
        // input.
        String text = map.get("ds") + map.get("uid") + map.get("uname") + timestamp + "SIGN_SALT_PLACEHOLDER";
        // The digest is lower-cased with the default locale before it is sent.
        String sign = Md5Util.md5(text).toLowerCase(Locale.getDefault());
        map.put("sign", sign);
        XLog.w("", "AsyncResult    before=" + UserPrefs.getUserId() + UserPrefs.getPhone() + timestamp + "    after=" + sign);

        // Posts to a separate host, bypasses the cache, runs non-parallel and turns off parsing,
        // with the callback attached as the listener.
        TaskParams<ExecResult<String>> params = new TaskParams.Builder<ExecResult<String>>("http://203.0.113.10:9889/api/rcloud/kfToken")
                .listener(back)
                .map(map)
                .type(new TypeToken<String>() {}.getType())
                .method(NetUtils.Method.POST)
                .disAllowLoadCache()
                .parallel(false)
                .parse(false)
                .build();
        // Dispatches through the TaskParams overload instead of the URL, map and type form used
        // everywhere else.
        task.task(params);
    }

    /***
     * 项目投资记录
     */
    public static void projectInvestLog(Async<List<InvestLogBean>> task, long projectId, int pageNo, Async.TaskBack<List<InvestLogBean>> taskBack) {
        // Pages a project's investment log, with projectId and pageNo sent alongside the token.
        Type ty = new TypeToken<ExecResult<ArrayList<InvestLogBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("projectId", projectId + "");
        map.put("pageNo", pageNo + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/projectInvestLog.json", map, ty, taskBack);
    }


    /**
     * 修改还款方式
     *
     * @param task     任务处理引擎
     * @param id       ID
     * @param taskBack 结果回调
     */
    public static void changeRepaymentWay(Async<String> task, long id, Async.TaskBack<String> taskBack) {
        // The id goes under "dueDetailId", so it must be a due-detail id, not a project id.
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("dueDetailId", id + "");
        task.task("http://server.stone-api.example/stone-rest/rest/user/changeRepaymentWay.json", map, ty, taskBack);
    }


    /**
     * 获取公告
     */
    public static void notice(Async<NoticeBean> task, Async.TaskBack<NoticeBean> noticeBeanTaskBack) {
        // Calls the investStatistics endpoint and parses the reply as a NoticeBean.
        Type ty = new TypeToken<ExecResult<NoticeBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());

        task.task("http://server.stone-api.example/stone-rest/rest/user/investStatistics.json", map, ty, noticeBeanTaskBack);
    }

    /**
     * Loads the user's asset totals as a TotalBean.
     */
    public static void getTotal(Async<TotalBean> totalBeanAsync, Async.TaskBack<TotalBean> totalBeanTaskBack) {
        Type ty = new TypeToken<ExecResult<TotalBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());

        totalBeanAsync.task("http://server.stone-api.example/stone-rest/rest/user/userAccountAssets.json", map, ty, totalBeanTaskBack);
    }

    /**
     * 判断是否存在这个身份证
     */
    public static void checkId(Async<String> task, String idNo, Async.TaskBack<String> taskBack) {
        // Sends idNo with the token; the String reply reports the result.
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("idNo", idNo);

        task.task("http://server.stone-api.example/stone-rest/rest/user/exitIdNo.json", map, ty, taskBack);
    }

    /**
     * Loads the customer hotline as a ConsBean with the session token.
     */
    public static void getPhone114(Async<ConsBean> consBeanAsync, Async.TaskBack<ConsBean> taskBack) {
        Type ty = new TypeToken<ExecResult<ConsBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        consBeanAsync.task("http://server.stone-api.example/stone-rest/rest/message/getConsumerHotlineV114.json", map, ty, taskBack);

    }

    /**
     * Requests a QR code with the token; the payload is a String.
     */
    public static void getTwoCode(Async<String> task, Async.TaskBack<String> taskBack) {
        Type ty = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        task.task("http://server.stone-api.example/stone-rest/rest/message/getQRCode.json", map, ty, taskBack);
    }

    /**
     * Sends only the token to the all-red-envelope endpoint and parses each entry as a RedBean.
     */
    public static void RedList(Async<List<RedBean>> async, final int status, Async.TaskBack<List<RedBean>> taskBack) {
        // List rather than ArrayList is named here; Gson still builds a concrete list for it.
        Type ty = new TypeToken<ExecResult<List<RedBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        async.task("http://server.stone-api.example/stone-rest/rest/user/getAllUserRedEnvelope.json", map, ty, taskBack);
    }

    /**
     * Hits the same all-red-envelope endpoint as the RedList overload above, but parses the
     * entries as ReadListCateGoryBean.
     */
    public static void RedCodeList(Async<List<ReadListCateGoryBean>> async, Async.TaskBack<List<ReadListCateGoryBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<List<ReadListCateGoryBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        async.task("http://server.stone-api.example/stone-rest/rest/user/getAllUserRedEnvelope.json", map, ty, taskBack);
    }
    /**
     * Fetches invitation cash coupons with only the token; each entry is a ReadMoneyCateGoryBean.
     */
    public static void RedMoneyList(Async<List<ReadMoneyCateGoryBean>> async, Async.TaskBack<List<ReadMoneyCateGoryBean>> taskBack){
        Type ty=new TypeToken<ExecResult<List<ReadMoneyCateGoryBean>>>(){}.getType();
        Map<String,String> map=new HashMap<>();
        map.put("token", UserPrefs.getToken());
        async.task("http://server.stone-api.example/stone-rest/rest/user/getAllUserInviteCashCoupons.json",map,ty,taskBack);
    }
    /**
     * Fetches interest coupons with only the token; each entry is a ReadCodeCateGoryBean.
     */
    public static void QuanCodeList(Async<List<ReadCodeCateGoryBean>> async, Async.TaskBack<List<ReadCodeCateGoryBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<List<ReadCodeCateGoryBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        async.task("http://server.stone-api.example/stone-rest/rest/user/getAllUserInterestCoupon.json", map, ty, taskBack);
    }

    /**
     * Filtered red envelopes: the status, investment amount and mindue are sent so the server can
     * match them to one investment. Status 1 goes out as status=1.
     */
    public static void RedList(Async<List<RedBean>> async, final int status, String investAmount, String mindue, Async.TaskBack<List<RedBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<List<RedBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        map.put("status", status + "");
        map.put("investAmount", investAmount);
        map.put("mindue", mindue);
        async.task("http://server.stone-api.example/stone-rest/rest/user/getUserRedenvelope.json", map, ty, taskBack);
    }

    /**
     * Loads coupons usable for investing, as RedNew entries, with only the token.
     */
    public static void RedListNew(Async<List<RedNew>> async, Async.TaskBack<List<RedNew>> taskBack) {
        Type ty = new TypeToken<ExecResult<List<RedNew>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        async.task("http://server.stone-api.example/stone-rest/rest/user/getCouponsForInvest.json", map, ty, taskBack);
    }

    /**
     * The third RedList overload takes no filters and posts only the token to the same endpoint as
     * the filtered one, parsing RedHeadBean entries. Java picks among the overloads by argument
     * count and types.
     */
    public static void RedList(Async<List<RedHeadBean>> async, Async.TaskBack<List<RedHeadBean>> taskBack) {
        Type ty = new TypeToken<ExecResult<List<RedHeadBean>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getToken());
        async.task("http://server.stone-api.example/stone-rest/rest/user/getUserRedenvelope.json", map, ty, taskBack);
    }
}
