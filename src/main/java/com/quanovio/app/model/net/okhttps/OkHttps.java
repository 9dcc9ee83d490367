/*
 * Builds url-encoded form bodies from sorted parameters passed through RequestHelper, or multipart
 * forms with files, and posts them with one OkHttpClient shared by all instances. Each call is
 * enqueued; the reply is read and parsed on OkHttp's thread, then handed to the main looper, where
 * the progress dialog is dismissed, a failure message toasted and every registered listener called
 * with the request's what code. Listeners, dialog and its title belong to the instance, while the
 * client and its interceptors are shared.
 */
package com.quanovio.app.model.net.okhttps;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.api.RequestHelper;
import com.quanovio.app.base.model.http.NetworkInterceptor;
import com.quanovio.app.base.model.http.ServerInterceptor;
import com.quanovio.app.base.pojo.BaseBean;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The screens' form-post client. getCanshuPaixu signs a request's parameters (TIMESTAMP, guid,
 * device, sign) into a form string; httppost and postAsynFile send it to an absolute address and
 * hand the reply to every listener as OnMessageResponse(what, data): the envelope's data as text
 * (a string value as it is, an object or array as JSON, "" when there is none), or null when the
 * request failed, in which case the server's info or a network message is shown as a toast.
 */
public class OkHttps {

    private static final String TAG = "OkHttps";
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    /**
     * The parameter that names the form field of the uploaded files.
     */
    private static final String KEY_FORM_NAME = "formname";

    /**
     * Created lazily by client() and then reused by every instance, so all requests share its
     * connection pool, timeouts and interceptors.
     */
    private static OkHttpClient sClient;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BusinessResponse> mListeners = new ArrayList<>();
    private final Gson mGson = new Gson();
    /**
     * Message used by showDialog; setProgressDialogTitle changes it for later requests, including
     * a dialog that already exists.
     */
    private String mDialogTitle = "数据加载中...";
    private MyProgressDialog mDialog;

    public OkHttps(Context context) {
        mContext = context;
    }

    /**
     * synchronized so two threads calling it first at once can't build two clients.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new ServerInterceptor())
                    .addNetworkInterceptor(new NetworkInterceptor())
                    .build();
        }
        return sClient;
    }

    public void addResponseListener(BusinessResponse listener) {
        // Registering a listener twice has no effect, so it is called once per reply.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeResponseListener(BusinessResponse listener) {
        mListeners.remove(listener);
    }

    public Gson getGson() {
        return mGson;
    }

    public void setProgressDialogTitle(String title) {
        mDialogTitle = title;
    }

    public String getCanshuPaixu() {
        return getCanshuPaixu(null, null);
    }

    /**
     * keys[i] pairs with values[i]; a pair with a null key or value is left out.
     */
    public String getCanshuPaixu(String[] keys, String[] values) {
        // A TreeMap keeps the parameters sorted by key before they reach RequestHelper.
        Map<String, Object> map = new TreeMap<>();
        if (keys != null && values != null) {
            // Stops at the shorter array, so extra keys or values without a partner are ignored.
            for (int i = 0; i < keys.length && i < values.length; i++) {
                if (keys[i] != null && values[i] != null) {
                    map.put(keys[i], values[i]);
                }
            }
        }
        return toForm(map);
    }

    /**
     * The bean's fields as parameters; values that are not strings go as their JSON.
     */
    public String getCanshuPaixu(BaseBean bean) {
        // Round-trips the bean through JSON into a sorted map; Gson reads numbers back as Double,
        // so an int field of 3 reaches the form as "3.0".
        Map<String, Object> map = mGson.fromJson(mGson.toJson(bean), TreeMap.class);
        return toForm(map);
    }

