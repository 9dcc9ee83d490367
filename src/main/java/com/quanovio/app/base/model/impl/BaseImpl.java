/*
 * Builds signed request payloads for the networking layer. Each getRequest variant gathers
 * parameters into a TreeMap and adds a timestamp in seconds, the access token as guid, and the
 * device marker. It then serializes the sorted map to JSON and signs it with the MD5 of that JSON
 * plus a fixed salt. The sign goes into the map only after hashing, so it never covers itself. The
 * result holds the JSON, the sign and the map, and the constructor takes the shared Retrofit
 * instance.
 */
package com.quanovio.app.base.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quanovio.app.AppApplication;
import com.quanovio.app.base.model.http.HttpMethods;
import com.quanovio.app.base.pojo.BaseBean;
import com.quanovio.app.im.pojo.Request;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.digest.EAICoderUtil;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Retrofit;

public class BaseImpl {
    // salt appended to the request json before signing
    private final String KEY_ARG_SIGN       = "YOUR_ARG_SIGN_KEY";

    private final String KEY_EASEM_SIGN     = "YOUR_EASEMOB_SIGN_KEY";

    private final String KEY_APPAUTH        = "guid";
    private final String KEY_TIMESTAP       = "TIMESTAMP";
    private final String KEY_SIGN           = "sign";
    private final String KEY_DEVICE         = "device";
    private final String DEVICE_VALUE       = "app";

    private final String TAG                = "netlog";

    protected Retrofit mRetrofit;
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Returns the MD5 of the fixed prefix followed by str, so the same input always yields the
     * same value.
     */
    protected String getEamebPasswd(String str) {

        String eScret = KEY_EASEM_SIGN + str;

        return EAICoderUtil.getMD5Code(eScret);
    }

    /**
     * Overwrites any guid, timestamp and device already on the bean before serializing it.
     */
    protected Request getRequest(BaseBean requestBean) {
        Account account = AppApplication.getInstance().getAccount();
        String guid = account == null ? "" : account.getAccessToken();
        requestBean.setGuid(guid);
        requestBean.setTIMESTAMP(String.valueOf(System.currentTimeMillis() / 1000));
        requestBean.setDevice(DEVICE_VALUE);

        String arg = gson.toJson(requestBean).toString();
        // Round-tripping through a TreeMap sorts the keys, so the signed JSON has a stable field
        // order whatever the bean's field order.
        TreeMap<String, Object> treeMap = gson.fromJson(arg, TreeMap.class);

        // non-string values are flattened to their json form
        for (Map.Entry<String, Object> next : treeMap.entrySet()) {
            if (next.getValue() instanceof String) {
                treeMap.put(next.getKey(), next.getValue());
            } else {
                // A boolean true, for instance, is stored as the string "true", so every value is
                // signed as text.
                treeMap.put(next.getKey(), gson.toJson(next.getValue()).toString());
            }
        }

        arg = gson.toJson(treeMap).toString();
        String sign = EAICoderUtil.getMD5Code(arg + KEY_ARG_SIGN);
        treeMap.put(KEY_SIGN, sign);

        LogUtil.d(TAG, "sign=" + sign);


        Request request = new Request(arg, sign);
        request.map = treeMap;

        return request;
    }

    /**
     * Pairs keys with values by index. The arrays are used only when both are non-null, non-empty
     * and equal in length, and any pair with a null side is skipped.
     */
    protected Request getRequest(String[] keys, String[] values) {
        TreeMap<String, Object> treeMap = new TreeMap<>();

        if (keys != null && values != null && keys.length == values.length && keys.length > 0) {
            for (int i = 0, count = keys.length; i < count; i++) {
                if (keys[i] == null || values[i] == null) {
                    continue;
                }
                treeMap.put(keys[i], values[i]);
            }
        }

        treeMap.put("TIMESTAMP", String.valueOf(System.currentTimeMillis() / 1000));
        // A guid supplied by the caller is kept; otherwise the access token is used, or an empty
        // string when there is no account or token.
        if (!treeMap.containsKey(KEY_APPAUTH)) {
            Account account = AppApplication.getInstance().getAccount();
            String guid = account == null ? "" : account.getAccessToken();
            guid = TextUtils.isEmpty(guid) ? "" : guid;
            treeMap.put(KEY_APPAUTH, guid);
        }

        treeMap.put(KEY_DEVICE, DEVICE_VALUE);

        String arg = gson.toJson(treeMap).toString();
        String sign = EAICoderUtil.getMD5Code(arg + KEY_ARG_SIGN);
        treeMap.put(KEY_SIGN, sign);

        LogUtil.d(TAG, "sign=" + sign);


        Request request = new Request(arg, sign);
        request.map = treeMap;

        return request;
    }

    protected Request getRequest(Map treeMap) {

        if (treeMap != null) {
            // Copying into a new TreeMap sorts the keys and leaves the caller's map untouched.
            treeMap = new TreeMap(treeMap);
        }
        else {
            treeMap = new TreeMap();
        }

        long TIMESTAMP_VALUE = System.currentTimeMillis() / 1000;
        treeMap.put(KEY_TIMESTAP, String.valueOf(TIMESTAMP_VALUE));
        if (!treeMap.containsKey(KEY_APPAUTH)) {
            Account account = AppApplication.getInstance().getAccount();
            String guid = account == null ? "" : account.getAccessToken();
            guid = TextUtils.isEmpty(guid) ? "" : guid;
            treeMap.put(KEY_APPAUTH, guid);
        }

        treeMap.put(KEY_DEVICE, DEVICE_VALUE);

        // non-string values are flattened to their json form
        for (Map.Entry<String, Object> next : ((Map<String, Object>)treeMap).entrySet()) {
            if (next.getValue() instanceof String) {
                treeMap.put(next.getKey(), next.getValue());
            } else {
                treeMap.put(next.getKey(), gson.toJson(next.getValue()).toString());
            }
        }

        String arg = gson.toJson(treeMap).toString();
        String sign = EAICoderUtil.getMD5Code(arg + KEY_ARG_SIGN);
        treeMap.put(KEY_SIGN, sign);

        LogUtil.d(TAG, "sign=" + sign);


        Request request = new Request(arg, sign);
        request.map = (TreeMap<String, Object>) treeMap;

        return request;
    }

    public BaseImpl() {
        mRetrofit = HttpMethods.getInstance().getRetrofit();
    }
}
