package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's logic: every path of unnamed.NetApi and cn.seldetix.app.net.task.Task, answered as ExecResult
 * JSON ({success, code, errorMsg, errorType, result}) from in-memory state loaded from standin/data.json. Pay orders
 * other than wallet pay stay unpaid (the pay SDK stand-in never pays, nor does the bank behind an SMS-confirmed card
 * payment), and an unpaid order does not count as bought. Tokens: none gives 21014, an unknown one 1111, one replaced
 * by a later login 2222.
 */
public class Backend {

    /** One HTTP answer. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A business error answered as ExecResult with this code. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();
    private static final long DAY = 86400000L;
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final JsonObject data;
    private final JsonArray projects;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> replaced = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, JsonArray> comments = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Random random = new Random();
    private long nextId = 10000;

    Backend() {
        data = JsonParser.parseReader(new InputStreamReader(Backend.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        projects = data.getAsJsonArray("projects").deepCopy();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("comments").entrySet()) {
            comments.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        }
        for (JsonElement seed : data.getAsJsonArray("users")) {
            JsonObject u = newUser(str(seed.getAsJsonObject(), "mobile"));
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject().entrySet()) {
                u.add(e.getKey(), e.getValue().deepCopy());
            }
            for (JsonElement c : u.getAsJsonArray("cards")) {
                c.getAsJsonObject().addProperty("id", nextId++);
            }
            JsonArray messages = u.getAsJsonArray("messages");
            u.add("messages", new JsonArray());
            for (JsonElement m : messages) {
                personalMessage(u, m.getAsJsonObject());
            }
        }
    }

    /** The SMS code last sent to this mobile (a login's or a card payment's) while it waits to be used. */
    synchronized String smsCode(String mobile) {
        return sent.get(mobile);
    }

    synchronized JsonObject user(String mobile) {
        return users.get(mobile);
    }

    synchronized JsonArray feedback() {
        return GSON.toJsonTree(feedback).getAsJsonArray();
    }