    private static String toForm(Map<String, Object> map) {
        // The entries of the map returned by getMapParem, in that map's iteration order, become
        // the key=value pairs of the body.
        Map<String, Object> signed = new RequestHelper().getMapParem(map);
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : signed.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, so a value "a b&c" becomes "a+b%26c"
                // and can't break the pair structure; a null value becomes the text "null".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8, so this is not reached in practice; it only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Reverses toForm: "a=1&b" gives {a: "1", b: ""}; with a repeated key the last value wins, and
     * an empty or null string gives an empty map.
     */
    private static Map<String, String> fromForm(String form) {
        Map<String, String> map = new TreeMap<>();
        if (TextUtils.isEmpty(form)) {
            return map;
        }
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /**
     * Posts the signed form string params to url.
     */
    public void httppost(String url, String params, boolean showDialog, int what) {
        // A null params string posts an empty form body rather than failing.
        send(url, RequestBody.create(FORM, params == null ? "" : params), showDialog, what);
    }

    public void postAsynFile(String url, String params, File file, boolean showDialog, int what) {
        postAsynFile(url, params, Collections.singletonList(file.getPath()), showDialog, what);
    }

    /**
     * Posts params and the files at the given paths as one multipart form; the files go under
     * the field the "formname" parameter names ("file" when there is none).
     */
    public void postAsynFile(String url, String params, List<String> files, boolean showDialog, int what) {
        Map<String, String> fields = fromForm(params);
        // The formname parameter picks the files' field name, but the loop below still sends it as
        // an ordinary field too.
        String fileField = TextUtils.isEmpty(fields.get(KEY_FORM_NAME)) ? "file" : fields.get(KEY_FORM_NAME);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (String path : files) {
            File file = new File(path.startsWith("file://") ? path.substring("file://".length()) : path);
            body.addFormDataPart(fileField, file.getName(), RequestBody.create(STREAM, file));
        }
        send(url, body.build(), showDialog, what);
    }

    private void send(String url, RequestBody body, boolean showDialog, final int what) {
        if (showDialog) {
            showDialog();
        }
        Request request = new Request.Builder().url(url).post(body).build();
        // enqueue runs the call on OkHttp's threads, so both callbacks post their results to
        // mHandler, because toasts, the dialog and listeners must be touched on the main thread.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, call.request().url() + " " + e);
                mHandler.post(() -> finish(what, null, mContext.getString(R.string.net_error)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as text here, off the main thread; a read error is reported
                // like a network failure.
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    LogUtil.e(TAG, call.request().url() + " " + e);
                    mHandler.post(() -> finish(what, null, mContext.getString(R.string.net_error)));
                    return;
                } finally {
                    // Closes the response in every case, so the connection returns to the pool
                    // even when reading failed.
                    response.close();
                }
                // Parsing also happens off the main thread; only the two resulting strings are
                // passed to the main looper.
                final String[] dataAndInfo = parse(body);
                mHandler.post(() -> finish(what, dataAndInfo[0], dataAndInfo[1]));
            }
        });
    }

    /**
     * {data, info} of a reply body: data as text when status is 1, else null with the info.
     */
    static String[] parse(String body) {
        try {
            JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
            JsonElement status = reply.get("status");
            // Only status 1 counts as success; a status sent as the string "1" also passes, while
            // a missing or null status falls through to the failure branch.
            if (status != null && !status.isJsonNull() && status.getAsInt() == 1) {
                JsonElement data = reply.get("data");
                // A JSON string is unwrapped, an object or array is kept as JSON text, and a
                // missing or null data gives "", so success is never reported as null.
                String text = data == null || data.isJsonNull() ? ""
                        : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                return new String[]{text, null};
            }
            JsonElement info = reply.get("info");
            return new String[]{null, info == null || info.isJsonNull() ? null : info.getAsString()};
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "unreadable reply: " + body);
            return new String[]{null, null};
        }
    }

    private void finish(int what, String data, String message) {
        // The dialog is dismissed on every finish, success or failure, because one dialog is
        // shared by all of this instance's requests.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // A toast appears only for a failure that has a message; a failure without an info field
        // stays silent.
        if (data == null && !TextUtils.isEmpty(message)) {
            Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
        // Iterates a copy, so a listener may remove itself or others during its callback without a
        // ConcurrentModificationException.
        for (BusinessResponse listener : new ArrayList<>(mListeners)) {
            listener.OnMessageResponse(what, data);
        }
    }

    private void showDialog() {
        // Only a live Activity can host the dialog; for any other Context, or a finishing
        // Activity, the request runs without one.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        // Reuses the one dialog and refreshes its message, so overlapping requests don't stack
        // several dialogs.
        if (mDialog == null) {
            mDialog = new MyProgressDialog(mContext, mDialogTitle);
        } else {
            mDialog.setMsg(mDialogTitle);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
