/*
 * Builds event records that capture the current user, a network value, a timestamp in seconds, an
 * action code and an extra JSON string, and toString serialises them to camelCase JSON. The public
 * varargs onEvent packs its arguments into a JSON object and passes the text to the private
 * onEvent. That method returns early on an empty action type; otherwise it only fetches the luki.x
 * database helper into a static field.
 */
package cn.seldetix.app.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import luki.x.XParser;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import luki.x.base.IDBHelper;
import luki.x.db.annotation.Table;
import unnamed.UserPrefs;

@Table(version = 74)
public class StatisticBean extends BaseBean {

    private static final long serialVersionUID = -3264110394335132442L;
    public String device_type = "2";// string
    public String device_serial_id; // string
    public String user_id;        //String
    public String username;//String
    public String ident_id; //操作标识代码，String(30)
    public String action_type; //操作类型，String(1)
    public String ext; //字段待扩展 JSONObject
    public long timestamp;//int时间戳

    private static IDBHelper dbHelper;

    public StatisticBean() {
        super();
    }

    private StatisticBean(String ident_id, String action_type, String ext) {
        String phone = UserPrefs.getPhone();
        username = TextUtils.isEmpty(phone) ? "" : phone;
        user_id = UserPrefs.getUserId() + "";
        device_serial_id = AppConfig.network;
        // Divides milliseconds by 1000 so timestamp holds whole seconds; for example, 1500 ms
        // becomes 1.
        timestamp = System.currentTimeMillis() / 1000;
        this.ident_id = ident_id;
        this.action_type = action_type;
        this.ext = ext;
    }

    /**
     * 本地事件统计功能, 暂不使用
     *
     * @param ident_id    操作标识代码
     * @param action_type 操作类型
     * @param ext         额外信息
     */
    private static void onEvent(String ident_id, String action_type, String ext) {
        if (TextUtils.isEmpty(action_type))
            return;
        // The helper is cached in a static field, so later calls reuse the one fetched first.
        if (dbHelper == null)
            dbHelper = XParser.INSTANCE.getDBHelper();
    }

    public static void onEvent(String ident_id, String action_type, Object... obj) {
        JsonObject json = new JsonObject();
        if (obj != null) {
            // With two or more arguments they are read as key, value pairs, so ("a", 1, "b", 2)
            // yields {"a":"1","b":"2"}. A single argument becomes {"id": value}, and no arguments
            // or null give {}.
            if (obj.length > 1) {
                for (int i = 0; i < obj.length; i++) {
                    String key = obj[i].toString();
                    i++;
                    json.addProperty(key, obj[i].toString());
                }
            } else {
                if (obj.length == 1) {
                    json.addProperty("id", obj[0].toString());
                }
            }
        }
        StatisticBean.onEvent(ident_id, action_type, json.toString());
    }

    /**
     * Renames the fields to camelCase keys and writes timestamp as actionTime. A JSONException is
     * printed, and the keys already added are still returned.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceType", device_type);
            json.put("deviceSerialId", device_serial_id);
            json.put("userId", user_id);
            json.put("username", username);
            json.put("identId", ident_id);
            json.put("actionType", action_type);
            json.put("ext", ext);
            json.put("actionTime", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
