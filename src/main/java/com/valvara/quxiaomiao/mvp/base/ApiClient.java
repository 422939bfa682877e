/*
 * Sends each request asynchronously through one shared OkHttpClient, unwraps the JSON envelope on
 * the OkHttp thread and posts exactly one outcome to the main thread. The typed post builds on the
 * Callback form, turning the data text into a bean or passing it through as a String.
 */
package com.valvara.quxiaomiao.mvp.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.valvara.quxiaomiao.util.GsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs a params map as JSON and reads the answer's envelope {"code":0,"message":"","data":...}.
 * The callback runs on the main thread.
 */
public class ApiClient {

    public interface Callback {
        /** data as text: a JSON string unquoted, an object or array as its JSON, null as "". */
        void onSuccess(String data);

        /** code "-1" for a network or format error, else the envelope's code. */
        void onFailure(String code, String msg);
    }

    public interface Ok<T> {
        void on(T t);
    }

    public interface Fail {
        void on(String code, String msg);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Params are serialised with GsonUtil; the call returns at once, and the callback arrives
     * later through the main Looper.
     */
    public static void post(String url, Map<String, Object> params, Callback cb) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, GsonUtil.toJson(params))).build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main(() -> cb.onFailure("-1", e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code;
                String message;
                String data;
                try {
                    // The HTTP status is not checked. A body that is not a JSON object, or that
                    // lacks code, throws and becomes -1 with the status in the message; for
                    // example, an HTML 502 page gives "HTTP 502:" plus the parse error.
                    JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    code = envelope.get("code").getAsInt();
                    message = text(envelope.get("message"));
                    data = text(envelope.get("data"));
                } catch (IOException | RuntimeException e) {
                    main(() -> cb.onFailure("-1", "HTTP " + response.code() + ": " + e));
                    return;
                } finally {
                    // Runs before the outcome is posted; the body has already been read into
                    // strings, so closing here loses nothing.
                    response.close();
                }
                main(() -> {
                    // Only code 0 counts as success; any other code, such as 401, goes to
                    // onFailure as "401" with the envelope's message.
                    if (code == 0) {
                        cb.onSuccess(data);
                    } else {
                        cb.onFailure(String.valueOf(code), message);
                    }
                });
            }
        });
    }

    /** Hands the data, as text for String or parsed as type, to ok; a parse error counts as a failure. */
    @SuppressWarnings("unchecked")
    public static <T> void post(String url, Map<String, Object> params, Type type, Ok<T> ok, Fail fail) {
        post(url, params, new Callback() {
            @Override
            public void onSuccess(String data) {
                T t;
                try {
                    // The cast is unchecked: with type String.class the data text goes to ok as it
                    // is, so T must then be String.
                    t = type == String.class ? (T) data : GsonUtil.getGson().fromJson(data, type);
                } catch (JsonParseException e) {
                    // A Gson parse error goes through this callback's own onFailure, so fail
                    // receives -1 and ok is skipped; exceptions thrown by ok itself are not
                    // caught.
                    onFailure("-1", e.getMessage());
                    return;
                }
                ok.on(t);
            }

            @Override
            public void onFailure(String code, String msg) {
                fail.on(code, msg);
            }
        });
    }

    private static String text(JsonElement element) {
        // Example: missing or null data gives "", the string "abc" gives abc without quotes, 12
        // gives 12, and {"a":1} gives its JSON text.
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static void main(Runnable runnable) {
        // A new Handler is made on the main Looper for each call; posting never runs the runnable
        // inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