    synchronized Reply handle(String method, String host, String rawPath, String query, String contentType, byte[] body) {
        Map<String, String> q = new HashMap<>();
        Map<String, byte[]> upload = new HashMap<>();
        parseForm(query, q);
        boolean multipart = contentType != null && contentType.contains("boundary=");
        if (multipart) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), q, upload);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), q);
        }
        String path = rawPath == null ? "" : rawPath.replaceFirst("^/(stone-rest/rest/)?", "");
        if (Boolean.getBoolean("standin.log")) {
            System.out.println("[stand-in] " + method + " " + host + " " + path + " " + q.keySet());
        }
        JsonObject answer = new JsonObject();
        try {
            answer.add("result", GSON.toJsonTree(route(path, q, upload)));
            answer.addProperty("success", true);
            answer.addProperty("code", 0);
            answer.addProperty("errorMsg", "操作成功");
        } catch (Fail f) {
            answer.addProperty("success", false);
            answer.addProperty("code", f.code);
            answer.addProperty("errorMsg", f.getMessage());
            answer.addProperty("errorType", "BUSINESS");
        } catch (UnsupportedOperationException notFound) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                if (path.endsWith(f.getKey())) {
                    return new Reply(200, "image/png", f.getValue());
                }
            }
            if (path.matches("app/[^/]+\\.apk")) {
                return new Reply(200, "application/vnd.android.package-archive", apk(path));
            }
            if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
                return new Reply(200, "image/png", PIXEL);
            }
            System.err.println("[stand-in] no answer for " + method + " " + host + "/" + path);
            return new Reply(404, "text/plain", ("no stand-in answer for " + path).getBytes(StandardCharsets.UTF_8));
        }
        if (multipart) {
            // ApiRequest.postWithBuilder (the uploads) calls back only for an answer in the resText envelope; isEnc N
            // leaves it unencrypted.
            answer = obj("isEnc", "N", "resText", answer.toString());
        }
        return new Reply(200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object route(String p, Map<String, String> q, Map<String, byte[]> upload) {
        JsonElement fixed = data.getAsJsonObject("static").get(p);
        if (fixed != null) {
            return fixed;
        }
        long now = System.currentTimeMillis();
        JsonObject u;
        switch (p) {
            // ---- account ----
            case "user/getSmsCode.json": {
                String mobile = mobile(q.get("mobile"));
                smsCodes.put(mobile, sms(mobile));
                return "验证码已发送";
            }
            case "user/login.json": {
                String mobile = mobile(q.get("mobile"));
                if (smsCodes.get(mobile) == null || !smsCodes.get(mobile).equals(q.get("mobile_auth_code"))) {
                    throw new Fail(1, "验证码错误");
                }
                sent.remove(mobile, smsCodes.remove(mobile));
                u = users.containsKey(mobile) ? users.get(mobile) : newUser(mobile);
                return userBean(login(u));
            }
            case "user/logout.json":
                tokens.remove(str(me(q), "token"));
                return "";
            case "user/checkToken.json":
                return str(me(q), "token");
            case "user/userInfo.json":
            case "user/userAccountV2.json":
                return userBean(me(q));
            case "user/changeNickname.json":
                me(q).addProperty("nickname", need(q, "nickname", "昵称不能为空"));
                return "修改成功";
            case "user/uploadAvatar.json": {
                u = me(q);
                if (upload.isEmpty()) {
                    throw new Fail(1, "请选择头像");
                }
                String name = "avatar/" + u.get("id").getAsLong() + "_" + (nextId++) + ".png";
                files.put(name, upload.values().iterator().next());
                u.addProperty("avatar", name);
                return name;
            }
            case "user/updateAvatar.json":
                me(q).addProperty("avatar", need(q, "avatar", "头像不能为空"));
                return "修改成功";
            case "user/reportSuggest.json":
            case "user/reportSuggestWithoutPic.json": {
                JsonObject f = obj("content", need(q, "content", "请填写反馈内容"), "contactWay", q.get("contactWay"),
                        "mobile", str(me(q), "mobile"), "files", new ArrayList<>(upload.keySet()));
                feedback.add(f);
                return "提交成功";
            }
            case "user/setPayPasswrod.json":
                u = me(q);
                if (u.has("payPassword")) {
                    throw new Fail(1, "支付密码已设置");
                }
                u.addProperty("payPassword", need(q, "payPassword", "请输入支付密码"));
                return userBean(u);
            case "user/verifyPayPassword.json":
                checkPayPassword(me(q), q.get("payPassword"));
                return "验证成功";
            case "user/modifyPayPasswrod.json":
                u = me(q);
                checkPayPassword(u, q.get("old"));
                u.addProperty("payPassword", need(q, "newPassword", "请输入新支付密码"));
                return userBean(u);
            case "user/exitIdNo.json": {
                String idNo = need(q, "idNo", "请输入身份证号");
                u = me(q);
                for (JsonObject other : users.values()) {
                    if (other != u && idNo.equalsIgnoreCase(str(other, "idNo"))) {
                        throw new Fail(1, "该身份证号已被其他账户使用");
                    }
                }
                return "0";
            }
            case "user/redPoint.json":
            case "user/redPointV2.json":
                return "0,0,0," + count(me(q).getAsJsonArray("messages"), m -> i(m, "isRead") == 0) + "," + latestVersion();
            case "user/showParade.json":
                return obj("md5", "");
            case "user/appActivation.json":
            case "user/updateAndroidRegistrationId.json":
            case "user/userBehaviorStatistic.json":
            case "user/payStatusNotify.json":
                return "";
            case "message/getQRCode.json":
                // The address of the user's invite QR code picture.
                return str(data, "qrCodeUrl") + str(me(q), "mobile") + ".png";
            case "user/userInvitation.json":
                return page(me(q).getAsJsonArray("invitations"), q);
            // ---- projects ----
            case "project/queryInProgressProjectV3.json":
            case "project/queryInProgressProjectV6.json":
            case "project/queryInProgressProjectV7.json": {
                // V3 answers the project categories; V6 and V7 the recommended ones, which the list shows after them.
                boolean recommended = !p.endsWith("V3.json");
                List<JsonObject> categories = new ArrayList<>();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    JsonObject cat = c.getAsJsonObject().deepCopy();
                    if (cat.has("recommended") != recommended) {
                        continue;
                    }
                    if (cat.has("wallet")) {
                        JsonArray wallet = new JsonArray();
                        wallet.add(walletProject());
                        cat.add("spList", wallet);
                    } else {
                        // The sold-out and repaid sections (categoryId 2 and 3) list the projects of their status; the
                        // others their own projects on sale.
                        cat.add("spList", filter(projects, pr -> cat.has("status") ? i(pr, "status") == i(cat, "status")
                                : i(pr, "categoryId") == i(cat, "categoryId") && i(pr, "status") < 3, this::project));
                    }
                    categories.add(cat);
                }
                return categories;
            }
            case "project/queryRecommendProjectV3.json":
                for (JsonElement pr : projects) {
                    if (pr.getAsJsonObject().has("recommend") && i(pr.getAsJsonObject(), "able") > 0) {
                        return project(pr.getAsJsonObject());
                    }
                }
                return project(projects.get(0).getAsJsonObject());
            case "project/detailV2.json":
                return project(projectById(q.get("id")));
            case "project/moreProject.json":
                return page(filter(projects, pr -> String.valueOf(i(pr, "status")).equals(q.get("status")), this::project), q);
            case "project/projectChart.json": {
                JsonObject pr = projectById(q.get("projectId"));
                JsonArray chart = new JsonArray();
                chart.add(obj("day", 0, "rate", num(pr, "userInterest")));
                chart.add(obj("day", i(pr, "duration"), "rate", num(pr, "userInterest")));
                return chart.toString();
            }
            case "user/projectInvestLog.json": {
                List<JsonObject> log = new ArrayList<>();
                for (JsonObject other : users.values()) {
                    for (JsonElement r : other.getAsJsonArray("invests")) {
                        if (str(r.getAsJsonObject(), "projectId").equals(q.get("projectId")) && bought(r.getAsJsonObject())) {
                            log.add(obj("mobile", mask(str(other, "mobile")), "amount", num(r.getAsJsonObject(), "invSucc"),
                                    "addTime", (long) num(r.getAsJsonObject(), "addTime")));
                        }
                    }
                }
                log.sort((a, b) -> Long.compare(b.get("addTime").getAsLong(), a.get("addTime").getAsLong()));
                return page(GSON.toJsonTree(log).getAsJsonArray(), q);
            }
            case "user/subscribeProject.json":
            case "user/cwspRemind.json":
                projectById(q.get("projectId"));
                me(q).getAsJsonArray("subscriptions").add(q.get("projectId"));
                return "提醒设置成功";
            // ---- buying and paying ----
            case "project/investV2.json":
                return invest(q, now);
            case "user/walletRecharge.json": {
                u = me(q);
                double amount = amount(q.get("amount"));
                JsonObject card = bindCard(u, q);
                return order(u, "recharge", amount, card, now, null);
            }
            case "project/reapalSmsResend.json": {
                JsonObject o = order(q.get("rechargeNo"));
                if (!o.has("smsCode")) {
                    throw new Fail(1, "该订单无需短信确认");
                }
                o.addProperty("smsCode", sms(str(o, "smsMobile")));
                return "验证码已发送";
            }
            case "user/payWait.json":
            case "user/paySuccess.json":
            case "user/walletPaySuccess.json": {
                JsonObject o = order(q.get("rechargeNo"));
                if (!o.get("paid").getAsBoolean()) {
                    if (p.equals("user/payWait.json")) {
                        return "";
                    }
                    throw new Fail(1, "订单未支付");
                }
                return str(users.get(str(o, "mobile")), "token");
            }
            case "user/payWayList.json": {
                // The bound cards with the channel each was bound through, then the wallet (payChannel 3), as
                // BankChooseDialog lists them.
                u = me(q);
                JsonArray ways = u.getAsJsonArray("cards").deepCopy();
                if (ways.size() == 0) {
                    throw new Fail(21016, "未绑定任何银行卡");
                }
                ways.add(obj("payChannel", 3, "bankName", str(data.getAsJsonObject("walletProject"), "title"), "walletMoney", num(u, "wallet")));
                return ways;
            }
            case "user/queryBindBankCard.json": {
                JsonArray cards = me(q).getAsJsonArray("cards");
                if (cards.size() == 0) {
                    throw new Fail(21016, "未绑定任何银行卡");
                }
                return cards;
            }
            case "user/getAllBindCardInfo.json": {
                u = me(q);
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement c : u.getAsJsonArray("cards")) {
                    JsonObject card = c.getAsJsonObject();
                    double capital = sum(u.getAsJsonArray("invests"), r -> i(r, "status") == 1 && str(r, "cardNo").equals(str(card, "bankCardNo")), "invSucc");
                    double wait = sum(u.getAsJsonArray("invests"), r -> i(r, "status") == 1 && str(r, "cardNo").equals(str(card, "bankCardNo")), "waitInterest");
                    JsonObject info = obj("id", card.get("id"), "bankName", str(card, "bankName"), "bankCode", str(card, "bankCode"),
                            "bankCardNo", str(card, "bankCardNo"), "withdrawableMoney", num(u, "wallet"), "capitalMoney", capital,
                            "waitMoney", wait, "withdrawingMoney", num(u, "withdrawing"), "walletTotle", num(u, "wallet"));
                    info.add("payWayList", data.getAsJsonArray("payWays"));
                    list.add(info);
                }
                return list;
            }
            case "user/unBindBankCard.json":
            case "user/unBindBankCardV2.json": {
                u = me(q);
                JsonObject card = card(u, q.get("bankId"));
                if (sum(u.getAsJsonArray("invests"), r -> i(r, "status") == 1 && str(r, "cardNo").equals(str(card, "bankCardNo")), "invSucc") > 0) {
                    throw new Fail(1, "此卡持有本金，请到期回款后再解除绑定");
                }
                u.getAsJsonArray("cards").remove(card);
                return "解绑成功";
            }
            case "user/getBankAddress.json":
                return bank(need(q, "bankCardNo", "请输入银行卡号"), null);
            case "user/bindBranchBankName.json": {
                u = me(q);
                for (JsonElement c : u.getAsJsonArray("cards")) {
                    if (str(c.getAsJsonObject(), "bankCardNo").equals(q.get("bankCardNo"))) {
                        for (String k : new String[]{"bankAddress", "area", "areaId"}) {
                            c.getAsJsonObject().addProperty(k, q.get(k));
                        }
                        return "";
                    }
                }
                throw new Fail(1, "未找到该银行卡");
            }
            case "user/getAddressByParentId.json":
                return filter(data.getAsJsonArray("cities"), c -> str(c, "parentId").equals(q.getOrDefault("parentId", "0")), c -> c);
            // ---- records and assets ----
            case "user/queryInvestDetailV2.json":
                return filter(me(q).getAsJsonArray("invests"), r -> i(r, "status") != 4, r -> r);
            case "user/queryInvestFinishDetailV2.json":
                return filter(me(q).getAsJsonArray("invests"), r -> i(r, "status") == 4, r -> r);
            case "user/dueDetail.json":
                return dueDetail(me(q), q.get("investDetailId"));
            case "user/changeRepaymentWay.json": {
                JsonObject r = invest(me(q), q.get("dueDetailId"));
                r.addProperty("toWallet", 1 - i(r, "toWallet"));
                return "修改成功";
            }
            case "user/allInterestDetail.json":
            case "user/allWaitInterestDetail.json": {
                boolean done = p.equals("user/allInterestDetail.json");
                JsonArray list = filter(me(q).getAsJsonArray("invests"), r -> i(r, "status") == (done ? 4 : 1), r -> {
                    JsonObject row = r.deepCopy();
                    row.addProperty("fundInterest", num(r, "waitInterest"));
                    return row;
                });
                JsonObject income = obj("allInterest", sum(list, r -> true, "waitInterest"));
                income.add("ddbList", page(list, q));
                return income;
            }
            case "user/investStatistics.json":
                u = me(q);
                return obj("dueDapital", money(sum(u.getAsJsonArray("invests"), r -> i(r, "status") == 1, "invSucc")),
                        "dueInterest", money(sum(u.getAsJsonArray("invests"), r -> i(r, "status") == 1, "waitInterest")));
            case "user/userAccountAssets.json": {
                u = me(q);
                JsonArray inv = u.getAsJsonArray("invests");
                double capital = sum(inv, r -> i(r, "status") == 1, "invSucc"), interest = sum(inv, r -> i(r, "status") == 1, "waitInterest");
                return obj("id", u.get("id"), "accountTotal", capital + interest + num(u, "wallet"), "waitCapital", capital,
                        "waitInterest", interest, "waitAmount", capital + interest, "handOutWallet", num(u, "wallet"),
                        "handOutCapitail", sum(inv, r -> i(r, "status") == 4, "invSucc"),
                        "totalInvestCapital", sum(inv, r -> i(r, "status") == 1 || i(r, "status") == 4, "invSucc"),
                        "totalInvestInterest", sum(inv, r -> i(r, "status") == 4, "waitInterest"),
                        "totalUnreadCoupons", count(u.getAsJsonArray("coupons"), c -> usable(c, now)));
            }
            case "user/userStoneMoneyDetail.json":
                return page(me(q).getAsJsonArray("pointLog"), q);
            // ---- wallet ----
            case "user/myWallet.json":
                u = me(q);
                return obj("walletTotle", num(u, "wallet"), "walletInterestTotle", sum(u.getAsJsonArray("walletLog"), w -> i(w, "type") == 3, "value"),
                        "yesterdayInterestRate", num(data, "walletRate"), "firstRecharge", u.getAsJsonArray("walletLog").size() == 0 ? 1 : 0);
            case "user/walletDetail.json":
            case "user/walletInterestDetail.json": {
                String type = p.equals("user/walletInterestDetail.json") ? "3" : q.getOrDefault("type", "0");
                return page(filter(me(q).getAsJsonArray("walletLog"), w -> type.equals("0") || str(w, "type").equals(type), w -> w), q);
            }
            case "user/toWallet.json":
                u = me(q);
                u.addProperty("toWallet", 1 - i(u, "toWallet"));
                return i(u, "toWallet");
            case "user/preWithdrawal.json":
                u = me(q);
                card(u, q.get("bankId"));
                return obj("walletTotle", num(u, "wallet"), "mostWithdrawal", num(u, "wallet"),
                        "withdrawalCount", Math.max(0, i(data, "freeWithdrawals") - count(u.getAsJsonArray("walletLog"), w -> i(w, "type") == 2 && str(w, "title").equals("提现"))));
            case "user/walletWithdrawal.json": {
                u = me(q);
                card(u, q.get("bankId"));
                double amount = amount(q.get("amount"));
                if (amount > num(u, "wallet")) {
                    throw new Fail(1, "可提现金额不足");
                }
                walletChange(u, 2, "提现", -amount, now);
                u.addProperty("withdrawing", num(u, "withdrawing") + amount);
                return "提现申请已提交";
            }
            // ---- coupons ----
            case "user/getAllUserRedEnvelope.json":
                return categories(me(q), "red", now);
            case "user/getAllUserInviteCashCoupons.json":
                return categories(me(q), "cash", now);
            case "user/getAllUserInterestCoupon.json":
                return categories(me(q), "interest", now);
            case "user/getUserRedenvelope.json": {
                JsonArray red = filter(me(q).getAsJsonArray("coupons"), c -> str(c, "kind").equals("red") && usable(c, now), c -> c);
                return q.containsKey("status") ? red : Collections.singletonList(obj("lists", red));
            }
            case "user/getCouponsForInvest.json":
                return filter(me(q).getAsJsonArray("coupons"), c -> !str(c, "kind").equals("cash") && usable(c, now), c -> {
                    JsonObject r = c.deepCopy();
                    r.addProperty("categoryId", str(c, "kind").equals("red") ? 2 : 1);
                    r.addProperty("valiteTime", (long) num(c, "addTime"));
                    return r;
                });
            case "user/checkNewCoupon.json": {
                JsonArray coupons = me(q).getAsJsonArray("coupons");
                return count(coupons, c -> str(c, "kind").equals("red") && usable(c, now)) + ","
                        + count(coupons, c -> str(c, "kind").equals("interest") && usable(c, now)) + ","
                        + count(coupons, c -> str(c, "kind").equals("cash") && usable(c, now));
            }
            case "project/CashCouponToWallet.json": {
                u = me(q);
                JsonObject c = coupon(u, q.get("cashCouponId"), "cash", now);
                c.addProperty("status", 1);
                walletChange(u, 1, "现金券兑换", num(c, "amount"), now);
                return "兑换成功";
            }
            // ---- messages and comments ----
            case "message/getMessage.json": {
                u = meOrNull(q);
                JsonArray read = u == null ? new JsonArray() : u.getAsJsonArray("readNotices");
                return page(filter(data.getAsJsonArray("notices"), m -> str(m, "type").equals(q.get("type")), m -> {
                    JsonObject r = m.deepCopy();
                    r.addProperty("isRead", read.contains(m.get("id")) ? 1 : 0);
                    return r;
                }), q);
            }
            case "message/detail.json":
                for (JsonElement m : data.getAsJsonArray("notices")) {
                    for (JsonElement pm : m.getAsJsonObject().getAsJsonArray("pmList")) {
                        if (str(pm.getAsJsonObject(), "id").equals(q.get("id"))) {
                            u = meOrNull(q);
                            if (u != null && !u.getAsJsonArray("readNotices").contains(m.getAsJsonObject().get("id"))) {
                                u.getAsJsonArray("readNotices").add(m.getAsJsonObject().get("id"));
                            }
                            // mpraiseCount: the asking user's own praise of it.
                            JsonObject mine = pm.getAsJsonObject().deepCopy();
                            mine.addProperty("mpraiseCount", u != null && u.getAsJsonArray("praised").contains(mine.get("id")) ? 1 : 0);
                            return mine;
                        }
                    }
                }
                throw new Fail(1, "消息不存在");
            case "user/personalMessage.json":
                return page(me(q).getAsJsonArray("messages"), q);
            case "user/personalMessageDetail.json": {
                JsonObject m = message(me(q), q.get("mid"));
                m.addProperty("isRead", 1);
                return m;
            }
            case "user/deletePersonalMessage.json":
                u = me(q);
                u.getAsJsonArray("messages").remove(message(u, q.get("mid")));
                return "删除成功";
            case "message/getHistoryEvent.json":
                return page(data.getAsJsonArray("events"), q);
            case "message/bannerList.json":
                return filter(data.getAsJsonArray("banners"), b -> str(b, "position").equals(q.get("position")), b -> b);
            case "message/getPopupAndSuspend.json": {
                JsonObject sav = new JsonObject();
                sav.add("sAdvPopup", first(data.getAsJsonArray("popups"), q.get("pos")));
                sav.add("sAdvSuspend", first(data.getAsJsonArray("suspends"), q.get("pos")));
                return sav;
            }
            case "user/commentList.json":
                return page(comments.computeIfAbsent(q.getOrDefault("msgId", ""), k -> new JsonArray()), q);
            case "user/mComment.json": {
                u = me(q);
                String content = need(q, "content", "评论内容不能为空");
                notice(q.get("msgId"));
                JsonArray list = comments.computeIfAbsent(q.get("msgId"), k -> new JsonArray());
                JsonArray newer = new JsonArray();
                newer.add(obj("username", u.has("nickname") ? str(u, "nickname") : mask(str(u, "mobile")), "content", content, "addTime", now));
                newer.addAll(list);
                comments.put(q.get("msgId"), newer);
                return "评论成功";
            }
            case "user/mPraise.json": {
                u = me(q);
                JsonObject pm = notice(q.get("msgId"));
                JsonArray praised = u.getAsJsonArray("praised");
                // A second praise takes it back; the app turns its icon on only for "点赞成功！".
                if (praised.remove(pm.get("id"))) {
                    pm.addProperty("praiseCount", i(pm, "praiseCount") - 1);
                    return "取消点赞成功！";
                }
                praised.add(pm.get("id"));
                pm.addProperty("praiseCount", i(pm, "praiseCount") + 1);
                return "点赞成功！";
            }
            // ---- sign-in, points and VIP ----
            case "app-coin/checkUserSignStatus":
                return signedOn(me(q), LocalDate.now()) ? "1" : "0";
            case "app-coin/dailySign":
                return sign(me(q), now);
            case "app-coin/getUserDailySignValue": {
                u = me(q);
                LocalDate today = LocalDate.now();
                int streak = streak(u, today.minusDays(1));
                boolean signed = signedOn(u, today);
                return obj("jfYesterday", signedOn(u, today.minusDays(1)) ? signJf(streak) : 0,
                        "jfToday", signJf(signed ? streak(u, today) : streak + 1),
                        "jfTomorrow", signJf((signed ? streak(u, today) : streak + 1) + 1), "jfTotal", i(u, "jf"));
            }
            case "app-coin/getUserMonthlySignInfo": {
                u = me(q);
                List<Long> days = new ArrayList<>();
                for (JsonElement d : u.getAsJsonArray("signDays")) {
                    LocalDate day = LocalDate.ofEpochDay(d.getAsLong());
                    if (String.valueOf(day.getYear()).equals(q.get("year")) && String.valueOf(day.getMonthValue()).equals(q.get("month"))) {
                        days.add(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                    }
                }
                return obj("signDateList", days, "eventMap", new JsonObject());
            }
            case "app-coin/getVipHomepageBean":
                return obj("userVipLevelBean", obj("vipLevel", vip(me(q)).get("level")));
            case "user/getUserVipInfo.json": {
                u = me(q);
                JsonObject level = vip(u);
                JsonObject next = level;
                for (JsonElement l : data.getAsJsonArray("vipLevels")) {
                    if (i(l.getAsJsonObject(), "grow") > i(u, "grow")) {
                        next = l.getAsJsonObject();
                        break;
                    }
                }
                return obj("name", str(level, "name"), "nickname", u.has("nickname") ? str(u, "nickname") : mask(str(u, "mobile")),
                        "missionName", str(data, "missionName"), "vipLevel", i(level, "level"), "jfVal", i(u, "jf"),
                        "growVal", i(u, "grow"), "growValTotal", i(next, "grow"));
            }
            case "user/getExchangeList.json":
                me(q);
                return data.getAsJsonArray("exchanges");
            case "user/getUserVipMissions.json":
                u = me(q);
                JsonObject user = u;
                return filter(data.getAsJsonArray("missions"), m -> true, m -> {
                    JsonObject r = m.deepCopy();
                    r.addProperty("status", missionDone(user, str(m, "rule")) ? 1 : 0);
                    return r;
                });
            case "user/claimExchange.json": {
                u = me(q);
                JsonObject item = byId(data.getAsJsonArray("exchanges"), q.get("id"), "兑换项不存在");
                if (i(vip(u), "level") < 1) {
                    throw new Fail(1, "升级到vip1可兑换");
                }
                if (i(u, "jf") < i(item, "jfVal")) {
                    throw new Fail(1, "积分不足");
                }
                points(u, -i(item, "jfVal"), "兑换" + str(item.getAsJsonObject("coupon"), "title"), now);
                addCoupon(u, item.getAsJsonObject("coupon"), now);
                u.getAsJsonArray("exchangeLog").add(obj("title", str(item.getAsJsonObject("coupon"), "title"), "jfVal", i(item, "jfVal"), "addTime", now));
                return "兑换成功";
            }
            case "user/getExchangeLog.json":
                return groups(me(q).getAsJsonArray("exchangeLog"));
            case "user/getWeeklyAward.json": {
                u = me(q);
                JsonArray claimed = u.getAsJsonArray("weeklyClaims");
                String week = week();
                return filter(data.getAsJsonArray("weeklyAwards"), a -> true, a -> {
                    JsonObject r = a.deepCopy();
                    r.addProperty("claimed", claimed.contains(GSON.toJsonTree(week + ":" + str(a, "id"))) ? 1 : 0);
                    return r;
                });
            }
            case "user/claimWeeklyAward.json": {
                u = me(q);
                JsonObject award = byId(data.getAsJsonArray("weeklyAwards"), q.get("id"), "奖励不存在");
                JsonElement key = GSON.toJsonTree(week() + ":" + str(award, "id"));
                if (i(vip(u), "level") < 1) {
                    throw new Fail(1, "升级到vip1可领取");
                }
                if (u.getAsJsonArray("weeklyClaims").contains(key)) {
                    throw new Fail(1, "本周已领取");
                }
                u.getAsJsonArray("weeklyClaims").add(key);
                if (award.has("coupon")) {
                    addCoupon(u, award.getAsJsonObject("coupon"), now);
                } else {
                    points(u, i(award, "jf"), "周奖励" + str(award, "name"), now);
                }
                u.getAsJsonArray("weeklyLog").add(obj("title", str(award, "name"), "addTime", now));
                return "领取成功";
            }
            case "user/getWeeklyAwardClaimLog.json":
                return groups(me(q).getAsJsonArray("weeklyLog"));
            // ---- app ----
            case "message/checkVersionV2.json":
            case "user/checkVersion.json": {
                JsonArray versions = data.getAsJsonArray("versions");
                JsonObject latest = versions.get(versions.size() - 1).getAsJsonObject();
                boolean v2 = p.startsWith("message/");
                if (v2 ? compareVersions(q.getOrDefault("versionName", "0"), str(latest, "version")) >= 0
                        : Long.parseLong(q.getOrDefault("versionCode", "0")) >= i(latest, "versionCode")) {
                    throw new Fail(21015, "当前已是最新版本");
                }
                if (v2) {
                    // a release the client skipped that was forced makes this update forced too
                    latest = latest.deepCopy();
                    for (JsonElement v : versions) {
                        if (i(v.getAsJsonObject(), "upgradeType") == 2 && compareVersions(q.getOrDefault("versionName", "0"), str(v.getAsJsonObject(), "version")) < 0) {
                            latest.addProperty("upgradeType", 2);
                        }
                    }
                }
                return v2 ? latest : obj("versionCode", latest.get("versionCode"), "versionName", str(latest, "version"),
                        "type", latest.get("upgradeType"), "url", str(latest, "appUrl"), "md5", "", "versionDesc", str(latest, "versionDesc"));
            }
            case "api/rcloud/kfToken":
                return "kf-" + q.getOrDefault("uid", "0") + "-" + UUID.randomUUID();
            default:
                throw new UnsupportedOperationException(p);
        }
    }

    // ---------------------------------------------------------------- users and tokens

    private JsonObject newUser(String mobile) {
        JsonObject u = obj("id", nextId++, "mobile", mobile, "wallet", 0, "withdrawing", 0, "jf", 0, "grow", 0, "toWallet", 0, "addTime", System.currentTimeMillis());
        for (String list : new String[]{"cards", "invests", "coupons", "messages", "pointLog", "walletLog", "signDays", "invitations",
                "readNotices", "praised", "exchangeLog", "weeklyClaims", "weeklyLog", "subscriptions"}) {
            u.add(list, new JsonArray());
        }
        for (JsonElement c : data.getAsJsonArray("newUserCoupons")) {
            addCoupon(u, c.getAsJsonObject(), System.currentTimeMillis());
        }
        for (JsonElement m : data.getAsJsonArray("welcomeMessages")) {
            personalMessage(u, m.getAsJsonObject().deepCopy());
        }
        users.put(mobile, u);
        return u;
    }

    /** A new token for the user; the one it replaces answers "logged in elsewhere" (2222). */
    private JsonObject login(JsonObject u) {
        if (u.has("token")) {
            tokens.remove(str(u, "token"));
            replaced.put(str(u, "token"), str(u, "mobile"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        tokens.put(token, str(u, "mobile"));
        return u;
    }

    private JsonObject meOrNull(Map<String, String> q) {
        String token = q.get("token");
        if (token == null || token.isEmpty() || "null".equals(token)) {
            return null;
        }
        if (replaced.containsKey(token)) {
            throw new Fail(2222, "您的账号在其他设备上登录");
        }
        if (!tokens.containsKey(token)) {
            throw new Fail(1111, "登录信息失效，请重新登录");
        }
        return users.get(tokens.get(token));
    }

    private JsonObject me(Map<String, String> q) {
        JsonObject u = meOrNull(q);
        if (u == null) {
            throw new Fail(21014, "Token失效");
        }
        return u;
    }

    private JsonObject userBean(JsonObject u) {
        JsonArray inv = u.getAsJsonArray("invests");
        boolean auth = u.has("idNo");
        return obj("id", u.get("id"), "mobile", str(u, "mobile"), "username", str(u, "mobile"), "token", str(u, "token"),
                "cardNoAuth", auth ? 1 : 0, "realNameAuth", auth ? "1" : "0", "realName", u.has("realName") ? str(u, "realName") : "",
                "cardNo", auth ? str(u, "idNo").replaceAll("(?<=.{4}).(?=.{4})", "*") : "", "payPassword", u.has("payPassword") ? "1" : "0",
                "avatar", u.has("avatar") ? str(u, "avatar") : "", "wStatus", 1, "toWallet", i(u, "toWallet"), "walletTotle", num(u, "wallet"),
                "pmCount", count(inv, r -> i(r, "status") == 1 || i(r, "status") == 4),
                "allInterest", sum(inv, r -> i(r, "status") == 4, "waitInterest"), "currentInterest", sum(inv, r -> i(r, "status") == 1, "waitInterest"),
                "dueSumCapital", sum(inv, r -> i(r, "status") == 1, "invSucc"), "dueSumInterest", sum(inv, r -> i(r, "status") == 1, "waitInterest"));
    }

    private void checkPayPassword(JsonObject u, String password) {
        if (!u.has("payPassword")) {
            throw new Fail(1, "尚未设置支付密码");
        }
        if (!str(u, "payPassword").equals(password)) {
            throw new Fail(1, "支付密码错误");
        }
    }

    // ---------------------------------------------------------------- projects, orders and cards

    private JsonObject projectById(String id) {
        return byId(projects, id, "项目不存在");
    }

    private JsonObject project(JsonObject pr) {
        JsonObject r = pr.deepCopy();
        long now = System.currentTimeMillis();
        r.addProperty("percent", Math.floor((num(pr, "amount") - num(pr, "able")) * 10000 / num(pr, "amount")) / 100);
        r.addProperty("currentSystemTime", now);
        r.addProperty("startTime", now - (long) num(pr, "startDays") * DAY);
        r.addProperty("endTime", now + (long) num(pr, "endDays") * DAY);
        long buyers = i(pr, "investTimes");
        for (JsonObject u : users.values()) {
            buyers += count(u.getAsJsonArray("invests"), x -> str(x, "projectId").equals(str(pr, "id")) && bought(x));
        }
        r.addProperty("investTimes", buyers);
        return r;
    }

    /** The wallet as the project list carries it (id -1 and clickAction 1 open ProjectDetailFragment), at the wallet's rate. */
    private JsonObject walletProject() {
        JsonObject w = data.getAsJsonObject("walletProject").deepCopy();
        w.addProperty("userInterest", num(data, "walletRate"));
        return w;
    }

    /** A purchase that counts as bought: paid (1) or repaid (4), not one still waiting for its payment. */
    private static boolean bought(JsonObject record) {
        return i(record, "status") == 1 || i(record, "status") == 4;
    }

    /**
     * project/investV2.json: the amount rules of ResultCode, the coupons, the order; the remaining amount drops and the
     * coupons are used once it is paid. The same order sent again with its SMS code confirms a card payment.
     */
    private JsonObject invest(Map<String, String> q, long now) {
        JsonObject u = meOrNull(q);
        if (u == null) {
            String mobile = mobile(q.get("mobile"));
            u = login(users.containsKey(mobile) ? users.get(mobile) : newUser(mobile));
        }
        JsonObject pending = isEmpty(q.get("rechargeNo")) ? null : orders.get(q.get("rechargeNo"));
        if (pending != null && pending.has("smsCode") && str(pending, "mobile").equals(str(u, "mobile"))) {
            return confirm(pending, q.get("validatecode"));
        }
        JsonObject pr = projectById(q.get("id"));
        long amount;
        try {
            amount = Long.parseLong(q.getOrDefault("amount", "").trim());
        } catch (NumberFormatException e) {
            throw new Fail(21018, "投资金额必须为数字");
        }
        long min = i(pr, "moneyMin"), max = i(pr, "moneyMax");
        if (i(pr, "status") != 2 || i(pr, "able") <= 0) {
            throw new Fail(1, "项目已售罄");
        }
        if (amount < min) {
            throw new Fail(21021, "投资金额不能小于最小投资金额");
        }
        if (max > 0 && amount > max || amount > i(pr, "able")) {
            throw new Fail(21020, "投资金额不能大于最大投资金额");
        }
        if (amount % (i(pr, "moneyType") == 1 ? 100 : min) != 0) {
            throw new Fail(21019, "投资金额必须为最小投资金额的整数倍");
        }
        if (i(pr, "firstInvest") == 1 && count(u.getAsJsonArray("invests"), Backend::bought) > 0) {
            throw new Fail(21025, "您已经购买过，不能再投资新人特惠标！");
        }
        double pay = amount;
        JsonObject red = null, interest = null;
        if (!isEmpty(q.get("redpackets"))) {
            red = coupon(u, q.get("redpackets"), "red", now);
            if (amount < num(red, "minInvest") || i(pr, "duration") < i(red, "minDue")) {
                throw new Fail(1, "该红包不满足使用条件");
            }
            pay = amount - num(red, "amount");
        }
        if (!isEmpty(q.get("interestCoupon"))) {
            interest = coupon(u, q.get("interestCoupon"), "interest", now);
            if (amount < num(interest, "minInvest") || i(pr, "duration") < i(interest, "minDue")) {
                throw new Fail(1, "该加息券不满足使用条件");
            }
        }
        boolean wallet = "3".equals(q.get("payWay"));
        if (wallet && pay > num(u, "wallet")) {
            throw new Fail(1, "钱包余额不足");
        }
        JsonObject card = wallet ? null : bindCard(u, q);
        JsonObject result = order(u, "invest", pay, card, now, pr);
        JsonObject record = obj("id", nextId++, "investDetailId", nextId++, "projectId", pr.get("id"), "projectTitle", str(pr, "title"),
                "invSucc", amount, "userInterest", num(pr, "userInterest") + (interest == null ? 0 : num(interest, "interestRate")),
                "waitInterest", Math.round(amount * (num(pr, "userInterest") + (interest == null ? 0 : num(interest, "interestRate"))) * i(pr, "duration") / 365.0) / 100.0,
                "addTime", now, "dueDay", i(pr, "duration"), "interestDesc", "年化", "termType", 1, "status", 5, "statusDesc", "正在支付",
                "rechargeNo", str(result, "rechargeNo"), "fromWallet", wallet ? 1 : 0, "toWallet", i(u, "toWallet"),
                "bankName", card == null ? "" : str(card, "bankName"), "bankCode", card == null ? "" : str(card, "bankCode"),
                "cardNo", card == null ? "" : str(card, "bankCardNo"));
        u.getAsJsonArray("invests").add(record);
        JsonArray coupons = new JsonArray();
        for (JsonObject c : new JsonObject[]{red, interest}) {
            if (c != null) {
                coupons.add(c.get("id"));
            }
        }
        orders.get(str(result, "rechargeNo")).add("coupons", coupons);
        if (wallet) {
            walletChange(u, 2, "购买" + str(pr, "title"), -pay, now);
            paid(orders.get(str(result, "rechargeNo")));
        }
        personalMessage(u, obj("content", "您购买" + str(pr, "title") + " " + amount + "元的订单已提交", "action", 0));
        return result;
    }

    /**
     * A pay order. Its way follows the order and the card: wallet pay (3) for a purchase without a card, settled by the
     * caller; the pay SDK (6) for a recharge; else the channel the card was bound through: the pay SDK (6), which leaves
     * it unpaid, or the SMS-confirmed card payment (5), whose code goes to the card's mobile (showBox 1).
     */
    private JsonObject order(JsonObject u, String kind, double amount, JsonObject card, long now, JsonObject pr) {
        String no = (kind.equals("invest") ? "BCIN" : "BCRC") + now + (nextId++);
        JsonObject o = obj("rechargeNo", no, "mobile", str(u, "mobile"), "kind", kind, "amount", amount, "paid", false);
        orders.put(no, o);
        int payWay = !kind.equals("invest") ? 6 : card == null ? 3 : i(card, "payChannel");
        if (payWay == 5) {
            o.addProperty("smsMobile", str(card, "mobile"));
            o.addProperty("smsCode", sms(str(card, "mobile")));
        }
        JsonObject answer = obj("rechargeNo", no, "id", u.get("id"), "token", str(u, "token"), "addTime", now, "payWay", payWay,
                "errorCode", "0000", "errorMsg", "", "showBox", payWay == 5 ? 1 : 0, "bankType", card == null ? "" : str(card, "bankType"),
                "requestid", no, "yTPayNotify", "https://api.lending.example/pay/notify/" + no,
                "riskItem", obj("user_info_mercht_userno", u.get("id"), "user_info_bind_phone", str(u, "mobile"),
                        "frms_ware_category", "2009", "goods_name", pr == null ? "钱包充值" : str(pr, "title")).toString());
        o.add("answer", answer.deepCopy());
        return answer;
    }

    /** An SMS-confirmed card payment's code: a wrong one is refused; the right one goes to the bank, which leaves it unpaid. */
    private JsonObject confirm(JsonObject o, String code) {
        if (!str(o, "smsCode").equals(code)) {
            throw new Fail(1, "验证码错误");
        }
        sent.remove(str(o, "smsMobile"), str(o, "smsCode"));
        o.remove("smsCode");
        JsonObject answer = o.getAsJsonObject("answer").deepCopy();
        answer.addProperty("showBox", 0);
        answer.addProperty("errorCode", "9999");
        answer.addProperty("errorMsg", "银行卡扣款未成功，订单未支付");
        return answer;
    }

    private JsonObject order(String rechargeNo) {
        JsonObject o = orders.get(rechargeNo);
        if (o == null) {
            throw new Fail(1, "订单不存在");
        }
        return o;
    }

    /** A paid order: its purchase counts as bought, the project's remaining amount drops, its coupons are used. */
    private void paid(JsonObject o) {
        o.addProperty("paid", true);
        JsonObject u = users.get(str(o, "mobile"));
        for (JsonElement r : u.getAsJsonArray("invests")) {
            if (str(r.getAsJsonObject(), "rechargeNo").equals(str(o, "rechargeNo"))) {
                r.getAsJsonObject().addProperty("status", 1);
                r.getAsJsonObject().addProperty("statusDesc", "购买成功");
                JsonObject pr = projectById(str(r.getAsJsonObject(), "projectId"));
                pr.addProperty("able", i(pr, "able") - i(r.getAsJsonObject(), "invSucc"));
                if (i(pr, "able") == 0) {
                    pr.addProperty("status", 3);
                }
            }
        }
        if (o.has("coupons")) {
            for (JsonElement id : o.getAsJsonArray("coupons")) {
                byId(u.getAsJsonArray("coupons"), id.getAsString(), "优惠券不存在").addProperty("status", 1);
            }
        }
    }

    /** The card the request pays with: a bound one, or bound now from the form (card number, name, ID number). */
    private JsonObject bindCard(JsonObject u, Map<String, String> q) {
        String no = q.get("bankCardNo");
        if (isEmpty(no)) {
            JsonArray cards = u.getAsJsonArray("cards");
            if (cards.size() == 0) {
                throw new Fail(21016, "未绑定任何银行卡");
            }
            return cards.get(0).getAsJsonObject();
        }
        for (JsonElement c : u.getAsJsonArray("cards")) {
            if (str(c.getAsJsonObject(), "bankCardNo").equals(no)) {
                return c.getAsJsonObject();
            }
        }
        if (!no.matches("\\d{12,19}")) {
            throw new Fail(21022, "银行卡号格式不正确");
        }
        String idNo = u.has("idNo") ? str(u, "idNo") : q.getOrDefault("cardNo", "");
        if (!idNo.matches("\\d{17}[\\dXx]")) {
            throw new Fail(21017, "身份证号码格式不正确");
        }
        String name = u.has("realName") ? str(u, "realName") : need(q, "realName", "请输入真实姓名");
        u.addProperty("idNo", idNo);
        u.addProperty("realName", name);
        JsonObject card = bank(no, q.get("bankType"));
        card.addProperty("id", nextId++);
        card.addProperty("bankCardNo", no);
        card.addProperty("acctName", name);
        card.addProperty("idNo", idNo);
        card.addProperty("mobile", isEmpty(q.get("mobile")) ? str(u, "mobile") : q.get("mobile"));
        // bound with a pay SDK payment, so its orders go to the pay SDK (BankChooseDialog reads 3 and 4 as the wallet and a new card)
        card.addProperty("payChannel", 6);
        card.addProperty("payType", "2");
        u.getAsJsonArray("cards").add(card);
        return card;
    }

    /** The bank of a card number (by its first digits) or of a bank code. */
    private JsonObject bank(String cardNo, String bankType) {
        for (JsonElement b : data.getAsJsonArray("banks")) {
            JsonObject bank = b.getAsJsonObject();
            if (cardNo.startsWith(str(bank, "bin")) || str(bank, "bankCode").equals(bankType)) {
                JsonObject r = bank.deepCopy();
                r.remove("bin");
                r.addProperty("bankType", str(bank, "bankCode"));
                return r;
            }
        }
        throw new Fail(1, "暂不支持该银行卡");
    }

    private JsonObject card(JsonObject u, String id) {
        return byId(u.getAsJsonArray("cards"), id, "银行卡不存在");
    }

    private JsonObject invest(JsonObject u, String detailId) {
        for (JsonElement r : u.getAsJsonArray("invests")) {
            if (str(r.getAsJsonObject(), "investDetailId").equals(detailId) || str(r.getAsJsonObject(), "id").equals(detailId)) {
                return r.getAsJsonObject();
            }
        }
        throw new Fail(1, "投资记录不存在");
    }

    private JsonObject dueDetail(JsonObject u, String detailId) {
        JsonObject r = invest(u, detailId);
        boolean done = i(r, "status") == 4;
        JsonObject due = obj("dueDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format((long) num(r, "addTime") + i(r, "dueDay") * DAY),
                "dueAmount", money(num(r, "invSucc") + num(r, "waitInterest")), "status", done ? 2 : 1, "statusDesc", done ? "已回款" : "待回款");
        JsonObject bean = obj("projectId", r.get("projectId"), "projectTitle", str(r, "projectTitle"), "toWallet", i(r, "toWallet"),
                "fromWallet", i(r, "fromWallet"), "fromWalletTip", "使用钱包购买的项目到期回款至钱包", "bankCode", str(r, "bankCode"),
                "cardNo", str(r, "cardNo"), "moneyStatus", i(r, "toWallet") == 1 ? "到期回款至钱包" : "到期回款至银行卡");
        bean.add("dueBeanList", GSON.toJsonTree(Collections.singletonList(due)));
        return bean;
    }

    private void walletChange(JsonObject u, int type, String title, double value, long now) {
        u.addProperty("wallet", num(u, "wallet") + value);
        u.getAsJsonArray("walletLog").add(obj("type", type, "title", title, "value", value, "addTime", now, "status", 1, "payStatus", 1));
    }

    // ---------------------------------------------------------------- coupons, messages, points

    private void addCoupon(JsonObject u, JsonObject template, long now) {
        JsonObject c = template.deepCopy();
        c.addProperty("id", nextId++);
        c.addProperty("userId", u.get("id").getAsLong());
        c.addProperty("status", 0);
        c.addProperty("addTime", now);
        c.addProperty("createTime", now);
        c.addProperty("expireTime", now + i(template, "days") * DAY);
        u.getAsJsonArray("coupons").add(c);
    }

    private static boolean usable(JsonObject c, long now) {
        return i(c, "status") == 0 && num(c, "expireTime") > now;
    }

    private JsonObject coupon(JsonObject u, String id, String kind, long now) {
        JsonObject c = byId(u.getAsJsonArray("coupons"), id, "优惠券不存在");
        if (!str(c, "kind").equals(kind) || !usable(c, now)) {
            throw new Fail(1, "该优惠券不可用");
        }
        return c;
    }

    /** Category 0 holds the usable coupons of this kind, category 1 the used and expired ones (status 2 once expired). */
    private List<JsonObject> categories(JsonObject u, String kind, long now) {
        for (JsonElement c : u.getAsJsonArray("coupons")) {
            if (i(c.getAsJsonObject(), "status") == 0 && num(c.getAsJsonObject(), "expireTime") <= now) {
                c.getAsJsonObject().addProperty("status", 2);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (int cat = 0; cat < 2; cat++) {
            boolean open = cat == 0;
            JsonObject category = obj("categoryId", cat, "categoryName", open ? "可使用" : "已使用/已过期", "categoryDesc", "");
            category.add("couponList", filter(u.getAsJsonArray("coupons"), c -> str(c, "kind").equals(kind) && (i(c, "status") == 0) == open, c -> c));
            list.add(category);
        }
        return list;
    }

    private void personalMessage(JsonObject u, JsonObject m) {
        m.addProperty("id", nextId++);
        m.addProperty("isRead", 0);
        m.addProperty("addTime", System.currentTimeMillis());
        u.getAsJsonArray("messages").add(m);
    }

    /** Sends a new six-digit code to the mobile: the stand-in's SMS gateway prints it. */
    private String sms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        sent.put(mobile, code);
        System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
        return code;
    }

    private JsonObject message(JsonObject u, String id) {
        return byId(u.getAsJsonArray("messages"), id, "消息不存在");
    }

    private JsonObject notice(String pmId) {
        for (JsonElement m : data.getAsJsonArray("notices")) {
            for (JsonElement pm : m.getAsJsonObject().getAsJsonArray("pmList")) {
                if (str(pm.getAsJsonObject(), "id").equals(pmId)) {
                    return pm.getAsJsonObject();
                }
            }
        }
        throw new Fail(1, "消息不存在");
    }

    private void points(JsonObject u, int value, String descr, long now) {
        u.addProperty("jf", i(u, "jf") + value);
        JsonArray log = new JsonArray();
        log.add(obj("descr", descr, "value", value, "addTime", now));
        log.addAll(u.getAsJsonArray("pointLog"));
        u.add("pointLog", log);
    }

    private static boolean signedOn(JsonObject u, LocalDate day) {
        return u.getAsJsonArray("signDays").contains(GSON.toJsonTree(day.toEpochDay()));
    }

    /** Days signed in a row up to and including this day. */
    private static int streak(JsonObject u, LocalDate day) {
        int n = 0;
        while (signedOn(u, day.minusDays(n))) {
            n++;
        }
        return n;
    }

    private int signJf(int streak) {
        JsonArray jf = data.getAsJsonObject("sign").getAsJsonArray("jf");
        return streak <= 0 ? 0 : jf.get(Math.min(streak, jf.size()) - 1).getAsInt();
    }

    private JsonObject sign(JsonObject u, long now) {
        LocalDate today = LocalDate.now();
        if (signedOn(u, today)) {
            throw new Fail(1, "今天已经签到过了");
        }
        u.getAsJsonArray("signDays").add(today.toEpochDay());
        int streak = streak(u, today), grow = data.getAsJsonObject("sign").get("grow").getAsInt();
        points(u, signJf(streak), "每日签到", now);
        u.addProperty("grow", i(u, "grow") + grow);
        return obj("jfVal1", signJf(streak), "growVal1", grow, "jfVal2", signJf(streak + 1), "growVal2", grow,
                "signTimes", streak, "message", "已连续签到" + streak + "天", "type", 1);
    }

    private JsonObject vip(JsonObject u) {
        JsonObject level = null;
        for (JsonElement l : data.getAsJsonArray("vipLevels")) {
            if (i(l.getAsJsonObject(), "grow") <= i(u, "grow")) {
                level = l.getAsJsonObject();
            }
        }
        return level;
    }

    private static boolean missionDone(JsonObject u, String rule) {
        switch (rule) {
            case "sign":
                return signedOn(u, LocalDate.now());
            case "card":
                return u.getAsJsonArray("cards").size() > 0;
            case "invest":
                return count(u.getAsJsonArray("invests"), r -> i(r, "status") == 1 || i(r, "status") == 4) > 0;
            case "nickname":
                return u.has("nickname");
            default:
                return false;
        }
    }

    private static String week() {
        LocalDate d = LocalDate.now();
        return d.get(IsoFields.WEEK_BASED_YEAR) + "-" + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }

    /** Log entries grouped by month, newest group first. */
    private static List<JsonObject> groups(JsonArray log) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (int k = log.size() - 1; k >= 0; k--) {
            JsonObject e = log.get(k).getAsJsonObject();
            LocalDate d = java.time.Instant.ofEpochMilli((long) num(e, "addTime")).atZone(ZoneId.systemDefault()).toLocalDate();
            int no = d.getYear() * 100 + d.getMonthValue();
            groups.computeIfAbsent(no, g -> {
                JsonObject group = obj("groupNo", g, "isOpen", false);
                group.add("awardLogList", new JsonArray());
                return group;
            }).getAsJsonArray("awardLogList").add(e);
        }
        return new ArrayList<>(groups.values());
    }

    // ---------------------------------------------------------------- small helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], kv[k + 1] == null ? JsonNull.INSTANCE : GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static int i(JsonObject o, String k) {
        return (int) num(o, k);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    private static String need(Map<String, String> q, String k, String msg) {
        if (isEmpty(q.get(k))) {
            throw new Fail(1, msg);
        }
        return q.get(k);
    }

    private static String mobile(String m) {
        if (m == null || !m.matches("1\\d{10}")) {
            throw new Fail(20029, "手机号码格式不正确");
        }
        return m;
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static double amount(String s) {
        try {
            double d = Double.parseDouble(s);
            if (d > 0) {
                return d;
            }
        } catch (RuntimeException e) {
            // answered below
        }
        throw new Fail(1, "请输入正确的金额");
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    private static JsonObject byId(JsonArray list, String id, String missing) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "id").equals(id) || id != null && id.matches("\\d+") && (long) num(e.getAsJsonObject(), "id") == Long.parseLong(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(1, missing);
    }

    private static JsonObject first(JsonArray list, String pos) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "pos").equals(pos)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray filter(JsonArray list, Predicate<JsonObject> keep, java.util.function.Function<JsonObject, JsonObject> map) {
        JsonArray r = new JsonArray();
        for (JsonElement e : list) {
            if (keep.test(e.getAsJsonObject())) {
                r.add(map.apply(e.getAsJsonObject()));
            }
        }
        return r;
    }

    private static int count(JsonArray list, Predicate<JsonObject> keep) {
        return filter(list, keep, o -> o).size();
    }

    private static double sum(JsonArray list, Predicate<JsonObject> keep, String field) {
        double s = 0;
        for (JsonElement e : filter(list, keep, o -> o)) {
            s += num(e.getAsJsonObject(), field);
        }
        return Math.round(s * 100) / 100.0;
    }

    /** Ten a page from pageNo (or page), 1-based; no page number gives the whole list. */
    private static JsonArray page(JsonArray list, Map<String, String> q) {
        String no = q.containsKey("pageNo") ? q.get("pageNo") : q.get("page");
        if (isEmpty(no)) {
            return list;
        }
        JsonArray r = new JsonArray();
        for (int k = (Math.max(1, Integer.parseInt(no)) - 1) * 10; k < list.size() && r.size() < 10; k++) {
            r.add(list.get(k));
        }
        return r;
    }

    /** The installable package at app/NAME.apk: a zip with its manifest and code, the same bytes on every request. */
    private static byte[] apk(String path) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            java.util.zip.ZipEntry manifest = new java.util.zip.ZipEntry("AndroidManifest.xml");
            java.util.zip.ZipEntry code = new java.util.zip.ZipEntry("classes.dex");
            manifest.setTime(1720000000000L);
            code.setTime(1720000000000L);
            zip.putNextEntry(manifest);
            zip.write(("<manifest package=\"cn.seldetix.app\" versionName=\"" + path.replaceAll(".*-|\\.apk$", "") + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(code);
            byte[] dex = new byte[200 * 1024];
            new Random(path.hashCode()).nextBytes(dex);
            zip.write(dex);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The newest version name offered (the "more" page's update row and badge read it from the red-dot answer). */
    private String latestVersion() {
        JsonArray versions = data.getAsJsonArray("versions");
        return str(versions.get(versions.size() - 1).getAsJsonObject(), "version");
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = Integer.compare(k < x.length ? Integer.parseInt(x[k].replaceAll("\\D", "0")) : 0,
                    k < y.length ? Integer.parseInt(y[k].replaceAll("\\D", "0")) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static void parseForm(String s, Map<String, String> q) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(decode(pair.substring(0, eq)).trim(), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> q, Map<String, byte[]> upload) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = DISPOSITION.matcher(split < 0 ? "" : part.substring(0, split));
            if (m.find()) {
                String value = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                if (m.group(2) != null) {
                    upload.put(m.group(2).isEmpty() ? m.group(1) : m.group(2), value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    q.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }
}
