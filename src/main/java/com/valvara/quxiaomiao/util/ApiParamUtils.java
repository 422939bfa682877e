/*
 * Builds the parameter maps for the app's server requests. Every builder starts from
 * getCommonParams, which makes a fresh HashMap with the install id, a fixed version string, the
 * stored channel and the current time, and then adds its own keys on top. Many public methods are
 * aliases that forward unchanged to another builder. The install id is created on the first
 * getDeviceId call and kept in SpUtils, so later maps carry the same value until the store is
 * cleared.
 */
package com.valvara.quxiaomiao.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.LogBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Request bodies, sent as JSON by ApiClient. Each holds the common params (device_id,
 * app_version, channel, timestamp) and the keys of its request.
 */
public class ApiParamUtils {

    /** A stable id for this install, made once from ANDROID_ID (or a random UUID) and stored. */
    public static synchronized String getDeviceId() {
        // SpUtils gives "" for an absent key, so the empty check below covers both a fresh install
        // and an empty stored value.
        String deviceId = SpUtils.get("device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            // When ANDROID_ID comes back null or empty, a random UUID is used instead, so the
            // stored id is never empty.
            deviceId = Settings.Secure.getString(MvpApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            // Stored only once. Because the method is synchronized, two threads on a first run
            // cannot each store a different random UUID. SpUtils.put updates memory at once, so
            // the next call reads this value back.
            SpUtils.put("device_id", deviceId);
        }
        return deviceId;
    }

    /** Users are keyed by the device id. */
    public static String getUserId() {
        return getDeviceId();
    }

    public static Map<String, Object> getCommonParams() {
        // A new map on every call, so a builder that adds keys never changes a map that another
        // request holds.
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", getDeviceId());
        // A literal that is not read from the installed package, so it stays "1.0.0" for every
        // build.
        params.put("app_version", "1.0.0");
        // Falls back to "official" when no channel has been stored.
        params.put("channel", SpUtils.get("channel", "official"));
        // Milliseconds since the epoch, boxed as a Long and taken when the map is built, not when
        // it is sent.
        params.put("timestamp", System.currentTimeMillis());
        return params;
    }

    /**
     * This method and the next several add no keys of their own; each returns exactly the common
     * params.
     */
    public static Map<String, Object> commonParams() {
        return getCommonParams();
    }

    public static Map<String, Object> getParams() {
        return getCommonParams();
    }

    public static Map<String, Object> getWithdrawDataParams() {
        return getCommonParams();
    }

    public static Map<String, Object> withdrawInfoParams() {
        return getCommonParams();
    }

    public static Map<String, Object> getUserInfoParams() {
        return getCommonParams();
    }

    public static Map<String, Object> userInfoParams() {
        return getUserInfoParams();
    }

    public static Map<String, Object> getAuthParams() {
        return getCommonParams();
    }

    public static Map<String, Object> tenAuditParams() {
        return getCommonParams();
    }

    /** The LogBean's non-null fields plus the common params. */
    public static Map<String, Object> getLogParams(LogBean logBean) {
        Map<String, Object> params = getCommonParams();
        // Gson leaves out null fields by default, which is why only set fields appear. Values go
        // in as JsonElement objects, not Strings or numbers. A LogBean field that shares a common
        // key's name, such as timestamp, replaces the common value because it is put last.
        for (Map.Entry<String, JsonElement> field : GsonUtil.getGson().toJsonTree(logBean).getAsJsonObject().entrySet()) {
            params.put(field.getKey(), field.getValue());
        }
        return params;
    }

    public static Map<String, Object> logParams(LogBean logBean) {
        return getLogParams(logBean);
    }

    /** task/v2 for one config key. */
    public static Map<String, Object> getWithdrawTaskParams(String key) {
        Map<String, Object> params = getCommonParams();
        params.put("key", key);
        return params;
    }

    public static Map<String, Object> withdrawTaskParams(String key) {
        return getWithdrawTaskParams(key);
    }

    /**
     * Forwards to getWithdrawTaskParams, so the argument goes out under "key".
     */
    public static Map<String, Object> getKeyedParams(String key) {
        return getWithdrawTaskParams(key);
    }

    /** reportAction after an ad: the action with the ad's ecpm and extra data. */
    public static Map<String, Object> reportParams(String actionType, String ecpm, String extraData) {
        Map<String, Object> params = getCommonParams();
        params.put("actionType", actionType);
        // ecpm goes out as the caller's text; it is not parsed into a number.
        params.put("ecpm", ecpm);
        params.put("extraData", extraData);
        return params;
    }

    public static Map<String, Object> buildReportParams(String actionType, String ecpm, String extraData) {
        return reportParams(actionType, ecpm, extraData);
    }

    public static Map<String, Object> getReportActionParams(String actionType, String ecpm, String extraData) {
        return reportParams(actionType, ecpm, extraData);
    }

    /** reportAction without an ad: no ecpm, no extra data. */
    public static Map<String, Object> actionParams(String actionType) {
        // For example, actionParams("open") gives actionType "open", ecpm "0" and extraData ""
        // alongside the common params.
        return reportParams(actionType, "0", "");
    }

    /** varList for a comma-separated list of config sections. */
    public static Map<String, Object> getFeatureParams(String sectionCodes) {
        Map<String, Object> params = getCommonParams();
        // Sent as one string; it is not split here.
        params.put("sectionCodes", sectionCodes);
        return params;
    }

    public static Map<String, Object> getMonitorLogParams(String ip, String oaid, String ua) {
        Map<String, Object> params = getCommonParams();
        params.put("ip", ip);
        params.put("oaid", oaid);
        params.put("ua", ua);
        return params;
    }

    public static Map<String, Object> getConversionParams(String callbackParam) {
        Map<String, Object> params = getCommonParams();
        params.put("callback_param", callbackParam);
        return params;
    }

    /** The stored oaid and user agent, and ANDROID_ID. */
    public static Map<String, Object> getAttributionParams() {
        Map<String, Object> params = getCommonParams();
        // Both default to "" when nothing is stored, so the oaid and ua keys are always present.
        params.put("oaid", SpUtils.get("oaid", ""));
        // Read from the system here rather than from the stored device_id, so the two differ on a
        // device where the UUID fallback was used.
        params.put("android_id", Settings.Secure.getString(MvpApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("ua", SpUtils.get("ua", ""));
        return params;
    }

    public static Map<String, Object> getAliAuthParams(String authCode) {
        Map<String, Object> params = getCommonParams();
        params.put("authCode", authCode);
        return params;
    }

    /** bindApply. */
    public static Map<String, Object> buildParams(String bindType, String userId, String accountType) {
        Map<String, Object> params = getCommonParams();
        params.put("bindType", bindType);
        // userId comes from the caller and is not taken from getUserId, so it may differ from
        // device_id.
        params.put("userId", userId);
        params.put("accountType", accountType);
        return params;
    }

    /** welfare/redemption; firstLoad is "1" or "0", cashRule the rules as JSON. */
    public static Map<String, Object> getWithdrawParams(String redemptionTaskCode, String redemptionCode, String firstLoad, String type, String cashRule) {
        Map<String, Object> params = getCommonParams();
        params.put("redemptionTaskCode", redemptionTaskCode);
        params.put("redemptionCode", redemptionCode);
        params.put("firstLoad", firstLoad);
        params.put("type", type);
        params.put("cashRule", cashRule);
        return params;
    }

    /** markUserValue: 0 high, 1 low, 2 normal. */
    public static Map<String, Object> userValueParams(int valueFlag) {
        Map<String, Object> params = getCommonParams();
        // Put as an Integer, so it goes out as a number, unlike the String values of the other
        // builders.
        params.put("valueFlag", valueFlag);
        return params;
    }
}
