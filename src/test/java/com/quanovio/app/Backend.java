package com.quanovio.app;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.digest.EAICoderUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * Starts the backend stand-in on a free loopback port and points the app at it (the app.server
 * setting) for one test; sets up users through the server's own paths.
 */
public class Backend extends ExternalResource {
    private String mBase;

    @Override
    protected void before() throws IOException {
        int port = StubServer.start(0);
        mBase = "http://127.0.0.1:" + port;
        System.setProperty("app.server", mBase);
    }

    @Override
    protected void after() {
        StubServer.stop();
        System.clearProperty("app.server");
        FreshProcess.reset();
    }

    /** Forgets every session and user, as a server restart would. */
    public void restart() throws IOException {
        int port = StubServer.start(0);
        mBase = "http://127.0.0.1:" + port;
        System.setProperty("app.server", mBase);
    }

    /** The last SMS code the server sent to the mobile. */
    public String smsCode(String mobile) {
        return StubServer.accounts().smsCode(mobile);
    }

    /** Registers a user the way the app does (SMS code, then RegisterApp). */
    public void register(String mobile, String password) throws IOException {
        register(mobile, password, "");
    }

    /** Registers a user with an invite code, as the sign-up screen sends it. */
    public void register(String mobile, String password, String intro) throws IOException {
        post("user/verify/GetSmsVerify", new FormBody.Builder().add("mobile", mobile).add("type", "reg"));
        post("user/register/RegisterApp", new FormBody.Builder()
                .add("mobile", mobile).add("nickname", mobile).add("intro", intro)
                .add("verify", smsCode(mobile))
                .add("passwd_one", EAICoderUtil.getRSAPublicCode(password)));
    }

    /**
     * Registers the user and signs them in: the app holds the account the server's Login answers,
     * as after a password login (for tests of screens behind the sign-in).
     */
    public Account signIn(String mobile, String password) throws IOException {
        register(mobile, password);
        String data = post("user/login/Login", new FormBody.Builder()
                .add("name", mobile).add("guid", "")
                .add("passwd", EAICoderUtil.getRSAPublicCode(password)));
        Account account = new Gson().fromJson(data, Account.class);
        AppApplication.getInstance().setAccount(account);
        return account;
    }

    /** Posts a form to the server; returns the reply's data as JSON, or fails on a refusal. */
    public String post(String path, FormBody.Builder form) throws IOException {
        Request request = new Request.Builder().url(mBase + "/api/v1/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
            if (reply.get("status").getAsInt() != 1) {
                throw new IOException(path + ": " + body);
            }
            return String.valueOf(reply.get("data"));
        }
    }
}
