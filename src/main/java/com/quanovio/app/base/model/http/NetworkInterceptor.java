/*
 * Watches every HTTP exchange: after the call proceeds, it checks a response header and, when
 * enabled, records request details. A value of "1" in the confirm_redpacket header posts a Notice
 * on the RxBus. When ErrorPush.canInsertXML is set, the request body, endpoint name, timing and
 * status are packed into a ConfigBean and appended to an XML log through saveTxt. The response is
 * returned unchanged in every case.
 */
package com.quanovio.app.base.model.http;

import com.google.gson.Gson;
import com.quanovio.app.AppApplication;
import com.quanovio.app.ErrorPush;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.fragment.mall.model.ConfigBean;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.mall.util.XmlUtil;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class NetworkInterceptor implements Interceptor {
    private Gson mGson=new Gson();

    private static final String REDPACKET_LOST = "confirm_redpacket";
    private static final String WEB_STATUS = "web_status";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();


        // Timing starts before proceed, so took covers the whole downstream call.
        long t1 = System.nanoTime();

        Response response = chain.proceed(request);

        if (request == null) {
            return response;
        }
        if (response != null) {
            // A missing header defaults to "0", so only an explicit "1" triggers the notice.
            String valueOf = response.header(REDPACKET_LOST, "0");
            if ("1".equals(valueOf)) {
                RxBus.getInstance().post(new Notice(0));
            }
        }
        long t2 = System.nanoTime();
        long took = TimeUnit.NANOSECONDS.toMillis(t2 - t1);
        long currentTime = System.currentTimeMillis();
        Buffer buffer = new Buffer();
        if (ErrorPush.canInsertXML) {
           try {
               if ((request != null) && (request.body() != null)) {
                   // Copies the body into a local buffer so it can be read as UTF-8 text.
                   request.body().writeTo(buffer);
                   Charset UTF8 = Charset.forName("UTF-8");
                   String params = buffer.readString(UTF8);
                   ConfigBean configBean=new ConfigBean();
                   String url=request.url().toString();
                   // The last two path segments name the endpoint: a URL ending in /user/login
                   // gives method login and model user.
                   String method=url.substring(url.lastIndexOf("/")+1,url.length());
                   url=url.substring(0,url.lastIndexOf("/"));
                   String model=url.substring(url.lastIndexOf("/")+1,url.length());
                   configBean.setMethod(method);
                   configBean.setModel(model);
                   configBean.setUse_time(took+"");
                   configBean.setHttp_status(response.code()+"");
                   configBean.setIdentify_num(AppApplication.getInstance().getPhoneID());
                   // Gson encodes the already-serialized body as one JSON string literal, with its
                   // quotes escaped.
                   configBean.setInterface_param(mGson.toJson(params));
                   // occurrence time in seconds
                   String time=currentTime+"";
                   // Dropping the last three digits turns milliseconds into whole seconds, so
                   // 1234567890123 becomes 1234567890.
                   time=time.substring(0,time.length()-3);
                   configBean.setOccurr_time(time);
                   String txtfile =
                           "请求地址:" + request.url() +
                                   "\n方法:" + model + "||" + method +
                                   "\n返回结果:" + response.toString() +
                                   "\n请求花费时间" + took + "MS";
                    saveTxt(configBean);
                    LogUtil.d("netlog", txtfile);
               }
           }catch (Exception e){
               LogUtil.d("netlog",e.toString());
           }
        }
        return response;
    }

    /**
     * Appends one record to log.xml under SDPATH/xsy. When the file does not exist, it first
     * creates the directory and writes the XML skeleton from XmlUtil.writeXml. Errors are logged,
     * not thrown.
     */
    public static void saveTxt(ConfigBean configBean) {
        try {
            String txtfilePath = FileUtils.SDPATH + "/xsy/log.xml";
            File file = new File(txtfilePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.getParentFile().createNewFile();
                FileOutputStream fileOutputStream=new FileOutputStream(file);
                fileOutputStream.write(XmlUtil.writeXml().getBytes());
                fileOutputStream.close();
            }
            XmlUtil.getInstance().insertNode(txtfilePath,configBean);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("xmllog",e.toString());
        }
    }

}
