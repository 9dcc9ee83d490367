/*
 * Reports an application exception to the server. The exception info is serialized whole to JSON
 * with Gson and sent, together with its operate value, as the two request parameters operate and
 * content. The returned Observable is the service call itself, so nothing is sent until it is
 * subscribed.
 */
package com.quanovio.app.model.impl;

import com.google.gson.Gson;
import com.quanovio.app.base.model.impl.BaseImpl;
import com.quanovio.app.im.pojo.Request;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.model.ModelContact;
import com.quanovio.app.model.net.service.ExceptionService;
import com.quanovio.app.pojo.AppExceptionInfo;

import io.reactivex.Observable;

public class ExceptionReportImpl extends BaseImpl implements ModelContact.ExceptionAble {
    ExceptionService mExceptionService = mRetrofit.create(ExceptionService.class);

    @Override
    public Observable<Result> reportException(AppExceptionInfo einfo) {
        Gson gson = new Gson();
        String[] keys = new String[] {"operate", "content"};
        String[] values = new String[]{einfo.getOperate(), gson.toJson(einfo)};
        Request request = getRequest(keys, values);
        Observable<Result> observable =mExceptionService.reportException(request.map);
        return observable;
    }
}
