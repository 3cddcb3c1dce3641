/*
 * Stand-in for OkGo's AbsCallback (com.lzy.okgo.callback), which no registry here serves.
 * convertResponse turns the reply into T; onError and onFinish do nothing unless overridden.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
