/*
 * Prepares request parameters for the mall API and signs them. It stamps the map with a
 * seconds-based timestamp, the stored access token under "guid" and a device tag. It then turns
 * every non-string value into its JSON text. Last, it hashes the JSON of the whole map plus a
 * secret key and adds the digest as "sign". The map passed in is changed in place and also
 * returned.
 */
package com.quanovio.app.base.fragment.mall.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quanovio.app.AppApplication;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.digest.EAICoderUtil;

import java.util.Map;

public class RequestHelper {
    private final String KEY_ARG_SIGN = "YOUR_SIGN_KEY";// 签名加密秘钥
    private final String KEY_EASEM_SIGN = "YOUR_EASEMOB_SIGN_KEY";// 登录环信时秘钥
    private final String KEY_APPAUTH = "guid";// 用户授权key
    private final String KEY_TIMESTAP = "TIMESTAMP";
    private final String KEY_SIGN = "sign";
    private final String KEY_DEVICE = "device";
    private final String DEVICE_VALUE = "app";
    private final String TAG = "xucc";
    private Gson gson;

    public RequestHelper() {
        gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
    }

    public Map<String, Object> getMapParem(Map<String, Object> map) {
        long dv = System.currentTimeMillis();
        long l = 1000;
        dv = dv / l;
        // Example: 1700000000123 ms divided by 1000 gives "1700000000". The value is stored as a
        // string so the loop below leaves it as it is.
        map.put(KEY_TIMESTAP, String.valueOf(dv));
        // A guid the caller already supplied is kept. Otherwise an empty string is sent when there
        // is no account or no token.
        if (!map.containsKey(KEY_APPAUTH)) {
            Account account = AppApplication.getInstance().getAccount();
            String auth;
            if (account == null) {
                auth = "";
            } else {
                auth = account.getAccessToken();
            }
            map.put(KEY_APPAUTH, TextUtils.isEmpty(auth) ? "" : auth);
        }
        map.put(KEY_DEVICE, DEVICE_VALUE);
        // Non-string values are sent as their JSON form
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof String) {
                // Putting to an existing key only replaces its value, so the map does not change
                // structure during iteration.
                map.put(entry.getKey(), entry.getValue());
            } else {
                String jsonStr = gson.toJson(entry.getValue()).toString();
                map.put(entry.getKey(), jsonStr);
            }
        }
        // The digest covers every entry added so far, in the map's own iteration order, but not
        // "sign", which is added afterwards.
        String arg = gson.toJson(map);
        String s = EAICoderUtil.getMD5Code(arg + KEY_ARG_SIGN);
        LogUtil.d(TAG, "arg keys=" + map.keySet());
        map.put(KEY_SIGN, s);
        return map;
    }

}
