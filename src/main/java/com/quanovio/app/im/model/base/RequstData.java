/*
 * Builds the signed parameter maps sent with POST requests and unwraps the response envelope into
 * typed RxJava values. Each getRequest variant copies caller parameters into a key-sorted TreeMap
 * and adds TIMESTAMP, guid (the account token unless one is given) and device. It then hashes the
 * map's JSON plus a fixed key and stores the result under sign. The getResponseBody methods send
 * that map through RetrofitClient and pass each emitted ResponseBody to extractData or
 * extractListData, which re-map the data with mGson or emit ExceptionHandle errors.
 */
package com.quanovio.app.im.model.base;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.AppApplication;
import com.quanovio.app.im.exception.RemoteServerException;
import com.quanovio.app.im.utils.ExceptionHandle;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.digest.EAICoderUtil;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * Retrofit数据接口申请数据工具类
 */
public class RequstData {

    private static final String TAG = "RequstData";

    /**
     * Appended to the JSON text only for hashing and never put in the map, so it is not sent as a
     * parameter.
     */
    private static final String KEY_ARG_SIGN = "YOUR_SIGN_KEY";


    private static final String KEY_APPAUTH = "guid";

    private static final String KEY_TIMESTAP = "TIMESTAMP";

    private static final String KEY_DEVICE = "device";

    private static final String DEVICE_VALUE = "app";

    private static final String KEY_SIGN = "sign";

    /**
     * Used for building and signing requests; with HTML escaping off, characters such as < > & =
     * appear literally in the hashed JSON rather than as unicode escapes.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Writes any number as a JSON string and drops a trailing .0, so 3.0 becomes "3", 2.5 stays
     * "2.5" and a Long 7 becomes "7".
     */
    private static JsonSerializer<Number> numberJsonSerializer = new JsonSerializer<Number>() {
        @Override
        public JsonElement serialize(Number src, Type typeOfSrc, JsonSerializationContext context) {
            String back = String.valueOf(src);
            if (back.endsWith(".0")) {
                back = back.substring(0, back.indexOf("."));
            }
            return new JsonPrimitive(back);
        }
    };

    /**
     * Only used to re-map response data, so a whole Double in that data is written as a string
     * without .0 before it is read into the target type.
     */
    private static Gson mGson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, numberJsonSerializer)
            .registerTypeAdapter(Long.class, numberJsonSerializer)
            .registerTypeAdapter(Float.class, numberJsonSerializer)
            .registerTypeAdapter(Double.class, numberJsonSerializer)
            .create();

    /**
     * @deprecated {@link RequstData#getRequest(String[], String[])}
     */
    @Deprecated
    protected TreeMap<String, Object> getRequest(BaseRequst param) {
        // Fills the bean's standard fields, then round-trips it through JSON into a TreeMap so its
        // entries sort by key; a missing account leaves guid empty.
        Account account = AppApplication.getInstance().getAccount();
        param.setGuid(account == null ? "" : account.getAccessToken());
        param.setTIMESTAMP(String.valueOf(System.currentTimeMillis() / 1000));
        param.setDevice(DEVICE_VALUE);
        TreeMap<String, Object> map = gson.fromJson(gson.toJson(param), TreeMap.class);
        Set<Map.Entry<String, Object>> sets = map.entrySet();
        // Strings are trimmed and any other value, such as a nested object, becomes its JSON text,
        // so every signed value is a string.
        for (Map.Entry<String, Object> entry : sets) {
            if (entry.getValue() instanceof String)
                map.put(entry.getKey(), entry.getValue().toString().trim());
            else
                map.put(entry.getKey(), gson.toJson(entry.getValue()).trim());
        }
        // Hashes the sorted JSON plus KEY_ARG_SIGN; sign is added afterwards, so it is not part of
        // the hashed text, and any later change to the map no longer matches it.
        map.put(KEY_SIGN, EAICoderUtil.getMD5Code(gson.toJson(map) + KEY_ARG_SIGN));
        return map;
    }


    /**
     * Copies the caller's map, so the argument is left unmodified, and a null map yields just the
     * standard keys. TIMESTAMP and device overwrite caller values, while a caller-supplied guid is
     * kept.
     */
    protected static TreeMap<String, Object> getRequest(Map paraMap) {
        TreeMap<String, Object> map;
        if (paraMap != null)
            map = new TreeMap<>(paraMap);
        else
            map = new TreeMap<>();

        // Seconds since the epoch with milliseconds truncated, so 1999 ms gives "1".
        map.put(KEY_TIMESTAP, String.valueOf(System.currentTimeMillis() / 1000));

        if (!map.containsKey(KEY_APPAUTH)) {
            Account account = AppApplication.getInstance().getAccount();
            map.put(KEY_APPAUTH, account == null ? "" : account.getAccessToken().trim());
        }

        map.put(KEY_DEVICE, DEVICE_VALUE);

        // Putting to keys that already exist only replaces values and does not change the
        // TreeMap's structure, so updating inside this entry loop is allowed.
        Set<Map.Entry<String, Object>> sets = map.entrySet();
        for (Map.Entry<String, Object> entry : sets) {
            if (entry.getValue() instanceof String)
                map.put(entry.getKey(), entry.getValue().toString().trim());
            else
                map.put(entry.getKey(), gson.toJson(entry.getValue()).trim());
        }

        // TreeMap orders keys by String.compareTo and Gson writes them in that order, so uppercase
        // keys such as TIMESTAMP come before device and guid, and the same parameters within the
        // same second give the same hashed text.
        map.put(KEY_SIGN, EAICoderUtil.getMD5Code(gson.toJson(map) + KEY_ARG_SIGN));
        return map;
    }


    /**
     * Pairs name[i] with values[i], trimming both. If both arrays are null there are no caller
     * parameters, and if only one is null the other is ignored. Differing lengths or a null
     * element throw RuntimeException, and a repeated name keeps its last value.
     */
    public static TreeMap<String, Object> getRequest(String[] name, String[] values) {
        TreeMap<String, Object> map = new TreeMap<>();

        boolean isAvailable = false;

        if (name != null && values != null) {
            if (name.length != values.length)
                throw new RuntimeException("requst param is not Available");
            isAvailable = true;
        }

        for (int i = 0; isAvailable && i < name.length; i++) {
            if (name[i] == null || values[i] == null)
                throw new RuntimeException("requst param item is not Available");
            map.put(name[i].trim(), values[i].trim());
        }
        // Set after the caller values, so a caller cannot override TIMESTAMP or device; a
        // caller-given guid survives.
        map.put(KEY_TIMESTAP, String.valueOf(System.currentTimeMillis() / 1000));

        if (!map.containsKey(KEY_APPAUTH)) {
            Account account = AppApplication.getInstance().getAccount();
            map.put(KEY_APPAUTH, account == null ? "" : account.getAccessToken());
        }

        map.put(KEY_DEVICE, DEVICE_VALUE);
        map.put(KEY_SIGN, EAICoderUtil.getMD5Code(gson.toJson(map) + KEY_ARG_SIGN));
        return map;
    }

    /**
     * Handles targets given as a TypeToken generic type. A null response becomes a
     * ConnectException, a non-ok response a RemoteServerException with the server's info and
     * status code, and unparseable data a JSONException; each goes through ExceptionHandle and is
     * emitted as an error, not thrown.
     */
    private static <T> Observable<T> extractListData(Observable<ResponseBody> observable, final TypeToken<T> typeToken) {

        return observable.flatMap(baseResponse -> {
            if (baseResponse == null) {
                return Observable.error(ExceptionHandle.handleException(new ConnectException()));
            } else if (baseResponse.isOk()) {
                T t;
                try {
                    // The data is written back to JSON with mGson and parsed as the token's type,
                    // so its numbers pass through numberJsonSerializer first.
                    t = mGson.fromJson(mGson.toJson(baseResponse.getData()), typeToken.getType());
                    return Observable.just(t);
                } catch (JsonSyntaxException e) {
                    LogUtil.i(TAG, Log.getStackTraceString(e));
                    return Observable.error(ExceptionHandle.handleException(new JSONException(e.getMessage())));
                }
            } else {
                LogUtil.i(TAG, baseResponse.getInfo());
                return Observable.error(ExceptionHandle.handleException(new RemoteServerException(baseResponse.getInfo(), baseResponse.getStatusCode())));
            }
        });
    }

    /**
     * Same error handling as extractListData, but for a plain Class target and with an extra
     * empty-data case.
     */
    private static <T> Observable<T> extractData(Observable<ResponseBody> observable, final Class<T> clazz) {

        return observable.flatMap(baseResponse -> {
                    if (baseResponse == null) {
                        return Observable.error(ExceptionHandle.handleException(new ConnectException()));
                    } else if ("".equals(String.valueOf(baseResponse.getData()))) {
                        T t = mGson.fromJson(mGson.toJson(baseResponse.getEmptyData()), clazz);
                        return Observable.just(t);
                    } else if (baseResponse.isOk()) {
                        T t;
                        try {
                            LogUtil.i(TAG, baseResponse.getData() + "");
                            t = mGson.fromJson(mGson.toJson(baseResponse.getData()), clazz);
                            return Observable.just(t);
                        } catch (JsonSyntaxException e) {
                            LogUtil.i(TAG, Log.getStackTraceString(e));
                            return Observable.error(ExceptionHandle.handleException(new JSONException(e.getMessage())));
                        }
                    } else {
                        LogUtil.i(TAG, baseResponse.getInfo());
                        return Observable.error(ExceptionHandle.handleException(new RemoteServerException(baseResponse.getInfo(), baseResponse.getStatusCode())));
                    }
                }
        );
    }


    /**
     * TypeToken overloads go through extractListData and Class overloads through extractData; null
     * arrays send only the standard signed keys.
     */
    public static <T> Observable<T> getResponseBody(String url, String[] name, String[] values, final TypeToken<T> typeToken) {
        return extractListData(RetrofitClient.getInstance().post(url, getRequest(name, values)), typeToken);
    }

    public static <T> Observable<T> getResponseBody(String url, final TypeToken<T> typeToken) {
        return getResponseBody(url, null, null, typeToken);
    }


    public static <T> Observable<T> getResponseBody(String url, final Class<T> clazz) {
        return getResponseBody(url, null, null, clazz);
    }

    public static <T> Observable<T> getResponseBody(String url, String[] name, String[] values, final Class<T> clazz) {
        return extractData(RetrofitClient.getInstance().post(url, getRequest(name, values)), clazz);
    }

    /**
     * getRequest(Map) JSON-encodes non-string values before signing.
     */
    public static <T> Observable<T> getResponseBody(String url, Map map, final Class<T> clazz) {
        return extractData(RetrofitClient.getInstance().post(url, getRequest(map)), clazz);
    }


    /**
     * @deprecated {@link RequstData#getRequest(String[], String[])} and {@link RequstData#getResponseBody(String, String[], String[], Class)}
     */
    @Deprecated
    public static Observable<ResponseBody> getResponseBody(String url, String[] name, String[] result) {
        // Returns the raw envelope with no status check or data extraction.
        return RetrofitClient.getInstance().post(url, getRequest(name, result));
    }

    /**
     * @deprecated {@link RequstData#getResponseBody(String, String[], String[])}
     */
    @Deprecated
    public static Observable<ResponseBody> getResponseBody(String url) {
        return RetrofitClient.getInstance().post(url, getRequest(null, null));
    }
}
